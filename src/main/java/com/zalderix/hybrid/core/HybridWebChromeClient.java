/*
 * Shows page-load progress on an optionally bound view, and before Android M asks subclasses to
 * show an error page when a title looks like an error.
 */
package com.zalderix.hybrid.core;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public abstract class HybridWebChromeClient extends WebChromeClient {

    private View mProgressbar;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Applies only below API 23: a title containing 404, 500 or Error, such as "Error 500",
        // calls handleError.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (title.contains("404")
                || title.contains("500") || title.contains("Error"))) {
            // 返回出错页面
            handleError();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Without a bound view the progress is ignored. The view hides at exactly 100 and shows
        // otherwise, and only a ProgressBar also receives the value.
        if (mProgressbar == null) {
            return;
        }
        mProgressbar.setVisibility(
                (100 == newProgress) ? View.GONE : View.VISIBLE);
        if (mProgressbar instanceof ProgressBar) {
            ((ProgressBar) mProgressbar).setProgress(newProgress);
        }
    }

    public void bindProgressbar(View progressbar) {
        mProgressbar = progressbar;
    }

    /**
     * 暴露给外部处理错误
     */
    protected abstract void handleError();
}
