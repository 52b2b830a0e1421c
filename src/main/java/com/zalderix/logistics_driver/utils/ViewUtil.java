/*
 * Two static view helpers: one attaches a centered, parent-filling placeholder view to a
 * container, the other builds a two-entry color list for selected and unselected views.
 */
package com.zalderix.logistics_driver.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUtil {
    public static void addEmptyView(ViewGroup rootView, View emptyView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        rootView.addView(emptyView, lp);
    }


    public static ColorStateList createColorStateList(String colorCheck, String colorDefault) {
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, so both
        // arguments must be valid color strings.
        int[] colors = new int[]{Color.parseColor(colorCheck), Color.parseColor(colorDefault)};
        // States are matched in order and the empty set matches anything, so it has to stay last;
        // a selected view gets colorCheck, any other view gets colorDefault.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }
}
