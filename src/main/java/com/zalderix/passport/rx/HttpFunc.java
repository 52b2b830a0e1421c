/*
 * Turns a raw response string into its data inside an RxJava map step. parse decodes the string
 * with the shared Gson into an HttpResult of the given type and sets the default platform's
 * success and token codes on it. It then hands the result to the static router set by init and
 * throws ApiException unless the result succeeded. The router is shared static state: it sees
 * results only after init, and when unset the result is only checked. HttpWrapperFunc reuses parse
 * to keep the whole result.
 */
package com.zalderix.passport.rx;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.network.PlatformWraper;
import com.zalderix.hybrid.core.IRequestInterface;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 把默认平台接口返回的原文解析为 {@link HttpResult}，交给 {@link #init} 设置的路由处理后，
 * 成功时返回其中的数据，失败时抛出 {@link ApiException}
 *
 * @param <T> 数据的类型
 */
public class HttpFunc<T> implements Function<String, T> {

    private static IRequestInterface sRequestInterface;

    private final Type mType;

    /**
     * @param type HttpResult&lt;T&gt; 的类型，如 new TypeToken&lt;HttpResult&lt;X&gt;&gt;(){}.getType()
     */
    public HttpFunc(Type type) {
        this.mType = type;
    }

    /**
     * 设置所有接口结果都会经过的路由（如 token 失效时跳转登录）
     */
    public static void init(IRequestInterface requestInterface) {
        sRequestInterface = requestInterface;
    }

    public static IRequestInterface getRequestInterface() {
        return sRequestInterface;
    }

    /**
     * 解析并按默认平台的状态码检查结果，失败时抛出 ApiException
     */
    static <R> HttpResult<R> parse(String s, Type type) {
        HttpResult<R> result = HttpMethods.mGson.fromJson(s, type);
        PlatformWraper.PlatformCode platformCode = NetworkConfig.getPlatformCode(null);
        result.initCode(platformCode.getSuccess(), platformCode.getNoToken(), platformCode.getErrorToken());
        // The router sees every result, failed ones included, before the success check. This lets
        // it react to a token code before the ApiException reaches the subscriber.
        if (sRequestInterface != null) {
            sRequestInterface.route(null, result);
        }
        if (!result.isSuccess()) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result;
    }

    @Override
    public T apply(String s) throws Exception {
        HttpResult<T> result = parse(s, mType);
        return result.getResult();
    }
}
