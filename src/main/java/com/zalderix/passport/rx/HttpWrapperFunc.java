/*
 * Map step that runs the same parse and check as HttpFunc but hands on the whole HttpResult. A
 * successful answer therefore also gives the subscriber its code and message.
 */
package com.zalderix.passport.rx;

import com.zalderix.common.network.HttpResult;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 与 {@link HttpFunc} 相同的解析与检查，但返回整个 {@link HttpResult}
 *
 * @param <T> 数据的类型
 */
public class HttpWrapperFunc<T> implements Function<String, HttpResult<T>> {

    private final Type mType;

    public HttpWrapperFunc(Type type) {
        this.mType = type;
    }

    @Override
    public HttpResult<T> apply(String s) throws Exception {
        return HttpFunc.parse(s, mType);
    }
}
