/*
 * Hosts an H5 page in a HybridWebView under a native header bar, with optional pull-to-refresh.
 * initView wires the WebView client, the JSBridge interface and a scroll listener.
 * initDataAfterView then reads the URL from the fragment arguments, builds the first header from
 * its query string and loads the page through refresh. The page can later replace the header and
 * switch pulling on through processHeader, whose mPullEnable the scroll listener also reads.
 * refresh records mForce for onResume, and onDestroyView tears down the timer and WebView, after
 * which refresh no longer loads anything.
 */
package com.zalderix.logistics_driver.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.core.HybridWebViewClient;
import com.zalderix.hybrid.core.IHybridHeaderInterface;
import com.zalderix.hybrid.core.IHybridNativeInterface;
import com.zalderix.hybrid.protocol.H5Header;
import com.zalderix.hybrid.ui.HybridHeaderView;
import com.zalderix.hybrid.ui.HybridWebView;
import com.zalderix.logistics_driver.R;
import com.zalderix.passport.rx.HttpFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 承载H5的Fragment
 */
public class HybridFragment extends BaseFragment implements IHybridNativeInterface, SimpleActivity.IFragmentCallback {

    private static final String TAG = HybridFragment.class.getName();
    /**
     * Query parameter names read from the page URL in initDataAfterView; ARG_PARAM_URL is instead
     * the fragment argument key that holds the URL itself.
     */
    protected static final String ARG_PARAM_HEADER_TITLE = "title";
    protected static final String ARG_PARAM_HEADER_THEME = "theme";
    protected static final String ARG_PARAM_HEADER_VISIBLE = "visible";
    protected static final String ARG_PARAM_HEADER_HASBACK = "hasback";
    protected static final String ARG_PARAM_HEADER_PULLENABLE = "pullenable";
    protected static final String ARG_PARAM_URL = "url";
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 40;

    protected HybridHeaderView mHybridActionbar;
    protected SwipeRefreshLayout mHybridRefresh;
    protected FrameLayout mHybridViewGroup;
    protected HybridWebView mHybridWebview;
    protected HybridJsInterface mHybridJsInterface;
    protected ViewGroup mViewRoot;
    /**
     * Whether the page allowed pull-to-refresh; in this class only processHeader assigns it, and
     * the scroll listener re-applies it whenever the page is back at the top.
     */
    protected boolean mPullEnable;
    protected String mUrl;
    /**
     * Pending 2-second timer that ends the refresh spinner; it is replaced on each pull and
     * disposed with the view.
     */
    private Disposable pullSubscribe;
    /**
     * Set by every refresh call; when true, the next onResume reloads mUrl.
     */
    private boolean mForce;

    public HybridFragment() {
    }

