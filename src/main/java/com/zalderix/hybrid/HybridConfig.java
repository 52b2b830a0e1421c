/*
 * Holds process-wide static settings for the hybrid web layer: a URL scheme, an action prefix, a
 * platform name and two protocol handlers. initConfig replaces the three strings, setProtocalProxy
 * stores the handlers, and the getters hand them back. The string getters throw
 * NullPointerException when their value is null or empty. Because the strings start with defaults,
 * this happens only after initConfig was given null or empty arguments.
 */
package com.zalderix.hybrid;

import android.text.TextUtils;

import com.zalderix.hybrid.core.HybridJsInterface;

public class HybridConfig {



    private static String mScheme = "hybrid";
    private static String mActionPre = "com.zsteel.";
    private static String mPlatform = "sso";


    /**
     * Both handlers stay null until setProtocalProxy is called, and their getters return that null
     * as is.
     */
    private static HybridJsInterface.RequestProtocal mRequestProtocal;
    private static HybridJsInterface.ForwardProtocal mForwardProtocal;


    /**
     * 初始化配置
     *
     * @param scheme 自定义域名协议
     * @param actionPre 原生方法包名
     * @param platform 平台名
     */
    public static void initConfig(String scheme, String actionPre, String platform) {
        // Arguments are not checked here; a null or empty value is rejected only later, by the
        // matching getter.
        mScheme = scheme;
        mActionPre = actionPre;
        mPlatform = platform;
    }


    /**
     * 自定义协议代理处理
     *
     * @param requestProtocal  进入webView的协议处理
     * @param forwardProtocal  拦截是否重定向
     */
    public static void setProtocalProxy(HybridJsInterface.RequestProtocal requestProtocal, HybridJsInterface.ForwardProtocal forwardProtocal) {
        mRequestProtocal = requestProtocal;
        mForwardProtocal = forwardProtocal;
    }


    public static HybridJsInterface.RequestProtocal getRequestProtocal() {
        return mRequestProtocal;
    }

    public static HybridJsInterface.ForwardProtocal getForwardProtocal() {
        return mForwardProtocal;
    }


    public static String getPlatform() {
        // TextUtils.isEmpty is true for both null and "", so after initConfig("a", "b", "") this
        // call throws.
        if (TextUtils.isEmpty(mPlatform)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mPlatform;
    }


    public static String getActionPre() {
        if (TextUtils.isEmpty(mActionPre)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mActionPre;
    }

    public static String getScheme() {
        if (TextUtils.isEmpty(mScheme)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mScheme;
    }

}
