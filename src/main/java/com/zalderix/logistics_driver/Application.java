/*
 * Bootstraps app-wide services at startup. Most setup runs only in the app's main process:
 * downloads, HTTP, activity lifecycle observers, the hybrid web layer, update checks, Bugly,
 * WeChat login and sharing, and push. MMKV is initialized in every process. A location list from
 * address.json is parsed on a background thread into a volatile field. Two paths share one logout
 * routine: an HTTP result with an invalid token, and an offline or freeze push message. Both clear
 * the token and user center data in DataManager and open the login screen.
 */
package com.zalderix.logistics_driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.PackageUtil;
import com.zalderix.common.utils.ProcessUtil;
import com.zalderix.driver2.home.bean.LocationAsset;
import com.zalderix.driver2.impl.SimpleDialogDelegate;
import com.zalderix.driver2.utils.TestHelper;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.core.IRequestInterface;
import com.zalderix.hybrid.ui.HybridHeaderView;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.eventbus.EventLogout;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.core.PassportRequestProtocal;
import com.zalderix.passport.core.PassportService;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.constant.Constants;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.heaven7.android.download.Downloader;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.heaven7.android.third.sdk.Config;
import com.heaven7.android.third.sdk.IImageParser;
import com.heaven7.android.third.sdk.NetworkApi;
import com.heaven7.android.third.sdk.bean.WechatLoginData;
import com.heaven7.android.third.sdk.weixin.IWXLoginCallback;
import com.heaven7.android.third.sdk.weixin.WeiXinHelper;
import com.heaven7.core.util.ImageParser;
import com.heaven7.java.base.util.IOUtils;
import com.heaven7.java.pc.schedulers.Schedulers;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.greenrobot.eventbus.EventBus;

/**
 * 初始化
 */
public class Application extends MultiDexApplication {

    private static final String TAG = Application.class.getName();
    /**
     * Assigned before the process check in onCreate, so getInstance works in every process, but
     * only after onCreate has started.
     */
    private static Application mInstance;
    private ActivityManager mActivityM;
    /**
     * Written on an RxJava io thread and read from other threads; volatile makes the finished list
     * visible to readers without locking.
     */
    private volatile List<LocationAsset> mLocations;

    public static Application getInstance() {
        return mInstance;
    }

