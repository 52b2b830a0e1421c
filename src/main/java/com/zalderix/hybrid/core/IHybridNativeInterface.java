package com.zalderix.hybrid.core;

/**
 * 原生界面（如头部菜单）回调 H5 的 js 方法
 */
public interface IHybridNativeInterface {
    void processJs(String callback);
}
