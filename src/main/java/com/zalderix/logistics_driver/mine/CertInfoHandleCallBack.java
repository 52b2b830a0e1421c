/*
 * Declares a single no-argument callback, handleMessage, that returns nothing.
 */
package com.zalderix.logistics_driver.mine;

public interface CertInfoHandleCallBack {
    void handleMessage();
}
