/*
 * Turns an H5Request from the hybrid web layer into an HTTP call Observable, taking the base URL
 * from the request's platform and the verb from its method string. Parameters are read from the
 * request's JSON params into a map. For posts to the sso platform, a server timestamp is fetched
 * first, then a signed JSON body carrying params and a signCode is posted. Other methods send the
 * map through the matching api call, serialised with Gson where a body is needed, and an
 * unrecognised method yields null.
 */
package com.zalderix.passport.core;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.protocol.H5Request;
import com.zalderix.passport.encryption.SignCodeUtil;
import com.zalderix.passport.entity.PassportTimestampEntity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportRequestProtocal implements HybridJsInterface.RequestProtocal {
    private static final String TAG = PassportRequestProtocal.class.getName();

    @Override
    public Observable onProcessRequest(final H5Request h5Request) {
        String platformUrl = NetworkConfig.getApiPlatform(h5Request.getPlatform());
        String url = StringUtil.buildUrl(platformUrl, h5Request.getPath());

        HashMap<String, Object> params;
        try {
            // A JSONException during conversion falls back to the map from MapUtil.get() instead
            // of failing the request.
            params = MapUtil.jo2HashMap(h5Request.getParams());
        } catch (JSONException e) {
            e.printStackTrace();
            params = MapUtil.get();
        }

        Observable observable = null;
        // Method strings are matched case-sensitively, so "GET" or "POST" match no case and the
        // method returns null.
        switch (h5Request.getMethod()) {
            case "get":
                observable = HttpMethods.getInstance().mApi.get(url, params);
                break;
            case "post":
                // Only sso posts are signed, and the timestamp request and the signed post are
                // chained in one Observable.
                if ("sso".equals(h5Request.getPlatform())) {
                    // /passport判断是否需要从网络取时间戳
                    observable = HttpMethods.getInstance().mApi.post(PassportService.TIMESTAMP, MapUtil.empty())
                            .map(new Function<String, PassportTimestampEntity>() {
                                @Override
                                public PassportTimestampEntity apply(String s) throws Exception {
                                    // The timestamp reply is parsed as an HttpResult, and its
                                    // success, no-token and error-token codes are set from the sso
                                    // platform configuration before isSuccess is checked. A
                                    // failure becomes an ApiException that ends the stream.
                                    HttpResult<PassportTimestampEntity> httpResult = HttpMethods.mGson.fromJson(s,
                                            new TypeToken<HttpResult<PassportTimestampEntity>>() {
                                            }.getType());
                                    PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                                    httpResult.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());
                                    if (!httpResult.isSuccess())
                                        throw new ApiException(httpResult.getCode(), httpResult.getMsg());
                                    return httpResult.getResult();
                                }
                            })
                            .flatMap(new Function<PassportTimestampEntity, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(PassportTimestampEntity passportTimestampEntity) throws Exception {
                                    LogUtil.e(TAG, passportTimestampEntity.toString());
                                    try {
                                        JSONObject js = new JSONObject();
                                        // The params are re-parsed from the request's own JSON
                                        // string rather than taken from the map built above, so
                                        // the signed body keeps the page's JSON structure.
                                        js.put("params", new JSONObject(h5Request.getParams().toString()));
                                        // The signing secret is chosen by the app's hybrid
                                        // platform, not the request's. Any platform other than
                                        // trade or purchase throws, and the catch below turns that
                                        // into an error Observable.
                                        switch (HybridConfig.getPlatform()) {
                                            case "trade":
                                                // The signCode is derived from the server's
                                                // timestamp rather than the device clock.
                                                js.put("signCode", SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_TRADE, new Date(passportTimestampEntity.getTimestamp())));
                                                break;
                                            case "purchase":
                                                js.put("signCode", SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_PURCHASE, new Date(passportTimestampEntity.getTimestamp())));
                                                break;
                                            default:
                                                throw new IllegalArgumentException("no signCode, you should add a type in PlatformSecret");
                                        }
                                        return HttpMethods.getInstance().mApi.postBody(url, js.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    }
                                }
                            });
                } else
                    observable = HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(params));
                break;
            case "post-form":
                observable = HttpMethods.getInstance().mApi.post(url, params);
                break;
            case "delete":
                // Delete, put and patch send a JSON body only when params is non-empty; a null or
                // empty map calls the body-less variant instead.
                observable = (params == null || params.isEmpty()) ? HttpMethods.getInstance().mApi.delete(url) : HttpMethods.getInstance().mApi.delete(url, HttpMethods.mGson.toJson(params));
                break;
            case "put":
                observable = (params == null || params.isEmpty()) ? HttpMethods.getInstance().mApi.put(url) : HttpMethods.getInstance().mApi.put(url, HttpMethods.mGson.toJson(params));
                break;
            case "patch":
                observable = (params == null || params.isEmpty()) ? HttpMethods.getInstance().mApi.patch(url) : HttpMethods.getInstance().mApi.patch(url, HttpMethods.mGson.toJson(params));
                break;
        }
        // Null when the method matched no case.
        return observable;
    }
}
