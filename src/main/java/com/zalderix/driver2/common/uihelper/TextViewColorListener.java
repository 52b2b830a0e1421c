/*
 * Recolors every TextView in a MultiViewSource on each change. The view at newIndex gets the
 * select color and all others get the unselect color, so the old index is not used.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;
import android.widget.TextView;

public class TextViewColorListener implements OnSelectIndexChangeListener{

    /**
     * Color values are applied as given (packed ARGB ints), not as resource ids.
     */
    private final int selectColor;
    private final int unselectColor;

    public TextViewColorListener(int selectColor, int unselectColor) {
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
    }

    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        Sources.MultiViewSource s = (Sources.MultiViewSource) source;
        final int count = s.getViewCount();
        for (int i = 0 ; i < count ; i ++){
            ((TextView)s.getViewAt(i)).setTextColor(i == newIndex ? selectColor : unselectColor);
        }
    }
}
