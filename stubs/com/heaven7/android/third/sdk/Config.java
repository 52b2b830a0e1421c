// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk;

/**
 * Settings of the third-party SDKs, set by the app before use.
 */
public final class Config {

    /** WeChat app id (open platform). */
    public static String WECHAT_APP_ID;
    /** WeChat app secret. */
    public static String WECHAT_APP_SECRET;
    /** Width and height (px) of the thumbnail sent with a shared image. */
    public static int THUMB_SIZE = 150;

    private Config() {
    }
}
