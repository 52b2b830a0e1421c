/*
 * Sets the background of each view in a MultiViewSource to one of two drawables: the select
 * drawable for the view at newIndex and the unselect drawable for all others.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewBackgroundListener implements OnSelectIndexChangeListener{

    /**
     * The same Drawable instance is set as the background of every unselected view.
     */
    private final Drawable selelect;
    private final Drawable unseelct;

    public ViewBackgroundListener(Drawable selelect, Drawable unseelct) {
        this.selelect = selelect;
        this.unseelct = unseelct;
    }
    /**
     * Wraps raw color values in ColorDrawables.
     */
    public ViewBackgroundListener(int selelectColor, int unselectColor) {
        this(new ColorDrawable(selelectColor), new ColorDrawable(unselectColor));
    }
    /**
     * Resolves the color resource ids once, here in the constructor, through the given context.
     */
    public ViewBackgroundListener(Context context, int selelectColorRes, int unselectColorRes) {
        this(new ColorDrawable(context.getResources().getColor(selelectColorRes)), new ColorDrawable(context.getResources().getColor(unselectColorRes)));
    }

    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        Sources.MultiViewSource s = (Sources.MultiViewSource) source;
        final int count = s.getViewCount();
        // Each view is cast to TextView, so every view in the source must be one.
        for (int i = 0 ; i < count ; i ++){
            ((TextView)s.getViewAt(i)).setBackground(i == newIndex ? selelect : unseelct);
        }
    }
}
