/*
 * Contract for applying an H5Header update from the page.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Header;

/**
 * 处理 H5 设置的头部
 */
public interface IHybridHeaderInterface {
    void processHeader(H5Header headerData);
}
