// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk.weixin;

/**
 * Result of a share to WeChat.
 */
public interface IWXShareCallback {

    void onShareSuccess();

    /** errorCode: the WeChat error code (BaseResp.ErrCode) as text. */
    void onShareFailed(String errorCode);
}