    /**
     * With a null url no arguments bundle is attached.
     */
    public static HybridFragment newInstance(String url) {
        HybridFragment fragment = new HybridFragment();
        if (url != null) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM_URL, url);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHybridWebview.onResume();
        //处理轮询动作
        if (mForce) {
            // This reload passes false and so clears mForce, which means a forced load causes at
            // most one extra reload on a later resume.
            refresh(mUrl, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHybridWebview.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the timer stops it from touching mHybridRefresh after the view is gone.
        if (pullSubscribe != null) {
            pullSubscribe.dispose();
            pullSubscribe = null;
        }
        if (mHybridWebview != null) {
            mHybridWebview.removeAllViews();
            ((ViewGroup) mHybridWebview.getParent()).removeView(mHybridWebview);
            mHybridWebview.destroy();
            mHybridWebview = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hybrid_base;
    }

    @Override
    protected void initView() {
        View view = getView();
        mViewRoot = (ViewGroup) view.findViewById(R.id.hybrid_root);
        mHybridActionbar = (HybridHeaderView) view.findViewById(R.id.hybrid_actionbar);
        mHybridRefresh = (SwipeRefreshLayout) view.findViewById(R.id.hybrid_refresh);
        mHybridViewGroup = (FrameLayout) view.findViewById(R.id.hybrid_webview_group);

        // Pulling stays off until a header from the page enables it through processHeader.
        mHybridRefresh.setEnabled(false);
        mHybridWebview = (HybridWebView) view.findViewById(R.id.hybrid_webview);
        mHybridWebview.setWebViewClient(new HybridWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtil.e(TAG, "onPageFinished");
                // let the page reset its height
                mHybridJsInterface.handleHybridCallback("resetHeight", null);
            }

            @Override
            protected void handleError() {
            }
        });
        mHybridJsInterface = new HybridJsInterface(getContext(), mHybridWebview, new IHybridHeaderInterface() {
            @Override
            public void processHeader(H5Header headerData) {
                // update d_head UI
                mHybridActionbar.updateHeader(headerData);
                // update pullEnable state
                mPullEnable = headerData.getPullenable() != null ? headerData.getPullenable() : false;
                mHybridRefresh.setEnabled(mPullEnable);
                // set pull refresh listener
                if (mPullEnable) {
                    mHybridRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            pullRefresh();
                        }
                    });
                }
            }
        });
        mHybridJsInterface.setHybridRequestInterface(HttpFunc.getRequestInterface());
        mHybridJsInterface.setRequestProtocal(HybridConfig.getRequestProtocal());
        mHybridJsInterface.setForwardProtocal(HybridConfig.getForwardProtocal());
        // Pages reach mHybridJsInterface through the JavaScript global named JSBridge.
        mHybridWebview.addJavascriptInterface(mHybridJsInterface, "JSBridge");

        //仅在网页滚动到顶部时开放下拉刷新
        mHybridRefresh.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Any non-zero vertical scroll disables pulling so a downward swipe scrolls the
                // page instead; at scrollY 0 the header's choice applies again.
                if (mHybridWebview != null && mHybridWebview.getScrollY() != 0) {
                    mHybridRefresh.setEnabled(false);
                } else {
                    mHybridRefresh.setEnabled(mPullEnable);
                }
            }
        });
    }

    /**
     * Reloads with force set to true and hides the spinner 2 seconds later, whether or not the
     * page has finished loading; a second pull within that window disposes the older timer, so the
     * countdown restarts.
     */
    private void pullRefresh() {
        if (pullSubscribe != null) {
            pullSubscribe.dispose();
        }
        refresh(mUrl, true);
        pullSubscribe = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mHybridRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initDataAfterView() {
        // parse data
        Bundle bundle = getArguments();
        // Expects the URL argument set by newInstance; everything below is derived from its query
        // string.
        mUrl = bundle.getString(ARG_PARAM_URL);
        Uri uri = Uri.parse(mUrl);
        String title = uri.getQueryParameter(ARG_PARAM_HEADER_TITLE);
        // Missing flags default to true and "false" or "0" give false; for example
        // ...?title=Orders&pullenable=false yields title Orders, pullEnable false, visible and
        // hasBack true, and the theme falls back to HybridHeaderView.BLUE.
        boolean pullEnable = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_PULLENABLE, true);
        boolean visible = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_VISIBLE, true);
        boolean hasBack = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_HASBACK, true);
        String theme = uri.getQueryParameter(ARG_PARAM_HEADER_THEME);
        theme = TextUtils.isEmpty(theme) ? HybridHeaderView.BLUE : theme;
        // The parsed pullEnable goes only into this header data; the refresh layout is not
        // switched here.
        H5Header headerData = new H5Header(theme, title, hasBack, pullEnable, visible);

        // init actionbar
        if (visible) {
            mHybridActionbar.setVisibility(View.VISIBLE);
            mHybridActionbar.updateHeader(headerData);
            // The header forwards its JS callback names to processJs.
            mHybridActionbar.setJsCallback(this);
        }else {
            mHybridActionbar.setVisibility(View.GONE);
        }

        //执行渲染动作
        refresh(mUrl, true);

    }

    /**
     * A non-empty url replaces mUrl, while an empty or null one reloads the current page; mForce
     * is recorded even after the WebView is destroyed, and the WebView's history is cleared before
     * each load.
     */
    public void refresh(String url, boolean force) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        mForce = force;
        if (mHybridWebview != null) {
            mHybridWebview.clearHistory();
            mHybridWebview.loadUrl(mUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void processJs(String callback) {
        // Runs the named page callback with no data.
        mHybridJsInterface.handleHybridCallback(callback, null);
    }

    @Override
    public boolean onBackPressed() {
        H5Header data = mHybridActionbar.getData();
        if (data != null && data.getVisible() != null && data.getVisible() && data.getHasback() != null && data.getHasback()) {
            return !data.getHasback();
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the fragment arguments rather than the given intent, then rebuilds the header
        // and forces a reload.
        initDataAfterView();
    }
}
