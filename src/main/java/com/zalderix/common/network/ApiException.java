/*
 * Runtime exception that carries the server's business status code along with its message.
 */
package com.zalderix.common.network;

/**
 * 接口返回的业务错误：code 为服务端的状态码，message 为服务端的提示
 */
public class ApiException extends RuntimeException {

    private int mErrorCode;

    public ApiException(int code, String msg) {
        super(msg);
        this.mErrorCode = code;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }
}
