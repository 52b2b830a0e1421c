/*
 * Talks to the sso passport platform, with its endpoint URLs built from that platform's base
 * address when the class initialises. checkUpdate fetches a list of hybrid resource versions and
 * asks HybridService to update each key whose cached version or source url differs from the
 * server's. logout fetches a server timestamp, then posts the token with a signCode computed for
 * the app's platform. Both flows parse replies as HttpResult using the sso success and token codes
 * before checking success.
 */
package com.zalderix.passport.core;

import android.content.Context;
import android.text.TextUtils;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridService;
import com.zalderix.passport.encryption.SignCodeUtil;
import com.zalderix.passport.entity.PassportTimestampEntity;
import com.zalderix.passport.entity.PassportVersionEntity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PassportService {
    private static final String TAG = PassportService.class.getName();
    /**
     * Evaluated once when the class initialises, so the three URLs below are fixed from then on.
     */
    private static final String BASEURL = NetworkConfig.getApiPlatform("sso");
    // PASSPORT VERSION
    public final static String VERSION = StringUtil.buildUrl(BASEURL, "v1/mobile/get/sdk/dynamic/version");
    // PASSPORT TIMESTAMP
    public final static String TIMESTAMP = StringUtil.buildUrl(BASEURL, "v1/mobile/get/server/timestamp");
    // LOGOUT
    public final static String LOGOUT = StringUtil.buildUrl(BASEURL, "v1/mobile/user/logout/token");

    public static void checkUpdate(final Context context) {
        // The subscription returned here is not kept, and any error, including an unsuccessful sso
        // result, is only logged by the error consumer.
        HttpMethods.getInstance().mApi.post(VERSION, MapUtil.empty())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<PassportVersionEntity>>() {
                    @Override
                    public List<PassportVersionEntity> apply(String s) throws Exception {
                        HttpResult<List<PassportVersionEntity>> result = HttpMethods.mGson.fromJson(s,
                                new TypeToken<HttpResult<List<PassportVersionEntity>>>() {
                                }.getType());

                        PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                        result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());

                        if (!result.isSuccess()) {
                            throw new ApiException(result.getCode(), result.getMsg());
                        }
                        // Each entry of this list is then emitted separately by the flatMap below,
                        // so accept handles one key per call.
                        return result.getResult();
                    }
                })
                .flatMap(new Function<List<PassportVersionEntity>, ObservableSource<PassportVersionEntity>>() {
                    @Override
                    public ObservableSource<PassportVersionEntity> apply(final List<PassportVersionEntity> passportVersionEntities) throws Exception {
                        return Observable.fromIterable(passportVersionEntities);
                    }
                })
                .subscribe(new Consumer<PassportVersionEntity>() {
                    @Override
                    public void accept(PassportVersionEntity passportVersionEntity) throws Exception {
                        LogUtil.e(TAG, passportVersionEntity.toString());
                        String key = passportVersionEntity.getKey();
                        String v = passportVersionEntity.getVersion();

                        // Entries with no key are skipped, since the key names both cache lookups
                        // compared below.
                        if (key != null) {
                            // The version cached under key plus HybridService.VERSION_SUFFIX and
                            // the url cached under the bare key are compared with this entry.
                            String url = passportVersionEntity.getUrl();
                            // A null version, or one that differs from the installed version,
                            // always triggers an update.
                            if (v == null || !v.equals(CacheUtil.get(context).getAsString(key + HybridService.VERSION_SUFFIX))) {
                                HybridService.update(context, key, v, url);
                            } else {
                                // The same version from another url is fetched again.
                                String preUrl = CacheUtil.get(context).getAsString(key);
                                // For example, with version 3 and url a cached, server version 3
                                // with url b triggers an update, while server version 3 with url a
                                // does nothing.
                                if (TextUtils.isEmpty(preUrl) || !preUrl.equals(url)) {
                                    HybridService.update(context, key, v, url);
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown in accept also ends the stream here, so entries
                        // after a failing one are not processed.
                        LogUtil.e(TAG, throwable.toString());
                    }
                });
    }

    /**
     * The returned Observable emits the raw logout reply string. An unsuccessful timestamp result
     * arrives as an ApiException, and a signing problem arrives as the exception caught below.
     */
    public static Observable<String> logout(final Context context,final String token) {
        return HttpMethods.getInstance().mApi.post(TIMESTAMP, MapUtil.empty())
                .map(new Function<String, PassportTimestampEntity>() {
                    @Override
                    public PassportTimestampEntity apply(String s) throws Exception {
                        HttpResult<PassportTimestampEntity> result = HttpMethods.mGson.fromJson(s,
                                new TypeToken<HttpResult<PassportTimestampEntity>>() {
                                }.getType());

                        PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode("sso");
                        result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());

                        if (!result.isSuccess()) {
                            throw new ApiException(result.getCode(), result.getMsg());
                        }
                        return result.getResult();
                    }
                })
                .flatMap(new Function<PassportTimestampEntity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(PassportTimestampEntity passportTimestampEntity) throws Exception {
                        LogUtil.e(TAG, passportTimestampEntity.toString());
                        try {
                            JSONObject js = new JSONObject();
                            JSONObject json = new JSONObject();
                            // The token is nested inside params, so the posted body has the form
                            // {"params":{"token":...},"signCode":...}.
                            json.put("token", token);
                            js.put("params", json);
                            // Trade and purchase select their own secret. Any other platform
                            // throws, and the catch turns that into an error Observable.
                            switch (HybridConfig.getPlatform()) {
                                case "trade":
                                    js.put("signCode", SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_TRADE, new Date(passportTimestampEntity.getTimestamp())));
                                    break;
                                case "purchase":
                                    js.put("signCode", SignCodeUtil.getSignCode(SignCodeUtil.PlatformSecret.PLATFORM_PURCHASE, new Date(passportTimestampEntity.getTimestamp())));
                                    break;
                                default:
                                    throw new IllegalArgumentException("no signCode, you should add a type in PlatformSecret");
                            }
                            return HttpMethods.getInstance().mApi.postBody(LOGOUT, js.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
