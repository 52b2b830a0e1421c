package com.zalderix.hybrid.core;

import com.zalderix.common.network.HttpResult;

/**
 * 接口结果的路由：每个结果（已按平台状态码初始化）都会交给它，如 token 失效时跳转登录
 */
public interface IRequestInterface {
    /**
     * @param url    请求（H5 请求时为其原始数据，原生请求时为 null）
     * @param result 接口结果
     */
    void route(String url, HttpResult result);
}
