/*
 * Splash screen that loads shared settings and then, after a short countdown, opens either the
 * main screen or the login screen depending on login state. Work runs as a chain of RxJava
 * requests on the IO scheduler, with results handled on the main thread. A version check hands off
 * to the theme-image load, the theme-image load hands off to the settings fetch, and the settings
 * fetch starts the countdown. Each request keeps its own Disposable field so it can be replaced
 * when repeated and cancelled in onDestroy.
 */
package com.zalderix.logistics_driver.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.common.uri.UriResolver;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResAppTheme;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResVersionInfo;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.third.sdk.weixin.WeiXinHelper;
import com.heaven7.core.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ADActivity extends BaseActivity {
    /**
     * Number of one-second ticks before navigating; with 2 the interval emits 0 and 1, and
     * navigation fires on tick 1, about two seconds after the countdown starts.
     */
    private int maxTime = 2;
    private Disposable timerDispose;
    private Disposable versionDispose;
    private Disposable commonDispose;


    private Disposable splashDispose;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    /**
     * Views are bound before anything else so the later theme-image callback can load into ivAd.
     */
    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        ButterKnife.bind(this);
        Logger.d("ADActivity", "initDataBeforeView");
        WeiXinHelper.get(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        UriResolver.parseData(uri);

        // A launch carrying a data URI clears the activities already on the stack, so the target
        // screen opened after the countdown is not stacked on an earlier session.
        if (uri != null) {
            Application.getInstance().getActivityManager().finishPreviousActivities();

        }

        getCommonData();


    }

    /**
     * Any running countdown is cancelled first, so repeated calls from the settings callbacks
     * restart it rather than run two timers that would each navigate.
     */
    private void time() {
        dispose(timerDispose);
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
                .take(maxTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Navigation happens only on the last tick, since take(maxTime) yields
                        // values 0 through maxTime - 1.
                        if (aLong == maxTime - 1) {
                            toNextPage();
                        }
                    }
                });
    }

    /**
     * Cancelling every pending request and the timer keeps their main-thread callbacks from
     * navigating or touching views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUpdateM.onDestroy();
        dispose(timerDispose);
        dispose(versionDispose);
        dispose(commonDispose);

        dispose(splashDispose);
    }

    /**
     * Null-safe cancel, because each Disposable stays null until its request has first been
     * started.
     */
    private void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUpdateM.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        // The versioned query URL here resolves to something like
        // app/api/v1/version?project=wl-app-driver-android&version=5.0, relative to the HTTP
        // client's base URL.
        dispose(versionDispose);

        String url = Uri.parse("app/api/v1/version")
                .buildUpon()
                .appendQueryParameter("project", "wl-app-driver-android")
                .appendQueryParameter("version", "5.0")
                .toString();
        versionDispose = HttpMethods.getInstance().mApi.get(url, MapUtil.empty())
                .map(new HttpFunc<ResVersionInfo>(new TypeToken<HttpResult<ResVersionInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResVersionInfo>() {
                    @Override
                    public void accept(ResVersionInfo result) throws Exception {
                        // A non-null result is handed to the update helper, which runs initSplash
                        // as its continuation; a null result or a failed request goes straight on
                        // to initSplash, so the chain always continues.
                        if (result != null) {
                            mUpdateM.update(result, new Runnable() {
                                @Override
                                public void run() {
                                    initSplash();
                                }
                            });
                        } else {
                            initSplash();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        initSplash();
                    }
                });

    }

    /**
     * Success and failure both start the countdown, so a failed settings request still leaves the
     * splash screen after the delay; only success stores the settings.
     */
    private void getCommonData() {
        dispose(commonDispose);
        commonDispose = HttpMethods.getInstance().mApi.get("app/api/v1/dict", MapUtil.empty())
                .map(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCommon>() {
                    @Override
                    public void accept(ResCommon result) throws Exception {
                        DataManager.updateCommon(result);
                        time();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        time();
                    }
                });
    }

    /**
     * Only one of the main or login screens is opened, and the splash is finished so Back does not
     * return to it.
     */
    private void toNextPage() {
        if (DataManager.checkLoginState()) {
            ActivityUtil.toMain(this);
        } else {

            ActivityUtil.toLogin(this);
        }
        overridePendingTransition(1, 1);
        finish();
    }

    /**
     * Finishes without calling super; the timer is then cancelled in onDestroy, so no navigation
     * follows.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void initSplash() {
        dispose(splashDispose);

        // The theme is fetched from the news host with platform=LOGISTICS_DRIVER_APP, and the raw
        // JSON string is parsed here rather than through HttpFunc.
        splashDispose=HttpMethods.getInstance().mApi.get(CommonPath.getNewsUrl() + "/api/v1/system/cms/theme/latestAppTheme", new MapUtil.CustomerHashMap().append("platform", "LOGISTICS_DRIVER_APP"))
                .map(new Function<String, ResAppTheme>() {
                    @Override
                    public ResAppTheme apply(String s) throws Exception {
                        HttpResult<ResAppTheme> httpResult = HttpMethods.mGson.fromJson(s, new TypeToken<HttpResult<ResAppTheme>>() {
                        }.getType());
                        // A null result returned from map makes RxJava 2 signal a
                        // NullPointerException, which the error handler below treats as having no
                        // theme.
                        return httpResult.getResult();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResAppTheme>() {
                    @Override
                    public void accept(ResAppTheme resAppTheme) throws Exception {
                        // The image is loaded only when a non-empty theme URL exists; otherwise
                        // the layout's default ivAd content stays.
                        if (resAppTheme != null && !TextUtils.isEmpty(resAppTheme.getThemeImage())) {
                            String url = resAppTheme.getThemeImage();
                            Glide.with(ADActivity.this).load(url).into(ivAd);
                        }
                        getCommonData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // NullPointerException, which is what a missing theme result becomes, is
                        // not shown to the user; other errors are shown, and in both cases the
                        // settings fetch still proceeds.
                        if(!(throwable instanceof NullPointerException))
                            ToastUtil.error(mContext, throwable);
                        getCommonData();
                    }
                });


    }
}
