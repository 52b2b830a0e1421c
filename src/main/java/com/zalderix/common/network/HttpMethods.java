/*
 * Builds one process-wide Retrofit client whose calls return the raw response text as RxJava
 * Observables. Callers reach it through getInstance().mApi. Api wraps the annotated ApiService
 * interface and turns JSON strings into request bodies. An OkHttp interceptor reads the current
 * token from NetworkConfig on every request. The base address is read from NetworkConfig once,
 * when the singleton is built, so the configuration must be set before the first getInstance call.
 */
package com.zalderix.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求入口：{@code HttpMethods.getInstance().mApi} 发出请求，返回响应体原文。
 * 相对地址以默认接口平台为根；登录 token 放在请求头 "token" 中。
 * 第一次调用 {@link #getInstance()} 前需先调用 {@link NetworkConfig#initNetworkConfig}。
 */
public class HttpMethods {

    /**
     * Shared Gson instance for callers that parse the response strings.
     */
    public static Gson mGson = new Gson();

    private static final String HEADER_TOKEN = "token";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static Context sAppContext;
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built instance.
     */
    private static volatile HttpMethods sInstance;

    public final Api mApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read per request rather than fixed at build time, so a
                        // later setToken takes effect without rebuilding the client; header() also
                        // replaces any token header the request already had.
                        String token = NetworkConfig.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header(HEADER_TOKEN, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // getApiPlatform(null) resolves to the default platform; if NetworkConfig was never
        // initialised it yields null, and the Retrofit builder throws, which fails getInstance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConfig.getApiPlatform(null))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = new Api(retrofit.create(ApiService.class));
    }

    public static void setAppContext(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static HttpMethods getInstance() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both passed the first check from building two clients.
        if (sInstance == null) {
            synchronized (HttpMethods.class) {
                if (sInstance == null) {
                    sInstance = new HttpMethods();
                }
            }
        }
        return sInstance;
    }

    /**
     * 请求方法：get 带查询参数，post 为表单，postBody/put/patch/delete 的字符串参数为 JSON 请求体
     */
    public static class Api {

        private final ApiService mService;

        Api(ApiService service) {
            this.mService = service;
        }

        /**
         * Wraps a JSON string in a body with the UTF-8 JSON content type, for the body-carrying
         * PUT, PATCH, POST and DELETE calls.
         */
        private static RequestBody json(String json) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }

        /**
         * Map entries become URL query parameters; relative URLs resolve against the default
         * platform's base, and absolute URLs override it.
         */
        public Observable<String> get(String url, Map<String, Object> params) {
            return mService.get(url, params);
        }

        /**
         * Map entries are sent as a form-encoded body.
         */
        public Observable<String> post(String url, Map<String, Object> params) {
            return mService.post(url, params);
        }

        public Observable<String> postBody(String url) {
            return mService.post(url);
        }

        public Observable<String> postBody(String url, String json) {
            return mService.postBody(url, json(json));
        }

        public Observable<String> put(String url) {
            return mService.put(url);
        }

        public Observable<String> put(String url, String json) {
            return mService.putBody(url, json(json));
        }

        public Observable<String> patch(String url) {
            return mService.patch(url);
        }

        public Observable<String> patch(String url, String json) {
            return mService.patchBody(url, json(json));
        }

        public Observable<String> delete(String url) {
            return mService.delete(url);
        }

        public Observable<String> delete(String url, String json) {
            return mService.deleteBody(url, json(json));
        }

        public Observable<ResponseBody> download(String url) {
            return mService.download(url);
        }
    }

    interface ApiService {

        @GET
        Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @FieldMap Map<String, Object> params);

        @POST
        Observable<String> post(@Url String url);

        @POST
        Observable<String> postBody(@Url String url, @Body RequestBody body);

        @PUT
        Observable<String> put(@Url String url);

        @PUT
        Observable<String> putBody(@Url String url, @Body RequestBody body);

        @PATCH
        Observable<String> patch(@Url String url);

        @PATCH
        Observable<String> patchBody(@Url String url, @Body RequestBody body);

        @DELETE
        Observable<String> delete(@Url String url);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<String> deleteBody(@Url String url, @Body RequestBody body);

        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
