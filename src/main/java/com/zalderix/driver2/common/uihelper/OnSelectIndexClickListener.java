package com.zalderix.driver2.common.uihelper;

import android.app.Activity;

/**
 * the select index listener. usually used for {@link MultiViewSwitcher}.
 */
public interface OnSelectIndexClickListener {

    /**
     * called on click some index and the index belong to  {@link MultiViewSwitcher}.
     * only called when the clicked index is already the select index.
     *
     * @param activity the activity
     * @param source the multi view source
     * @param index the click index.
     */
    void onClickSelectIndex(Activity activity, Object source, int index);
}
