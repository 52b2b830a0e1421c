/*
 * For each TextView in a MultiViewSource, sets the top drawable from the provider. Only the view
 * at newIndex asks for the selected variant, and subclasses supply the drawable ids.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;
import android.widget.TextView;

/**
 * text view top drawable listener.
 * @see Sources.MultiViewSource
 */
public abstract class TextViewDrawableTopListener implements OnSelectIndexChangeListener , TextViewDrawableProvider{

    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        Sources.MultiViewSource s = (Sources.MultiViewSource) source;
        final int count = s.getViewCount();
        for (int i = 0 ; i < count ; i ++){
            TextView tv= ((TextView)s.getViewAt(i));
            // The other three sides are set to null, which removes any start, end or bottom
            // drawables.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    getDrawable(activity, i, newIndex == i), null, null);
        }
    }
}
