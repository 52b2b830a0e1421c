package com.zalderix.driver2.common.uihelper;

import android.app.Activity;

/**
 * the select index listener. usually used for {@link MultiViewSwitcher}.
 */
public interface OnSelectIndexChangeListener {

    /**
     * called on the index of been changed.
     * @param activity the activity
     * @param source the multi view source
     * @param old the old index.
     * @param newIndex the new index
     */
    void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex);
}
