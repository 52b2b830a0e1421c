// Stand-in for the freight-platform location SDK (com.hdgq.locationlib), which no registry serves and
// which reports to a government tracking service from the device: written from the app's calls.
package com.hdgq.locationlib.listener;

/**
 * Result of an SDK call.
 */
public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
