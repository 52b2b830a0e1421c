// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util.viewhelper.action;

import android.view.View;

import com.heaven7.core.util.ViewHelper;

/**
 * Receives a view found by {@link ViewHelper#performViewGetter(int, IViewGetter)}.
 */
public interface IViewGetter<V extends View> {

    void onGotView(V view, ViewHelper vh);
}
