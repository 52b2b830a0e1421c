// Stand-in for the heaven7 android-util2 library, which no registry serves: written from the app's calls.
package com.heaven7.android.util2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Edits a GradientDrawable and sets it as a view's background.
 */
public final class GradientHelper {

    private final View mView;
    private GradientDrawable mDrawable;

    private GradientHelper(View view, GradientDrawable drawable) {
        this.mView = view;
        this.mDrawable = drawable;
    }

    /**
     * @param drawable the drawable to edit; when null, the view's background if it is a
     *                 GradientDrawable, or else a new one.
     */
    public static GradientHelper of(View view, GradientDrawable drawable) {
        if (drawable == null) {
            Drawable bg = view.getBackground();
            drawable = bg instanceof GradientDrawable ? (GradientDrawable) bg : new GradientDrawable();
        }
        return new GradientHelper(view, drawable);
    }

    /**
     * Makes the drawable's state its own, so edits don't reach other users of the same resource.
     */
    public GradientHelper mutate() {
        mDrawable = (GradientDrawable) mDrawable.mutate();
        return this;
    }

    public GradientHelper setSolidColor(int color) {
        mDrawable.setColor(color);
        return this;
    }

    public GradientHelper setStroke(int width, int color) {
        mDrawable.setStroke(width, color);
        return this;
    }

    public void apply() {
        mView.setBackground(mDrawable);
    }
}
