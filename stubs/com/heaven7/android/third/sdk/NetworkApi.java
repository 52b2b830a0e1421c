// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk;

import com.heaven7.android.third.sdk.weixin.IWXLoginCallback;

import java.util.Map;

/**
 * The app's HTTP access used by the SDK helpers: posts the data to the url and reports the
 * result to the callback.
 */
public interface NetworkApi {

    void login(String url, Map<String, String> data, IWXLoginCallback callback);
}
