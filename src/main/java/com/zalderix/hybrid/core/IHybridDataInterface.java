/*
 * Contract for answering an H5Native data request coming from the page.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Native;

/**
 * 处理 H5 向原生要数据的请求
 */
public interface IHybridDataInterface {
    void process(H5Native data);
}
