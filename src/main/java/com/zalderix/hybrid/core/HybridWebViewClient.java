/*
 * Keeps link navigation inside the same WebView and sends page load failures to one abstract hook,
 * handleError(). Both shouldOverrideUrlLoading overloads load the target URL into the given view
 * themselves. The request-based error callbacks call handleError() only when the failing request
 * is for the main frame.
 */
package com.zalderix.hybrid.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 混合页面的 WebViewClient：链接在当前 WebView 中打开，主页面加载出错时交给 {@link #handleError()}
 */
public abstract class HybridWebViewClient extends WebViewClient {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        // Returning true tells WebView the navigation is handled, since loadUrl above already
        // started it.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older callback carries no request, so it calls handleError() with no frame check.
        handleError();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // 只有主页面出错才显示错误，图片等子资源出错不影响页面
        if (request.isForMainFrame()) {
            handleError();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            handleError();
        }
    }

    /**
     * 暴露给外部处理错误
     */
    protected abstract void handleError();
}
