package com.zalderix.driver2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalderix.logistics_driver.R;

/**
 * A row of stars showing a rating. Unless it is an indicator, a tap or drag sets the rating to
 * whole stars. Attributes:
 * <pre>
 * &lt;declare-styleable name="StarRatingBar">
 *     &lt;attr name="srb_indicator" format="boolean"/>       read-only (default false)
 *     &lt;attr name="srb_max" format="integer"/>            star count (default 5)
 *     &lt;attr name="srb_rating" format="float"/>           initial rating (default 0)
 *     &lt;attr name="srb_starColor" format="color"/>        filled colour
 *     &lt;attr name="srb_starEmptyColor" format="color"/>   empty colour
 *     &lt;attr name="srb_starSize" format="dimension"/>     star size (default 16dp)
 *     &lt;attr name="srb_starSpace" format="dimension"/>    space between stars (default 4dp)
 * &lt;/declare-styleable></pre>
 */
public class StarRatingBar extends View {

    private static final int DEFAULT_STAR_COLOR = 0xFFFFB400;
    private static final int DEFAULT_EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    private boolean mIndicator;
    private int mMax;
    private float mRating;
    private int mStarColor;
    private int mEmptyColor;
    private int mStarSize;
    private int mStarSpace;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingBar, defStyleAttr, 0);
        mIndicator = a.getBoolean(R.styleable.StarRatingBar_srb_indicator, false);
        mMax = a.getInt(R.styleable.StarRatingBar_srb_max, 5);
        mRating = a.getFloat(R.styleable.StarRatingBar_srb_rating, 0);
        mStarColor = a.getColor(R.styleable.StarRatingBar_srb_starColor, DEFAULT_STAR_COLOR);
        mEmptyColor = a.getColor(R.styleable.StarRatingBar_srb_starEmptyColor, DEFAULT_EMPTY_COLOR);
        mStarSize = a.getDimensionPixelSize(R.styleable.StarRatingBar_srb_starSize, (int) (16 * density + 0.5f));
        mStarSpace = a.getDimensionPixelSize(R.styleable.StarRatingBar_srb_starSpace, (int) (4 * density + 0.5f));
        a.recycle();
        mRating = clamp(mRating);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The current rating in whole stars (a partial star counts down), e.g. 3 after tapping the
     * third star.
     */
    public int getNumStars() {
        return (int) mRating;
    }

    public float getRating() {
        return mRating;
    }

    /**
     * Sets the shown rating, kept between 0 and the star count; a fraction fills part of a star.
     */
    public void setRating(float rating) {
        float r = clamp(rating);
        if (r != mRating) {
            mRating = r;
            invalidate();
        }
    }

    private float clamp(float rating) {
        return Math.max(0, Math.min(mMax, rating));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight() + mMax * mStarSize + Math.max(0, mMax - 1) * mStarSpace;
        int h = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < mMax; i++) {
            buildStar(left, top);
            mPaint.setColor(mEmptyColor);
            canvas.drawPath(mStarPath, mPaint);
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(mStarColor);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
            left += mStarSize + mStarSpace;
        }
    }

    /** A five-pointed star inside the square at (left, top) of side mStarSize. */
    private void buildStar(float left, float top) {
        mStarPath.reset();
        float r = mStarSize / 2f;
        float cx = left + r;
        float cy = top + r;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = (i % 2 == 0) ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                int stars = (int) (x / (mStarSize + mStarSpace)) + 1;
                setRating(x < 0 ? 0 : stars);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
