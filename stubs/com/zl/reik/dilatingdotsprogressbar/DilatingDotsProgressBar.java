// Stand-in for the DilatingDotsProgressBar widget (com.zl.reik.dilatingdotsprogressbar), which no
// registry serves: written from the app's calls.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A row of three dots that grow and shrink one after another while loading is shown.
 */
public class DilatingDotsProgressBar extends View {

    private static final int DOT_COUNT = 3;
    private static final long CYCLE_MS = 1200L;
    /** Smallest dot radius, as a share of the largest. */
    private static final float MIN_SCALE = 0.5f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mPhase;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GRAY);
        mAnimator.setDuration(CYCLE_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Shows the dots and starts them dilating.
     */
    public void showNow() {
        setVisibility(VISIBLE);
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /**
     * Stops the dots and hides them.
     */
    public void hideNow() {
        mAnimator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) DOT_COUNT;
        float maxRadius = Math.min(slot, height) / 2f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Each dot peaks a third of a cycle after the one before it.
            float t = (mPhase - i / (float) DOT_COUNT + 1f) % 1f;
            float wave = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * t));
            float radius = maxRadius * (MIN_SCALE + (1f - MIN_SCALE) * wave);
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
