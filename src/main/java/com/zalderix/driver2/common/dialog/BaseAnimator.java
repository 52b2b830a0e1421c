package com.zalderix.driver2.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;

/**
 * An enter or exit animation of a dialog's content view.
 */
public abstract class BaseAnimator {

    private long mDuration = 250;

    public BaseAnimator setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * Creates the animator that moves the view.
     */
    protected abstract Animator onCreateAnimator(View view);

    /**
     * Plays the animation on the view, then runs endAction (may be null).
     */
    public void start(View view, final Runnable endAction) {
        Animator animator = onCreateAnimator(view);
        animator.setDuration(mDuration);
        if (endAction != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        animator.start();
    }

    /**
     * The default enter animation for a dialog of the gravity: a slide in from the bottom or top
     * edge for a bottom or top dialog, otherwise a fade in.
     */
    static BaseAnimator enterOf(int gravity) {
        return new SlideFadeAnimator(gravity, true);
    }

    /**
     * The reverse of {@link #enterOf(int)}.
     */
    static BaseAnimator exitOf(int gravity) {
        return new SlideFadeAnimator(gravity, false);
    }

    private static class SlideFadeAnimator extends BaseAnimator {
        private final int gravity;
        private final boolean enter;

        SlideFadeAnimator(int gravity, boolean enter) {
            this.gravity = gravity;
            this.enter = enter;
        }

        @Override
        protected Animator onCreateAnimator(View view) {
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float from;
            if (vertical == Gravity.BOTTOM) {
                from = view.getResources().getDisplayMetrics().heightPixels;
            } else if (vertical == Gravity.TOP) {
                from = -view.getResources().getDisplayMetrics().heightPixels;
            } else {
                float a0 = enter ? 0f : 1f;
                return ObjectAnimator.ofFloat(view, View.ALPHA, a0, 1f - a0);
            }
            return enter ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f)
                    : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, from);
        }
    }
}
