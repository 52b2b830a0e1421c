// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk.weixin;

import com.heaven7.android.third.sdk.bean.WechatLoginData;

/**
 * Result of a WeChat login.
 */
public interface IWXLoginCallback {

    void onLoginSuccess(WechatLoginData data);

    void onLoginFailed(int code, Throwable e);
}
