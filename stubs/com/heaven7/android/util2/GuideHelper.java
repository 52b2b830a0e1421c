// Stand-in for the heaven7 android-util2 library, which no registry serves: written from the app's calls.
package com.heaven7.android.util2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heaven7.android.component.guide.AppGuideComponent;

/**
 * A guide overlay built from a layout, laid over the activity's content. The app only creates it,
 * sets its key listener and dismisses it: nothing in the app puts it on screen, so this stand-in
 * has no show call, and dismiss() acts only on an overlay that is on screen.
 */
public class GuideHelper implements AppGuideComponent {

    private final Activity mActivity;
    private final int mLayoutId;
    private View.OnKeyListener mKeyListener;
    /** the overlay while it is on screen */
    private View mGuideView;

    public GuideHelper(Activity activity, int layoutId) {
        this.mActivity = activity;
        this.mLayoutId = layoutId;
    }

    /**
     * The listener gets the key events of the overlay while it is on screen.
     */
    public void setOnKeyListener(View.OnKeyListener listener) {
        this.mKeyListener = listener;
        if (mGuideView != null) {
            mGuideView.setOnKeyListener(listener);
        }
    }

    /**
     * Removes the overlay if it is on screen.
     */
    public void dismiss() {
        View view = mGuideView;
        if (view != null) {
            mGuideView = null;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
