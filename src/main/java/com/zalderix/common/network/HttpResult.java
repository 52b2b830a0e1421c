/*
 * Response envelope that Gson fills from either platform's field names. The transient status codes
 * are not part of the JSON, so they are zero after parsing until initCode supplies the platform's
 * values. Only after that do isSuccess and isTokenValid compare against the right codes.
 */
package com.zalderix.common.network;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一结构：默认平台为 {code, message, data}，sso 平台为 {respCode, respDesc, result}。
 * 判断成功与 token 状态前需先用平台的状态码调用 {@link #initCode(int, int, int)}。
 */
public class HttpResult<T> {

    /**
     * The alternate names let one class parse both platforms; for example, a respCode field fills
     * code just as code does.
     */
    @SerializedName(value = "code", alternate = {"respCode"})
    private int code;

    @SerializedName(value = "message", alternate = {"msg", "respDesc"})
    private String msg;

    @SerializedName(value = "data", alternate = {"result"})
    private T data;

    /**
     * Transient, so Gson neither reads nor writes these fields.
     */
    private transient int mSuccessCode;
    private transient int mNoTokenCode;
    private transient int mErrorTokenCode;

    public HttpResult() {
    }

    public HttpResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 设置所属平台的成功码、未登录码和 token 错误码
     */
    public void initCode(int success, int noToken, int errorToken) {
        this.mSuccessCode = success;
        this.mNoTokenCode = noToken;
        this.mErrorTokenCode = errorToken;
    }

    public boolean isSuccess() {
        return code == mSuccessCode;
    }

    /**
     * Valid means the code matches neither the not-logged-in code nor the bad-token code; a failed
     * call with another code still counts as a valid token.
     */
    public boolean isTokenValid() {
        return code != mNoTokenCode && code != mErrorTokenCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return data;
    }
}
