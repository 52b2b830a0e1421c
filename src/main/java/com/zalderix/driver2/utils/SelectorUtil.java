/*
 * Builds state-based drawables and color lists from three values: one for pressed, one for
 * selected or focused, and one for normal.
 */
package com.zalderix.driver2.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Extends View only so the static methods can reach View's protected state-set constants; the
 * private constructor keeps it from being instantiated.
 */
public final class SelectorUtil extends View {

    private SelectorUtil(Context context) {
        super(context);
    }

    public static StateListDrawable getSelectorDrawable(Context context, int normal, int selected, int pressed) {
        if (context == null) {
            return null;
        }
        StateListDrawable selector = new StateListDrawable();
        Resources res = context.getResources();
        Drawable normalDrawable = res.getDrawable(normal);
        Drawable selectedDrawable = res.getDrawable(selected);
        Drawable pressedDrawable = res.getDrawable(pressed);

        // View pressed, selected
        selector.addState(PRESSED_ENABLED_STATE_SET, pressedDrawable);
        // View selected
        selector.addState(ENABLED_SELECTED_STATE_SET, selectedDrawable);
        // View selected
        selector.addState(FOCUSED_STATE_SET, selectedDrawable);
        // View normal
        selector.addState(ENABLED_STATE_SET, normalDrawable);
        // View default
        selector.addState(EMPTY_STATE_SET, normalDrawable);
        return selector;
    }

    public static ColorStateList getSelectorColor(Context context, int normal, int selected, int pressed) {
        if (context == null) {
            return null;
        }

        // Uses the same five state sets in the same order as the drawable selector, with each
        // color at the matching index; ColorStateList also takes the first matching entry.
        int[][] states = new int[5][];
        int[] colors = new int[5];

        // View pressed, selected
        states[0] = PRESSED_ENABLED_STATE_SET;
        // View selected
        states[1] = ENABLED_SELECTED_STATE_SET;
        // View selected
        states[2] = FOCUSED_STATE_SET;
        // View normal, not selected
        states[3] = ENABLED_STATE_SET;
        // View default
        states[4] = EMPTY_STATE_SET;

        colors[0] = pressed;
        colors[1] = selected;
        colors[2] = selected;
        colors[3] = normal;
        colors[4] = normal;

        return new ColorStateList(states, colors);
    }
}
