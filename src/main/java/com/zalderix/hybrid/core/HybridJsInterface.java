/*
 * Bridges JavaScript in a WebView to native code. Each @JavascriptInterface method takes a JSON
 * string and parses it with the shared Gson instance into a protocol object (h5header parses only
 * when a header listener exists). The parsed object then goes to an optional listener, to the
 * cache, to the activity stack or to the HTTP layer. Replies return through handleHybridCallback,
 * which wraps a result JSON in a call to the callback name the page supplied and runs that call on
 * the main thread. The listener and protocol fields start null and are filled through setters, and
 * each method that reads one checks it for null first, so an unset hook just switches off that
 * feature.
 */
package com.zalderix.hybrid.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.FileUtil;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.PackageUtil;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.protocol.H5Event;
import com.zalderix.hybrid.protocol.H5Forward;
import com.zalderix.hybrid.protocol.H5Get;
import com.zalderix.hybrid.protocol.H5Header;
import com.zalderix.hybrid.protocol.H5Native;
import com.zalderix.hybrid.protocol.H5Request;
import com.zalderix.hybrid.protocol.H5Set;
import com.zalderix.hybrid.protocol.H5Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridJsInterface {

    private static final String TAG = HybridJsInterface.class.getCanonicalName();

    /**
     * Used for toasts, cache access and starting activities; h5forward also finishes it when it is
     * an Activity and the mode is "clean".
     */
    private Context mContext;

    /**
     * Target of every callback script, and touched only on the main thread inside
     * handleHybridCallback.
     */
    private WebView mWebView;

    /**
     * May be null, in which case h5header ignores calls without parsing them.
     */
    private IHybridHeaderInterface mHeaderInterface;

    /**
     * Optional; it sees every parsed h5request response before the success check.
     */
    private IRequestInterface mHybridRequestInterface;

    /**
     * Without it, a non-native h5forward opens nothing but still applies the mode.
     */
    private IHybridForwardInterface mHybridForwardInterface;

    private IHybridEventInterface mEventInterface;

    private IHybridDataInterface mHybridDataInterface;

    /**
     * Gets the first chance at native forwards; returning false falls back to the implicit intent.
     */
    private ForwardProtocal mForwardProtocal;

    /**
     * Can supply the response stream for an h5request; a null return uses the built-in HTTP call.
     */
    private RequestProtocal mRequestProtocal;

    /**
     * Only the context, the WebView and the header listener are fixed here; the other hooks are
     * set later through setters and may stay null.
     */
    public HybridJsInterface(Context context, WebView webView, IHybridHeaderInterface headerInterface) {
        this.mContext = context;
        this.mWebView = webView;
        this.mHeaderInterface = headerInterface;
    }

    public void setHybridRequestInterface(IRequestInterface requestInterface) {
        this.mHybridRequestInterface = requestInterface;
    }

    public void setHybridForwardInterface(IHybridForwardInterface forwardInterface) {
        this.mHybridForwardInterface = forwardInterface;
    }

    public void setEventInterface(IHybridEventInterface eventInterface) {
        this.mEventInterface = eventInterface;
    }

    public void setHybridDataInterface(IHybridDataInterface dataInterface) {
        this.mHybridDataInterface = dataInterface;
    }

    /**
     * No subscribeOn is set, so parsing happens in subscribe on the calling bridge thread. The
     * event is then delivered on the main thread, to the optional listener first and to the
     * default EventBus second. A Gson failure, or an exception thrown by either handler, reaches
     * the error consumer, which shows it as a toast.
     */
    @JavascriptInterface
    public void h5event(final String data) {
        Observable.create(new ObservableOnSubscribe<H5Event>() {
            @Override
            public void subscribe(ObservableEmitter<H5Event> e) throws Exception {
                H5Event event = HttpMethods.mGson.fromJson(data, H5Event.class);
                e.onNext(event);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<H5Event>() {
            @Override
            public void accept(H5Event event) throws Exception {
                if (mEventInterface != null) {
                    mEventInterface.proceccEvent(event);
                }
                EventBus.getDefault().post(event);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.error(mContext, throwable);
            }
        });
    }

    /**
     * Follows the same parse-then-main-thread pattern as h5event; the early return means the data
     * is not even parsed when no header listener is set.
     */
    @JavascriptInterface
    public void h5header(final String data) {
        if (null == mHeaderInterface)
            return;
        Observable.create(new ObservableOnSubscribe<H5Header>() {
            @Override
            public void subscribe(ObservableEmitter<H5Header> e) throws Exception {
                H5Header header = HttpMethods.mGson.fromJson(data, H5Header.class);
                e.onNext(header);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<H5Header>() {
            @Override
            public void accept(H5Header h5Header) throws Exception {
                mHeaderInterface.processHeader(h5Header);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.error(mContext, throwable);
            }
        });
    }

    @JavascriptInterface
    public void h5toast(final String data) {
        Observable.create(new ObservableOnSubscribe<H5Toast>() {
            @Override
            public void subscribe(ObservableEmitter<H5Toast> e) throws Exception {
                H5Toast toast = HttpMethods.mGson.fromJson(data, H5Toast.class);
                e.onNext(toast);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<H5Toast>() {
            @Override
            public void accept(H5Toast h5Toast) throws Exception {
                String tips = h5Toast.getTips();
                String type = h5Toast.getType();
                // The three known types all show the same plain toast with the tips text; any
                // other type shows nothing.
                switch (type) {
                    case "error":
                        ToastUtil.show(mContext, tips);
                        break;
                    case "success":
                        ToastUtil.show(mContext, tips);
                        break;
                    case "normal":
                        ToastUtil.show(mContext, tips);
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.error(mContext, throwable);
            }
        });
    }

    /**
     * Runs synchronously on the bridge thread and reads the value for key from the cache chosen by
     * getCachUtil. It replies with code "200", msg "success" and data holding key and value; an
     * empty or null key replies with code "404" and msg "fail" instead. Codes are strings, not
     * numbers, and without a callback name no reply is sent.
     */
    @JavascriptInterface
    public void h5get(String data) {
        H5Get h5get = HttpMethods.mGson.fromJson(data, H5Get.class);
        String key = h5get.getKey();
        if (!TextUtils.isEmpty(key)) {
            String result = getCachUtil(mContext).getAsString(key);
            try {
                JSONObject jo = new JSONObject();
                jo.put("code", "200");
                jo.put("msg", "success");
                JSONObject data_jo = new JSONObject();
                data_jo.put("key", StringUtil.valueOf(key));
                data_jo.put("value", StringUtil.valueOf(result));
                jo.put("data", data_jo);
                handleHybridCallback(h5get.getCallback(), jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jo = new JSONObject();
                jo.put("code", "404");
                jo.put("msg", "fail");
                handleHybridCallback(h5get.getCallback(), jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The value is stored before replying, so a page that waits for the success callback can read
     * it straight back with h5get. The "-1" reply is built only when building the success JSON
     * throws; an exception from the cache put is not caught here and leaves the method.
     */
    @JavascriptInterface
    public void h5set(String data) throws IOException {
        H5Set h5Set = HttpMethods.mGson.fromJson(data, H5Set.class);
        getCachUtil(mContext).put(h5Set.getKey(), h5Set.getValue());
        try {
            JSONObject jo = new JSONObject();
            jo.put("code", "200");
            jo.put("msg", "success");
            handleHybridCallback(h5Set.getCallback(), jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject jo = new JSONObject();
                jo.put("code", "-1");
                jo.put("msg", "fail");
                handleHybridCallback(h5Set.getCallback(), jo.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {

        // Unlike the writable check, a read-only mount also counts here.
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    @JavascriptInterface
    public void h5forward(String data) {
        H5Forward h5forward = HttpMethods.mGson.fromJson(data, H5Forward.class);
        if (h5forward.isNative()) {
            Uri uri = Uri.parse(HybridConfig.getScheme() + "://" + h5forward.getUri());
            // Short-circuits: with no protocol set, or when it declines, an implicit intent
            // carrying the configured action prefix plus "forward" is sent. It is sent only if
            // some activity resolves it, so an unknown route is silently dropped.
            if (mForwardProtocal == null || !mForwardProtocal.onDispacher(uri.getHost(), uri)) {
                Intent intent = new Intent();
                intent.setAction(HybridConfig.getActionPre() + "forward");
                intent.setData(uri);
                if (PackageUtil.hasIntent(mContext, intent)) {
                    mContext.startActivity(intent);
                }
            }
        } else {
            String url = h5forward.getUri();
            // Relative paths are joined onto the platform's H5 base URL; only the https check
            // trims leading spaces.
            if (!(url.startsWith("http://") || url.trim().startsWith("https://"))) {
                url = StringUtil.buildUrl(NetworkConfig.getH5Url(h5forward.getPlatform()), url);
            }
            if (mHybridForwardInterface != null) {
                // Opens a new instance of the current context's own class, carrying the bundle the
                // forward listener builds for the URL.
                Intent intent = new Intent(mContext, mContext.getClass());
                intent.putExtras(mHybridForwardInterface.getFragmentBundle(url));
                mContext.startActivity(intent);
            }
        }
        // The mode is applied after the next screen has been started, so "clean" finishes the
        // current activity only once the next one is launched, while "normal" leaves it on the
        // back stack.
        String mode = h5forward.getMode();
        switch (mode) {
            case "clean":
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
            case "normal":
                break;

        }
    }

    @JavascriptInterface
    public void h5appdata(final String data) {
        // Parsed and handed over on the bridge thread with no switch to the main thread, unlike
        // h5event; dropped when no data listener is set.
        H5Native h5Nanive = HttpMethods.mGson.fromJson(data, H5Native.class);
        if (null != mHybridDataInterface)
            mHybridDataInterface.process(h5Nanive);
    }

    /**
     * Obtains a String response stream and runs it on the io scheduler. The reply is normalised on
     * the main thread and the page is always answered through its callback, either with the raw
     * response body on success or with a small error JSON.
     */
    @JavascriptInterface
    public void h5request(final String data) {

        final H5Request h5Request = HttpMethods.mGson.fromJson(data,
                H5Request.class);

        Observable<String> observable = null;
        // 协议拦截
        if (mRequestProtocal != null) {
            observable = mRequestProtocal.onProcessRequest(h5Request);
        }
        if (observable == null) {
            // This is the default path: the URL is the platform's API base joined with path, and
            // params become the request map.
            String path = h5Request.getPath();
            String url = StringUtil.buildUrl(
                    NetworkConfig.getApiPlatform(h5Request.getPlatform()), path);
            HashMap<String, Object> map = null;
            // Unparseable params fall back to an empty map, which makes the body-carrying methods
            // below use their no-body variants.
            try {
                map = MapUtil.jo2HashMap(h5Request.getParams());
            } catch (JSONException e) {
                e.printStackTrace();
                map = new HashMap<String, Object>(0);
            }
            String method = h5Request.getMethod();
            // Method names must match exactly in lower case. A null method becomes "", and like
            // any unknown name it yields an error stream, so the page still gets a "-1" reply.
            switch (method == null ? "" : method) {
                case "get":
                    observable = HttpMethods.getInstance().mApi.get(url, map);
                    break;
                case "post":
                    // An empty map sends no JSON body at all rather than "{}"; otherwise the map
                    // is re-serialised to a JSON string.
                    if (null == map || map.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.postBody(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.postBody(url,
                                HttpMethods.mGson.toJson(map));
                    }
                    break;
                case "put":
                    if (null == map || map.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.put(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.put(url,
                                HttpMethods.mGson.toJson(map));
                    }
                    break;
                case "delete":
                    if (null == map || map.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.delete(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.delete(url,
                                HttpMethods.mGson.toJson(map));
                    }
                    break;
                case "patch":
                    if (null == map || map.isEmpty()) {
                        observable = HttpMethods.getInstance().mApi.patch(url);
                    } else {
                        observable = HttpMethods.getInstance().mApi.patch(url,
                                HttpMethods.mGson.toJson(map));
                    }
                    break;
                case "post-form":
                    // Unlike "post", the map is handed over as it is, not as a JSON string.
                    observable = HttpMethods.getInstance().mApi
                            .post(url, map);
                    break;
                default:
                    observable = Observable.error(new IllegalArgumentException("unsupported method: " + method));
                    break;
            }

        }

        // These one-element arrays let the anonymous map and error consumers share which field
        // names the server used, so the error reply follows the server's naming.
        final String[] dataKey = new String[1];
        final String[] codeKey = new String[1];
        final String[] msgKey = new String[1];

        // observeOn comes before map, so the JSON parsing and the route hook run on the main
        // thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String result) throws Exception {
                        JSONObject jo = new JSONObject(result);
                        String pd = null;
                        int pc = -1;
                        String pm = null;
                        String[] dataKeys = new String[]{"data", "result"};
                        String[] codeKeys = new String[]{"code", "respCode"};
                        String[] msgKeys = new String[]{"msg", "respDesc"};
                        // Each loop tries the first name, then the second, and when neither is
                        // present the key is left at the second name. For example, a body with
                        // respCode 0, respDesc "ok" and a result object picks result, respCode and
                        // respDesc, while a body with no code key leaves pc at -1.
                        for (int i = 0; i < 2; i++) {
                            dataKey[0] = dataKeys[i];
                            if (jo.has(dataKey[0])) {
                                // getString also returns a nested object or array as its JSON
                                // text.
                                pd = jo.getString(dataKey[0]);
                                break;
                            }
                        }
                        for (int i = 0; i < 2; i++) {
                            codeKey[0] = codeKeys[i];
                            if (jo.has(codeKey[0])) {
                                // getInt accepts numeric strings too, but a non-numeric code
                                // throws, which sends the request to the error consumer with code
                                // "-1".
                                pc = jo.getInt(codeKey[0]);
                                break;
                            }
                        }
                        for (int i = 0; i < 2; i++) {
                            msgKey[0] = msgKeys[i];
                            if (jo.has(msgKey[0])) {
                                pm = jo.getString(msgKey[0]);
                                break;
                            }
                        }

                        HttpResult<String> r = new HttpResult<String>(pc, pm, pd);
                        PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode(h5Request.getPlatform());
                        // Success is decided by the platform's own success and token codes passed
                        // to initCode, not by a fixed value.
                        r.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());
                        // 路由
                        if (mHybridRequestInterface != null) {
                            // The route hook gets the raw request JSON and the parsed result for
                            // every response, successful or not, before the success check.
                            mHybridRequestInterface.route(data, r);
                        }
                        if (r.isSuccess()) {
                            // On success the untouched response body is forwarded, not the
                            // extracted data field.
                            return result;
                        } else {
                            throw new ApiException(r.getCode(), r.getMsg());
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // 统一处理回调
                        handleHybridCallback(h5Request.getCallback(), result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        LogUtil.e(TAG, t.toString());
                        JSONObject jo = new JSONObject();
                        // Null keys mean map never ran, for example after a network or HTTP error
                        // before any body was parsed, so the reply falls back to respCode and
                        // respDesc.
                        if (null == codeKey[0]) {
                            codeKey[0] = "respCode";
                        }
                        if (null == msgKey[0]) {
                            msgKey[0] = "respDesc";
                        }
                        // API errors keep the server's code and message; any other failure,
                        // including JSON parse errors and unsupported methods, reports the string
                        // "-1".
                        if (t instanceof ApiException) {
                            ApiException e = (ApiException) t;
                            jo.put(codeKey[0], e.getmErrorCode());
                            jo.put(msgKey[0], e.getMessage());
                        } else {
                            jo.put(codeKey[0], "-1");
                            jo.put(msgKey[0], (null != t) ? t.getMessage() : "android platform error!");
                        }
                        // 统一处理回调
                        handleHybridCallback(h5Request.getCallback(), jo.toString());
                    }
                });
    }

    /**
     * Builds callback(data): onDone with {"code":"200"} gives onDone({"code":"200"}), and empty
     * data gives onDone(). Nothing runs without a callback name. Data is inserted as it is, so it
     * must already be a valid JavaScript expression such as JSON. The script runs on the main
     * thread, where the WebView must be used: through evaluateJavascript from KitKat on, and by
     * loading a javascript: URL before that.
     */
    public void handleHybridCallback(final String callback, final String data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                StringBuilder sb = new StringBuilder();
                sb.append(callback);
                sb.append("(");
                if (!TextUtils.isEmpty(data)) {
                    sb.append(data);
                }
                sb.append(")");
                e.onNext(sb.toString());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

            @Override
            public void accept(String script) throws Exception {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(script, null);
                } else {
                    mWebView.loadUrl("javascript:" + script);
                }

            }
        });
    }

    /**
     * Static, so other code can reach the same store. The internal cache is returned when its
     * "storage" entry equals "disable", when external storage is not both writable and readable,
     * or when a com_zalderix_hybrid folder under the external root neither exists nor can be
     * created. Otherwise a cache in that folder is opened with 50 * 1000 * 1000 as a long
     * (50,000,000) and Integer.MAX_VALUE as its two further arguments.
     */
    public static CacheUtil getCachUtil(Context context) {
        String value = CacheUtil.get(context).getAsString("storage");
        if ("disable".equals(value)) {
            return CacheUtil.get(context);
        }
        if (!FileUtil.isExternalStorageWritable() || !FileUtil.isExternalStorageReadable()) {
            return CacheUtil.get(context);
        }
        File sd = new File(Environment.getExternalStorageDirectory(), "com_zalderix_hybrid");
        boolean flag = sd.exists();
        if (!flag) {
            flag = sd.mkdirs();
        }
        if (!flag) {
            return CacheUtil.get(context);
        } else {
            return CacheUtil.get(sd, 50 * 1000 * 1000L, Integer.MAX_VALUE);
        }
    }

    public void setForwardProtocal(ForwardProtocal forwardProtocal) {
        this.mForwardProtocal = forwardProtocal;
    }

    public static interface ForwardProtocal {
        /**
         * Implementations return true when they have handled the uri; type is the uri's host.
         */
        boolean onDispacher(String type, Uri uri);
    }

    public void setRequestProtocal(RequestProtocal requestProtocal) {
        this.mRequestProtocal = requestProtocal;
    }

    public static interface RequestProtocal {
        /**
         * Declared with a raw Observable, but h5request treats what it emits as the String
         * response body; returning null falls through to the built-in HTTP call.
         */
        Observable onProcessRequest(H5Request request);
    }


}
