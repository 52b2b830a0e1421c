// Stand-in for the XUI library (com.xuexiang.xui), which no registry serves: written from the app's calls.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

/**
 * Told the chosen index of each column when the picker is confirmed.
 */
public interface OnOptionsSelectListener {

    /**
     * @return true to keep the picker open, false to close it
     */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
