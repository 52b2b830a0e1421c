/*
 * Hosts the driver app's main screen: a four-tab bar whose home, find-goods, waybill and mine
 * fragments are kept in parallel arrays. Each tab's label doubles as its indicator tag and its
 * fragment tag. `refresh`, tab clicks, new intents and activity results all find fragments by that
 * label and call `refresh` on them. Startup binds views, starts the OCR and location SDKs, asks
 * the server whether to show the popup protocol, builds the tabs and requests location permission.
 * The protocol request's Disposable is the only subscription the activity keeps, and it is
 * cancelled in `onDestroy`.
 */
package com.zalderix.logistics_driver.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.ui.IFragment;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.SystemConfig;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.bill.TransportBillFragment;
import com.zalderix.driver2.common.uri.UriResolver;
import com.zalderix.driver2.home.FindGoodsFragment;
import com.zalderix.driver2.home.HomeFragment;
import com.zalderix.driver2.utils.MapLocationHelper;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.base.TabFragmentHost;
import com.zalderix.logistics_driver.common.Constants;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommonDate;
import com.zalderix.logistics_driver.entity.ResProtocol;
import com.zalderix.logistics_driver.mine.MineMainFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.PermissionHelper;
import com.heaven7.core.util.SPHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, MainActivityOwner {
    public static final String TAG = MainActivity.class.getName();

    /**
     * Public request codes for activities started from here or from tab fragments;
     * `onActivityResult` acts on the first three after forwarding the result to the current tab's
     * fragment.
     */
    public static final int REQ_GOOD_DETAIL = 0x01;
    public static final int REQ_ZONE = 0x02;
    public static final int REQ_RUNNING = 0x03;
    public static final int REQ_ADD_RUNNING_PATH = 0x04;

    /**
     * Positions in `fragmentArray` and the two parallel arrays; position 2 is
     * `TransportBillFragment`, the waybill tab.
     */
    private static final int INDEX_GOOD = 1;
    private static final int INDEX_TRANSPORT_BILL = 2;

    /**
     * One key holds the String param in `createBundle(int, String)` and the boolean in
     * `createBundle(boolean)`, so a bundle should carry only one of them.
     */
    private static final String PARAM = "param";
    private static final String EXT_POSITION = "position";

    /**
     * Index i of `fragmentArray`, `mImageViewArray` and `mTextviewArray` describes the same tab,
     * so the arrays must stay the same length and in the same order.
     */
    private Class[] fragmentArray = {HomeFragment.class, FindGoodsFragment.class, TransportBillFragment.class,
            MineMainFragment.class};

    private int[] mImageViewArray = {R.drawable.tab_home, R.drawable.tab_find_good,
            R.drawable.tab_waybill, R.drawable.tab_mine};
    private int[] mImageViewNewYear = {R.drawable.tab_price_year, R.drawable.tab_price,
            R.drawable.tab_price_year, R.drawable.tab_personal_year};
    /**
     * These labels are also the tab and fragment tags, so renaming one changes how `refresh`, the
     * click listener and `onActivityResult` find its fragment.
     */
    private String[] mTextviewArray = {"首页", "找货", "运单", "我的"};

    private TabFragmentHost mTabHost;
    private LayoutInflater layoutInflater;
    private PermissionHelper mHelper = new PermissionHelper(this);
    private View tabBg;
    private View mainBg;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mTime;//再按一次退出应用
    private String mLastTag;

    /**
     * Extras read by `initTab` and `onNewIntent` through `getIntExtra(EXT_POSITION, 0)` to choose
     * the starting tab.
     */
    public static Bundle createBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXT_POSITION, position);
        return bundle;
    }

    public static Bundle createBundle(int position, String param) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXT_POSITION, position);
        bundle.putString(PARAM, param);
        return bundle;
    }

    public static Bundle createBundle(boolean showTabBg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM, showTabBg);
        return bundle;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Each time this screen starts, the first-login flag is cleared.
        SPHelper.putBoolean(this, Constants.KEY_FIRST_LOGIN, false);
        // Binding and the `findViewById` lookups must run before `initTab`, which needs
        // `layoutInflater` and `mTabHost` to be set.
        ButterKnife.bind(this);
        initAccessTokenLicenseFile();
        initLoationSDK();
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (TabFragmentHost) findViewById(android.R.id.tabhost);
        tabBg = findViewById(R.id.tab_bg);
        mainBg = findViewById(R.id.main_bg);
        showProtocol();

        initTab();
        checkPermission();
    }

    /**
     * Starts the location SDK with fixed credentials and the release environment; success and
     * failure are only logged.
     */
    private void initLoationSDK() {
        LocationOpenApi.init(this, "YOUR_APP_ID",
                "YOUR_APP_SECURITY"
                , "YOUR_ENTERPRISE_SENDER_CODE", "release", new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess: init .......");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        Log.d(TAG, "onFailure: init.......onFailure " + s1);
                    }
                });
    }

    private void initTab() {
        //实例化TabHost对象，得到TabHost
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            View tabItemView = getTabItemView(i);
            tabItemView.setTag(mTextviewArray[i]);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(tabItemView);

            //将Tab按钮添加进Tab选项卡中
            //添加fragment
            Bundle bundle = null;
            // Only the find-goods tab gets arguments (`arg1` = false); every other tab fragment is
            // created with a null bundle.
            if (fragmentArray[i] == FindGoodsFragment.class) {
                bundle = new BundleHelper().putBoolean("arg1", false).getBundle();
            }
            mTabHost.addTab(tabSpec, fragmentArray[i], bundle);
            TabWidget tabWidget = mTabHost.getTabWidget();
            View childTabView1 = tabWidget.getChildAt(i);
            // Each pass styles the tab view just added: white background, no dividers, and clicks
            // routed to `mTabClickListener` rather than the TabHost default.
            childTabView1.setBackgroundResource(R.color.white);
            tabWidget.setShowDividers(0);
            mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(mTabClickListener);
        }
        if (getIntent() != null) {
            // The start position comes from the launch intent, defaulting to tab 0.
            mTabHost.setCurrentTab(getIntent().getIntExtra(EXT_POSITION, 0));
        }
        tabChange();
    }

    /**
     * Fetches an OCR access token from the license file and caches it under `ocr_token`; on error
     * an empty string is cached, so readers of that key get "" rather than a stale token.
     */
    private void initAccessTokenLicenseFile() {
        final CacheUtil cacheUtil = CacheUtil.get(getBaseContext());
        OCR.getInstance(this).initAccessToken(new com.baidu.ocr.sdk.OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                cacheUtil.put("ocr_token", token);
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                cacheUtil.put("ocr_token", "");
            }
        }, "aip.license", this);
    }

    /**
     * Checks the user's certification status using the raw JSON response. Code 10000 does nothing,
     * 21004 and 21005 show the verification dialog on whichever activity is current, and any other
     * code shows the server message as a toast.
     */
    private void showCertfyDialog() {
        HttpMethods.getInstance().mApi.get("app/api/v1/user/cert/valid", MapUtil.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        switch (code) {
                            case 10000:
                                break;
                            case 21004:
                            case 21005:
                                CertifyUtil.showVerifiedDialog(message)
                                        .show((FragmentActivity) Application.getInstance().getActivityManager().getCurrentActivity());
                                break;
                            default:
                                ToastUtil.show(Application.getInstance(), message);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    @Override
    public void refresh(final int position, final Object param) {
        // `position` indexes `mTextviewArray`, so it must be in 0..3.
        String tag = mTextviewArray[position];
        // The lookup runs before the tab switch, so a fragment that has never been shown is still
        // null here.
        final IFragment fragment = (IFragment) getSupportFragmentManager().findFragmentByTag(tag);
        mTabHost.setCurrentTab(position);
        if (fragment != null) {
            fragment.refresh(param);
        } else {
            //note:setCurrentTab may be delay for fragment onResume.
            MainWorker.postDelay(10, new Runnable() {
                @Override
                public void run() {
                    IFragment fragment = (IFragment) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
                    if (fragment != null) {
                        fragment.refresh(param);
                    }
                }
            });

        }
    }

    /**
     * Subscription of the protocol request only; `disposePro` cancels it before a new request and
     * when the activity is destroyed.
     */
    private Disposable disposable;

    private void disposePro() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void showProtocol() {
        disposePro();
        // The device id is sent as `identification` so the server can decide per device whether to
        // show the popup.
        MapUtil.CustomerHashMap params = MapUtil.get().append("identification", DeviceUtil.getDeviceId(mContext));
        disposable = HttpMethods.getInstance().mApi.get("app/api/v1/indexPopup/info", params)
                .map(new HttpFunc<ResProtocol>(new TypeToken<HttpResult<ResProtocol>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResProtocol>() {
                    @Override
                    public void accept(ResProtocol resProtocol) throws Exception {
                        // The popup id is stored even when the popup stays closed;
                        // `ProtocolActivity.hideProtocol` later sends it back.
                        DataManager.getCommon().setPopupId(resProtocol.getId());
                        // The protocol screen opens only when `isOpen` is 1. Request errors are
                        // swallowed, so a failure just means no popup.
                        if (resProtocol.getIsOpen() == 1) {
                            ActivityUtil.toProtocol(MainActivity.this, resProtocol.getArticleTitle(), resProtocol.getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void fixActionbarExtraHeight(int extraHeight) {
        // A negative height means "use the system UI height"; for example, -1 becomes
        // `SystemConfig.getSystemUIHeight(this)`.
        if (extraHeight < 0) {
            extraHeight = SystemConfig.getSystemUIHeight(this);
        }
        // The background height and the content's top margin are set to the same value, so the tab
        // content starts just below the background strip.
        this.mainBg.getLayoutParams().height = extraHeight;
        View content = findViewById(R.id.realtabcontent);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = extraHeight;
        content.requestLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later `getIntent()` calls, including the `PARAM` read
        // below, see the new extras.
        setIntent(intent);
        int position = intent.getIntExtra(EXT_POSITION, 0);
        String param = getIntent().getStringExtra(PARAM);
        // note:setCurrentTab may be delay for fragment onResume.
        if (position == INDEX_TRANSPORT_BILL) {
            MainWorker.postDelay(1000, new Runnable() {
                @Override
                public void run() {
                    refresh(position, param);
                }
            });
        } else {
            mTabHost.setCurrentTab(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults); //转发
        // Forwarding to the helper is what delivers results to `PermissionCallback0`.
        if (mHelper != null) {
            mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //给Tab按钮设置图标和文字
    private View getTabItemView(int index) {
        // Inflated with no parent; the returned view becomes the tab indicator in `initTab`.
        final View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.imageview);
        TextView mTextView = (TextView) view.findViewById(R.id.textview);
        mImageView.setImageResource(mImageViewArray[index]);
        mTextView.setText(mTextviewArray[index]);
        view.setTag(mTextviewArray[index]);
        return view;
    }

    /**
     * A click on a tab first calls the no-argument `refresh()` on that tab's fragment, if it
     * exists. It then switches only when the tab is not already current, so tapping the selected
     * tab just refreshes it.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLastTag = (String) v.getTag();
            // The loop only confirms that the clicked tag is one of the known labels before
            // looking up its fragment.
            for (int i = 0; i < mTextviewArray.length; i++) {
                if (mTextviewArray[i].equals(mLastTag)) {
                    IFragment fragment = (IFragment) getSupportFragmentManager()
                            .findFragmentByTag(mLastTag);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                    break;
                }
            }
            if (!mLastTag.equals(mTabHost.getCurrentTabTag())) {
                mTabHost.setCurrentTabByTag(mLastTag);
            }
        }
    };

    /**
     * Requests the common settings endpoint; both callbacks are empty, so nothing on screen
     * depends on the response.
     */
    private void tabChange() {
        HttpMethods.getInstance().mApi.get("app/api/v1/common", MapUtil.empty())
                .map(new HttpFunc<ResCommonDate>(new TypeToken<HttpResult<ResCommonDate>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCommonDate>() {
                    @Override
                    public void accept(ResCommonDate resCommonDate) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the current tab's fragment before the activity's own handling.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_GOOD_DETAIL: {
                    // With `arg1` missing it defaults to -1, and nothing is refreshed. With `arg1`
                    // = 1, the waybill tab is selected and refreshed with `arg2`.
                    int arg1 = data.getIntExtra("arg1", -1);
                    String arg2 = data.getStringExtra("arg2");
                    if (arg1 == 1) {//刷新订阅运单
                        refresh(INDEX_TRANSPORT_BILL, arg2);
                    }
                }
                break;
                // `REQ_ZONE` and `REQ_RUNNING` share the same handling as `REQ_GOOD_DETAIL`.
                case REQ_ZONE:
                case REQ_RUNNING:
                    int arg1 = data.getIntExtra("arg1", -1);
                    String arg2 = data.getStringExtra("arg2");
                    if (arg1 == 1) {//刷新订阅运单
                        refresh(INDEX_TRANSPORT_BILL, arg2);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending URIs are handled on every resume, not only on the first start.
        UriResolver.handleUri(this);
    }

    /**
     * Receives the location permission result; when it is granted, a location fetch starts using
     * the application context.
     */
    private class PermissionCallback0 implements PermissionHelper.ICallback {

        @Override
        public void onRequestPermissionResult(String permission, int requestCode, boolean isSuccess) {
            Logger.d("MainActivity", "onRequestPermissionResult", "permission = " + permission + " ,success = " + isSuccess);
            if (isSuccess) {
                MapLocationHelper.get().getLocation(getApplicationContext());
            }
        }

        @Override
        public boolean handlePermissionHadRefused(String permission, int requestCode, Runnable runnable) {
            Logger.d("MainActivity", "handlePermissionHadRefused", "" + permission);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press first hides and removes the UI components of the current tab's
        // fragment, when that fragment is an `AppContext`.
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (findFragmentByTag != null && findFragmentByTag instanceof AppContext) {
            AppContext topFragment = (AppContext) findFragmentByTag;
            topFragment.getUIComponentManager().hideAndRemoveAll();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Exits only on a second press within 3000 ms. A press at t = 10000 shows the toast and
        // stores 10000; a press at t = 12000 gives 2000 ≤ 3000 and exits, while one at t = 14000
        // gives 4000, which shows the toast again.
        if (currentTimeMillis - mTime > 3 * 1000) {
            ToastUtil.show(this, "再点一次退出应用");
            mTime = currentTimeMillis;
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR SDK, cancels the pending protocol request and tears down the location
        // helper.
        if (OCR.getInstance(MainActivity.this) != null) {
            OCR.getInstance(MainActivity.this).release();
        }
        disposePro();
        MapLocationHelper.get().onDestroy();
    }

    private void checkPermission() {
        // Requests fine location under `REQ_LOCATION` (42), with the helper set to parallel mode.
        mHelper.setParallel(true);
        mHelper.startRequestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{REQ_LOCATION},
                new PermissionCallback0());
    }

    private static final int REQ_SD = 41;
    private static final int REQ_CAMERA = 40;
    private static final int REQ_LOCATION = 42;
    private static final String environment = "release";
    private static final String appId = "YOUR_APP_ID";
    private static final String appSecurity = "YOUR_APP_SECURITY";
    private static final String enterpriseSenderCode = "YOUR_ENTERPRISE_SENDER_CODE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
