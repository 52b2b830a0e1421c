package com.zalderix.driver2.common.uihelper;

import android.app.Activity;

/**
 * the on click filter.
 */
public interface OnClickFilter {

    /**
     * filter on click event.
     * @param activity the activity
     * @param source  the multi view source
     * @param newIndex the new index
     * @return true to block the next {@link OnSelectIndexChangeListener }
     * @see OnSelectIndexChangeListener
     */
    boolean filter(Activity activity, Object source, int newIndex);
}
