/*
 * Works like the plain color listener but takes color resource ids. It resolves them through the
 * activity's resources each time the index changes, then gives the view at newIndex the select
 * color and every other view the unselect color.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;
import android.widget.TextView;

public class TextViewColorResListener implements OnSelectIndexChangeListener{

    private final int selectColorRes;
    private final int unselectColorRes;

    public TextViewColorResListener(int selectColorRes, int unselectColorRes) {
        this.selectColorRes = selectColorRes;
        this.unselectColorRes = unselectColorRes;
    }

    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        // Resolved from the passed activity, which must be non-null; MultiViewSwitcher passes the
        // activity given to attachActivity, which is null before that call.
        final int selectColor = activity.getResources().getColor(selectColorRes);
        final int unselectColor = activity.getResources().getColor(unselectColorRes);
        Sources.MultiViewSource s = (Sources.MultiViewSource) source;
        final int count = s.getViewCount();
        for (int i = 0 ; i < count ; i ++){
            ((TextView)s.getViewAt(i)).setTextColor(i == newIndex ? selectColor : unselectColor);
        }
    }
}
