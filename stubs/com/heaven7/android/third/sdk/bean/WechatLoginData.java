// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk.bean;

/**
 * The answer of the app's server to a WeChat login, read from JSON with Gson. The app reads none
 * of its fields, so this stand-in declares none.
 */
public class WechatLoginData {
}
