/*
 * Abstraction of the error page view: its root, reload and refresh controls, image and shown
 * state.
 */
package com.zalderix.driver2.common.error;

import android.view.View;

public interface ViewDelegate {
    View getView();
    View getReloadView();
    View getRefreshView();
    void show(int code, String msg, Throwable throwable);
    void hide();
    void setImageResource(int resId);
    void reset();
}