    /**
     * Returns null until the background load finishes, and stays null if the asset could not be
     * opened.
     */
    public List<LocationAsset> getLocationAssets() {
        return mLocations;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //定位库部分初始化
        Constants.ENVIRONMENT = "release";
        mInstance = this;
        Constants.ENVIRONMENT = "release";
        // The app can run in more than one process; comparing the process name with the package
        // name restricts the heavy setup to the main process.
        String processName = ProcessUtil.getCurProcessName(this);
        if (processName.equals(getApplicationInfo().packageName)) {
            Downloader.init(this, Schedulers.io());
            HttpMethods.setAppContext(this);
            DataManager.getToken();
            registerActivityLifecycleCallbacks(ActivityObserver.get());
            ImagePickManager.get().getImagePickDelegate().setOnImageProcessListener(new SimpleDialogDelegate());
            // Parsing the asset is moved off the main thread so startup is not blocked; the result
            // is published only through the volatile field.
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    mLocations = loadLocations0();
                }
            });
            TestHelper.init(this, R.raw.test_config);
            initHybrid();
            PassportService.checkUpdate(getApplicationContext());
            initBugly();
            initShare();
            initPush();
            // Created only in the main process, so getActivityManager returns null in other
            // processes.
            mActivityM = new ActivityManager();
            registerActivityLifecycleCallbacks(mActivityM);
        }
        // Placed outside the process check so MMKV storage is usable in every process.
        MMKV.initialize(this);
    }

    public ActivityManager getActivityManager() {
        return mActivityM;
    }

    /**
     * Builds a new notification on each call; its click listener is empty, so tapping it triggers
     * no app code here.
     */
    public static ForegroundNotification getForeground() {
        return new ForegroundNotification("物流", "描述", R.mipmap.ic_launcher, new ForegroundNotificationClickListener() {
            @Override
            public void foregroundNotificationClick(Context context, Intent intent) {

            }
        });
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        Config.WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
        Config.WECHAT_APP_SECRET = "";
        Config.THUMB_SIZE = 181;

        // WeiXinHelper calls this parser to turn an image URL into a Bitmap of the requested width
        // and height.
        WeiXinHelper.get(this).setImageParser(new IImageParser() {
            @Override
            public Bitmap parse(String url, int width, int height) {
                return new ImageParser(width, height).parseToBitmap(url);
            }
        });
        //set network api
        WeiXinHelper.get(this).setNetworkApi(new NetworkApi() {
            @Override
            public void login(String url, Map<String, String> data, final IWXLoginCallback callback) {
                // The Map<String, String> is copied into a HashMap<String, Object> because Java
                // generics do not let the first type be passed where the second is expected.
                HashMap<String, Object> map = new HashMap<String, Object>(data);
                // The request runs on the io scheduler and both consumers run on the main thread,
                // so the login callback is always invoked on the main thread.
                HttpMethods.getInstance().mApi.post(url, map)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                // A response that Gson cannot map is reported through
                                // onLoginFailed with code 0 instead of escaping the consumer.
                                try {
                                    WechatLoginData oData = new Gson().fromJson(s, WechatLoginData.class);
                                    callback.onLoginSuccess(oData);
                                } catch (Exception e) {
                                    callback.onLoginFailed(0, e);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network errors are wrapped with their message and cause kept;
                                // code 0 is used here too, so callers cannot tell parse failures
                                // from network failures by the code.
                                callback.onLoginFailed(0, new RuntimeException(throwable.getMessage(), throwable));
                            }
                        });
            }
        });
    }

    private List<LocationAsset> loadLocations0() {
        InputStreamReader mInputStreamReader = null;
        try {
            InputStream inputStream = getAssets().open("address.json");// 打开json文件输入流
            mInputStreamReader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures ArrayList<LocationAsset>, so Gson builds
            // LocationAsset objects rather than generic maps.
            return gson.fromJson(mInputStreamReader, new TypeToken<ArrayList<LocationAsset>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the asset stream beneath it; this runs on both the
            // success and the failure path.
            IOUtils.closeQuietly(mInputStreamReader);
        }
        // Reached only when opening the asset throws IOException.
        return null;
    }

    /**
     * 初始化bugly
     */
    private void initBugly() {
        // The upgrade dialog's layout, button texts and icon are set before Bugly.init runs.
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
        Beta.strUpgradeDialogUpgradeBtn = "好的";
        Beta.strUpgradeDialogCancelBtn = "暂不更新";
        Beta.smallIconId = R.mipmap.ic_launcher;
        Bugly.init(getApplicationContext(), CommonPath.getBuglyAppId(), true);
    }

    /**
     * 初始化混合开发框架
     */
    private void initHybrid() {
        // platform holds the API base URLs with their PlatformCode values, and platformH5 holds
        // the web page URLs, under the same two names; "purchase" is also the name passed to
        // initNetworkConfig and HybridConfig.initConfig.
        PlatformWraper platform = new PlatformWraper()
                .appendPlatform("purchase", CommonPath.getAPIUrl(), new PlatformWraper.PlatformCode(10000, 402, 401), true)
                .appendPlatform("sso", CommonPath.getSSOUrl(), new PlatformWraper.PlatformCode(0, 1102, 3303), false);
        PlatformWraper platformH5 = new PlatformWraper()
                .appendPlatform("purchase", CommonPath.getH5Url(), true)
                .appendPlatform("sso", CommonPath.getSSOH5Url(), false);
        NetworkConfig.initNetworkConfig(getApplicationContext(),
                platform, platformH5, PackageUtil.getVersionName(this), "purchase", true);
        // Each HTTP result is routed here; valid results are ignored. When the token is invalid,
        // it is cleared in NetworkConfig and DataManager, the user center data is dropped, and the
        // login screen opens.
        HttpFunc.init(new IRequestInterface() {
            @Override
            public void route(String url, HttpResult result) {
                if (!result.isTokenValid()) {
                    NetworkConfig.setToken(null);
                    DataManager.updateToken(null);
                    DataManager.updateUserCenter(null);
                    ActivityUtil.toLogin(getApplicationContext());
                }
            }
        });
        HybridConfig.initConfig("hybrid", "com.zalderix.logistics_driver.", "purchase");
        HybridConfig.setProtocalProxy(new PassportRequestProtocal(), new HybridJsInterface.ForwardProtocal() {
            @Override
            public boolean onDispacher(String action, Uri uri) {
                switch (action) {
                }
                return true;
            }
        });
        HybridHeaderView.setDefaultTheme(HybridHeaderView.WHITE);
    }

    /**
     * 初始化消息推送
     */
    private void initPush() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "LogisticsDriver", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        HuaWeiRegister.register(this);
        InAppMessageManager.getInstance(this).setInAppMsgDebugMode(true);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setPushIntentServiceClass(null);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Re-posts to the main looper, so click tracking, EventBus posts and navigation to
                // login all run on the main thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        try {
                            // If extra is null, the get below throws and the catch swallows it; if
                            // extra has no "event" key, event is null, matches none of the
                            // constants, and is posted as EventPush(null) in the else branch.
                            Map<String, String> map = msg.extra;
                            String event = map.get("event");
                            // 1、2 退出登录；11、12 另外发送粘性事件
                            if (EventPush.LOGIN_OFFLINE.equals(event) || EventPush.LOGIN_FREEZE.equals(event)) {
                                //退出登录
                                DataManager.updateToken(null);
                                DataManager.updateUserCenter(null);
                                // Sticky, so subscribers that register after this point, such as
                                // screens created after login, still receive the logout.
                                EventBus.getDefault().postSticky(new EventLogout());
                                ActivityUtil.toLogin(getApplicationContext());
                            } else {
                                // Every event other than offline or freeze goes to current
                                // subscribers as an ordinary post.
                                EventBus.getDefault().post(new EventPush(event));
                                if (EventPush.CERTIFY_FAILURE.equals(event) || EventPush.CERTIFY_PASS.equals(event)) {
                                    // EventBus keeps the latest sticky instance per class, so each
                                    // certify-pass or certify-failure message replaces the
                                    // previous sticky EventPush.
                                    EventBus.getDefault().postSticky(new EventPush(event));
                                }
                            }
                        } catch (Exception e) {
                            // Click tracking has already run by this point, so a failure while
                            // reading extra still counts as a tracked click.
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The handler must be set before register so that custom messages arriving after
        // registration reach it.
        mPushAgent.setMessageHandler(messageHandler);
        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                DataManager.updateDeviceToken(deviceToken);
                // Logs the device token stored just above so it can be copied when adding a test
                // device.
                LogUtil.e(TAG, "deviceToken:" + deviceToken + "(用于添加测试设备)");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.e(TAG, "fail:" + s + "(用于添加测试设备)" + s1);
            }
        });
    }
}
