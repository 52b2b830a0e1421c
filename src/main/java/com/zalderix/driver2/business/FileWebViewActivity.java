/*
 * Shows a file page, whose address comes from the intent's "url" extra, in a WebView. A progress
 * bar is shown while the page loads, and an error panel with a reload button appears when the page
 * fails. FileWebViewClient records each resource URL it loads into the shared ErrorProcessor, and
 * the ErrorProcessor compares each failing URL with that value. Counted failures go through
 * showContent, which retries once by itself after five seconds and shows the error panel if the
 * next load also fails. The reload button and onPageFinished share mRefreshProcessing and
 * errorShowed, so content comes back only after a user refresh finishes without a new error.
 */
package com.zalderix.driver2.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.common.webview.BaseWebViewClient;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.wintone.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class FileWebViewActivity extends BaseActivity {
    private static final String TAG = "FileWebViewAc";

    @BindView(R.id.action_bar)
    Actionbar actionbar;

    @BindView(com.huochaoduo.hcddriver.R.id.webView)
    WebView mWebView;

    @BindView(com.huochaoduo.hcddriver.R.id.pb)
    ProgressBar mPb;

    @BindView(com.huochaoduo.hcddriver.R.id.vg_net_error)
    ViewGroup mVg_error;

    /**
     * Shared with the WebViewClient: it holds the URL that failures are compared against and
     * whether the error panel is showing.
     */
    private final ErrorProcessor mErrorProcess = new ErrorProcessor();
    /**
     * Set on the first error of a round so only one automatic retry is scheduled; set back to
     * false when the error panel appears.
     */
    private final AtomicBoolean mRetried = new AtomicBoolean();

    private String url;
    /**
     * True from a reload button press until the next onPageFinished; it blocks a second press and
     * tells onPageFinished to restore the content.
     */
    private boolean mRefreshProcessing;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The clients are set before loadUrl below, otherwise the first load's progress and errors
        // would go unseen.
        initWebView();
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Falls back to the default title when the extra is null or empty.
        title = TextUtils.isEmpty(title) ? "查看文件" : title;
        actionbar.setTitle(title);
        ToastUtil.show(context, "合同文件较大，请耐心等待!");
        mWebView.loadUrl(url);
        Logger.d("FileWebViewActivity", "initView", "url = " + url);
    }

    @Override
    public int getLayoutId() {
        return com.huochaoduo.hcddriver.R.layout.ac_web_view;
    }

    /**
     * 监控返回按下
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first; the key reaches the activity only when
        // there is nothing left to go back to.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The WebView is released when the window detaches; any exception from destroy is only
            // printed.
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        CommonUtils.initWebView(mWebView);
        FileWebViewClient client = new FileWebViewClient(mErrorProcess);
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the page start and finish callbacks show and hide
                // the bar.
                mPb.setProgress(newProgress);
            }
        });
    }

    @OnClick(com.huochaoduo.hcddriver.R.id.tv_reload)
    public void onClickRefresh(View view) {
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            ToastUtil.show(this, "网络错误，请检查网络连接");
        } else {
            // A reload that is already running is not restarted; onPageFinished clears this flag.
            if (mRefreshProcessing) {
                ToastUtil.show(this, "不要紧张，数据还在加载中...");
                return;
            }
            mRefreshProcessing = true;
            // Cleared so onPageFinished can tell whether this reload failed again.
            mErrorProcess.errorShowed = false;
            // INVISIBLE rather than GONE keeps the WebView's space in the layout while it reloads;
            // showContent(false) makes it visible again.
            mWebView.setVisibility(View.INVISIBLE);
            mWebView.reload();
        }
    }

    private void showContent(boolean error) {
        if (error) {
            // Example: the first failure flips mRetried to true and schedules a reload after 5000
            // ms. If that reload fails too, the else branch shows the panel and sets mRetried back
            // to false for the next round.
            if (mRetried.compareAndSet(false, true)) {
                //retry. delay 5 .
                MainWorker.postDelay(5000, mReload);
            } else {
                mErrorProcess.errorShowed = true;
                mVg_error.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mRetried.set(false);
            }
        } else {
            mVg_error.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads whatever URL the WebView currently holds; showContent posts it for the single
     * automatic retry.
     */
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "showContent", "start reload." + mWebView.getUrl());
            mWebView.reload();
        }
    };


    private class ErrorProcessor implements BaseWebViewClient.ErrorProcessor {

        String focusUrl;
        boolean errorShowed;

        @Override
        public boolean handledError23(BaseWebViewClient client, WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            return processError(request.getUrl().toString());
        }

        @Override
        public boolean handledError(BaseWebViewClient client, WebView view, int errorCode, String description, String failingUrl) {
            return processError(failingUrl);
        }

        /**
         * Returns true only when it has passed the failure to showContent. Once a focusUrl is
         * recorded, only an exact match counts, so failures of other resources are ignored. Before
         * that, any http or https URL counts.
         */
        private boolean processError(String failingUrl) {
            Logger.e(TAG, "processError", "failingUrl = " + failingUrl);
            if (focusUrl != null) {
                if (failingUrl.equals(focusUrl)) {
                    showContent(true);
                    return true;
                }
            } else {
                if (failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                    showContent(true);
                    return true;
                }
            }
            Logger.e(TAG, "processError", "real failingUrl = " + failingUrl);
            return false;
        }
    }

    private class FileWebViewClient extends BaseWebViewClient {

        FileWebViewClient(BaseWebViewClient.ErrorProcessor mErrorProcess) {
            super(mErrorProcess);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d(TAG, "onPageStarted", "url = " + url);
            mPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPb.setVisibility(View.GONE);
            // Only a user refresh restores content here; after the first load, the visibility of
            // the WebView and the error panel is left unchanged.
            if (mRefreshProcessing) {
                mRefreshProcessing = false;
                if (!mErrorProcess.errorShowed) {
                    showContent(false);
                }
            }
            Logger.d(TAG, "onPageFinished", "url = " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading", "view.canGoBack() = " + view.canGoBack());
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.d(TAG, "onLoadResource", "view.canGoBack() = " + view.canGoBack());
            // 记录当前加载的资源 url, 出错时用于判断
            mErrorProcess.focusUrl = url;
            super.onLoadResource(view, url);
        }
    }


}
