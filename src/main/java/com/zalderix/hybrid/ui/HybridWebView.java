/*
 * A WebView whose two constructors both run CommonUtils.initWebView, so views built in code and
 * views inflated from XML get the same settings.
 */
package com.zalderix.hybrid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zalderix.common.utils.CommonUtils;

/**
 * 承载 H5 页面的 WebView：启用 js（JSBridge 需要）与 DOM 存储
 */
public class HybridWebView extends WebView {

    public HybridWebView(Context context) {
        super(context);
        CommonUtils.initWebView(this);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.initWebView(this);
    }
}
