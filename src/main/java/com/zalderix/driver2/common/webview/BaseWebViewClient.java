package com.zalderix.driver2.common.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that passes load errors to its {@link ErrorProcessor}. http and https links
 * load in the WebView; a link of another scheme (tel:, mailto: ...) opens the app that handles it.
 */
public class BaseWebViewClient extends WebViewClient {

    private final ErrorProcessor mProcessor;

    public BaseWebViewClient(ErrorProcessor processor) {
        this.mProcessor = processor;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for the scheme: the link does nothing
        }
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mProcessor == null || !mProcessor.handledError(this, view, errorCode, description, failingUrl)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * From API 23 every failed request (not only the main page) arrives here; it goes to
     * {@link ErrorProcessor#handledError} with the request's url.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mProcessor != null) {
            mProcessor.handledError(this, view, error.getErrorCode(),
                    String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    /**
     * An HTTP error status of a request (API 23+).
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mProcessor == null || !mProcessor.handledError23(this, view, request, errorResponse)) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Decides what a load error shows. Return true when the error was handled.
     */
    public interface ErrorProcessor {

        boolean handledError(BaseWebViewClient client, WebView view, int errorCode, String description,
                             String failingUrl);

        boolean handledError23(BaseWebViewClient client, WebView view, WebResourceRequest request,
                               WebResourceResponse errorResponse);
    }
}
