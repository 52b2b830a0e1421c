/*
 * Contract for handling an H5Event that the page raised.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Event;

/**
 * 处理 H5 发出的事件
 */
public interface IHybridEventInterface {
    void proceccEvent(H5Event event);
}
