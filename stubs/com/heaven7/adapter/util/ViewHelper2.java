// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter.util;

import android.view.View;

import com.heaven7.core.util.ViewHelper;

/**
 * The view helper handed to {@code QuickRecycleViewAdapter#onBindData}; all setters come from
 * {@link ViewHelper}.
 */
public class ViewHelper2 extends ViewHelper {

    public ViewHelper2(View root) {
        super(root);
    }
}
