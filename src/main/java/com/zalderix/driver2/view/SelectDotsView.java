/*
 * Draws a column of text rows, each with a dot on its left, with a vertical line joining the dots.
 * A row whose string is empty is drawn as unset, with a ring, an inner dot and default text from
 * the Callback; any other string is drawn as set. setTexts stores the strings and records a hit
 * rectangle per row, onMeasure sizes the view from maxText and the row count, and onDraw paints
 * the rows. A gesture detector maps a press to the row whose rectangle, widened by clickOffset,
 * holds it and reports the tap to the Callback. Params carries the styling, texts and hit
 * rectangles, and all but the rectangles go into the saved instance state.
 */
package com.zalderix.driver2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.zalderix.driver2.utils.DrawingUtils;
import com.zalderix.logistics_driver.R;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Predicates;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> select dots view
 * <p>
 * the color and property only support single for simple. you can not custom in item.
 * this style support:
 * <pre class="prettyprint">
 * &lt;declare-styleable name="SelectDotsView">
 *         &lt;!-- the dots click range offset.(to make you better click.) -->
 *         &lt;attr name="dotClickOffset" format="dimension"/>
 *         &lt;!-- the color of set dot-->
 *         &lt;attr name="dotSetColor" format="color"/>
 *         &lt;!-- the dot un set radius -->
 *         &lt;attr name="dotUnSetOffset" format="dimension"/>
 *         &lt;attr name="dotCenterOffset" format="dimension"/>
 *         &lt;!-- the color of un set dot-->
 *         &lt;attr name="dotUnSetColor" format="color"/>
 *         &lt;!-- the line width-->
 *         &lt;attr name="lineWidth" format="dimension"/>
 *         &lt;!-- the line color-->
 *         &lt;attr name="lineColor" format="color"/>
 *         &lt;!-- max text, often be used for measuring.-->
 *         &lt;attr name="maxText" format="string"/>
 *         &lt;attr name="setTextColor" format="color"/>
 *         &lt;attr name="unsetTextColor" format="color"/>
 *         &lt;attr name="textSize" format="dimension"/>
 *         &lt;attr name="textsSpace" format="dimension"/>
 *         &lt;attr name="dotTextSpace" format="dimension"/>
 * &lt;/declare-styleable></pre>
 */
public class SelectDotsView extends View {

    private static final String TAG = "SelectDotsView";

    /**
     * One paint serves measuring and drawing; onDraw changes its style, color and stroke width row
     * by row.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetectorCompat mGesture;

    private Params mParams = new Params();
    private final Rect mRect = new Rect();
    private final RectF mRectF = new RectF();

    // temp
    private final boolean[] mState = new boolean[1];
    /**
     * Needed before anything is drawn: onDraw stops without it, and getText asks it for the text
     * of every empty string.
     */
    private Callback mCallback;

    public SelectDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectDotsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectDotsView);
        try {
            mParams.parse(array);
        } finally {
            array.recycle();
        }
        // Set before any measuring so that onMeasure, setupAreas and onDraw all use the configured
        // size.
        mPaint.setTextSize(mParams.textSize);
        mGesture = new GestureDetectorCompat(context, new GestureListener());
    }


    /**
     * set the callback
     *
     * @param cb the callback
     */
    public void setCallback(Callback cb) {
        this.mCallback = cb;
    }

    /**
     * set texts
     *
     * @param texts the texts.
     */
    public void setTexts(List<String> texts) {
        // texts must not be null. Only the row count changes the measured height, since width
        // depends on maxText alone, so a new layout pass is requested only when the count differs.
        boolean isSameSize = mParams.texts != null && mParams.texts.size() == texts.size();
        this.mParams.texts = texts;
        // Measures each row through getText, so the callback must already be set if any string is
        // empty.
        setupAreas();
        if (!isSameSize) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * set text at position
     *
     * @param position the position
     * @param text     the text
     */
    public void setText(int position, String text) {
        // Writes into the list handed to setTexts, so that list must support set; the hit
        // rectangles are not recomputed here.
        mParams.texts.set(position, text);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector consumes the event when onDown hit a row; otherwise default handling
        // applies.
        if (mGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no texts the size chosen by the superclass is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Predicates.isEmpty(mParams.texts)) {
            return;
        }
        Rect r = DrawingUtils.measure(mPaint, mParams.maxText);
        // Width is padding, the ring's diameter, the gap and the widest text; with dotRadius 10,
        // offset 5, dotTextSpace 8, a maxText 100 wide and no padding this gives 30 + 8 + 100 =
        // 138.
        int width = getPaddingLeft() + getPaddingRight()
                + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2
                + mParams.dotTextSpace + r.width();
        // Every row is assumed to be as tall as maxText; three rows 20 high with textsSpace 12
        // give 60 + 24 = 84.
        int height = getPaddingTop() + getPaddingBottom()
                + r.height() * mParams.texts.size() + mParams.textsSpace * (mParams.texts.size() - 1);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Predicates.isEmpty(mParams.texts)) {
            Logger.d(TAG, "onDraw", "no text to draw.");
            return;
        }
        if (mCallback == null) {
            Logger.d(TAG, "onDraw", "must set callback.");
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Text starts to the right of the dot column and its gap, and dots are centered in that
        // column.
        int startX = paddingLeft
                + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2
                + mParams.dotTextSpace;
        int centerX = paddingLeft + mParams.dotRadius + mParams.dotUnSetOffsetRadius;
        int startY = paddingTop;
        int cy = 0;
        int halfHeight = 0;
        for (int i = 0, size = mParams.texts.size(); i < size; i++) {
            // measure text
            String text = getText(i, mState);
            Rect r = DrawingUtils.measure(mPaint, text);

            // Saved before the line changes the stroke width and put back before the text is
            // drawn, so text never uses the line's stroke.
            float strokeWidth = mPaint.getStrokeWidth();
            int dis = r.height() + mParams.textsSpace;
            // Runs on the first row only: its text height fixes the first dot's center, and the
            // single connecting line reaches the last center assuming every row has that height.
            // With a row height of 20, textsSpace 12 and 3 rows, the line runs from y 10 to 10 + 2
            // * 32 = 74.
            if (halfHeight == 0) {
                halfHeight = r.height() / 2;
                cy = halfHeight + paddingTop;
                if (size > 1) {
                    // draw line
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mParams.lineColor);
                    mPaint.setStrokeWidth(mParams.lineWidth);
                    canvas.drawLine(centerX, cy, centerX, cy + (size - 1) * dis, mPaint);
                }
            }
            mRect.set(startX, startY, startX + r.width(), startY + r.height());
            // mRectF receives the left and top used to place this row's text.
            DrawingUtils.computeTextDrawingCoordinate(text, mPaint, mRect, mRectF);

            // draw center dot
            mPaint.setStyle(Paint.Style.FILL);
            // mState[0] was filled by getText above: an unset row gets a larger circle of the
            // unset color with the set-color dot over it, and a set row gets only the dot.
            if (!mState[0]) {
                mPaint.setColor(mParams.dotUnsetColor);
                canvas.drawCircle(centerX, cy, (mParams.dotRadius + mParams.dotUnSetOffsetRadius), mPaint);
                mPaint.setColor(mParams.dotSetColor);
                canvas.drawCircle(centerX, cy, (mParams.dotRadius), mPaint);
            } else {
                mPaint.setColor(mParams.dotSetColor);
                canvas.drawCircle(centerX, cy, mParams.dotRadius, mPaint);
            }

            // draw text
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setColor(mState[0] ? mParams.setTextColor : mParams.unsetTextColor);
            // Subtracting the negative ascent turns the top edge into a baseline, so the text's
            // top sits at mRectF.top.
            canvas.drawText(text, mRectF.left, mRectF.top - mPaint.ascent(), mPaint);

            // Both the text top and the dot center move down by one row height plus textsSpace.
            startY = startY + dis;
            cy = cy + dis;
        }
    }

    /**
     * Records each row's text rectangle with the same geometry onDraw uses, so the two must be
     * changed together for clicks to match what is shown.
     */
    private void setupAreas() {
        // make sure size enough
        mParams.prepareRects();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int startX = paddingLeft
                + (mParams.dotRadius + mParams.dotUnSetOffsetRadius) * 2
                + mParams.dotTextSpace;
        int startY = paddingTop;

        for (int i = 0, size = mParams.texts.size(); i < size; i++) {
            // measure text area
            String text = getText(i, mState);
            Rect r = DrawingUtils.measure(mPaint, text);
            int dis = r.height() + mParams.textsSpace;
            mRect.set(startX, startY, startX + r.width(), startY + r.height());

            // Copied into the row's own rectangle because mRect is reused for every row.
            mParams.mRects.get(i).set(mRect);
            startY = startY + dis;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the whole Params, texts included, so restoring brings the rows back without a new
        // setTexts call.
        return new SaveState(super.onSaveInstanceState(), mParams);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        SaveState saveState = (SaveState) state;
        // The restored Params has no hit rectangles, since they are not parceled, so they are
        // rebuilt here; that rebuild also needs the callback when any text is empty.
        this.mParams = saveState.params;
        if (mParams.texts != null) {
            setupAreas();
        }
    }

    /**
     * Reports through outState whether the row is set; mState is a shared scratch slot that only
     * the very next read can rely on. A null entry in texts fails here.
     */
    private String getText(int position, boolean[] outState) {
        String str = mParams.texts.get(position);
        if (str.isEmpty()) {
            outState[0] = false;
            return mCallback.getDefaultText(this, position);
        } else {
            outState[0] = true;
        }
        return str;
    }

    /**
     * onDraw draws nothing until this is supplied.
     */
    public interface Callback {

        String getDefaultText(SelectDotsView v, int position);

        void onClickText(SelectDotsView v, int position, String text);
    }

    /**
     * Field values act as defaults and parse overrides each one only when its attribute is
     * present; maxText has no default and stays null without the attribute.
     */
    private static class Params implements Parcelable {
        List<String> texts;
        int dotRadius = 10;
        int dotUnSetOffsetRadius = 5;
        int dotSetColor = Color.BLACK;
        int dotUnsetColor = Color.GRAY;
        int lineColor = Color.RED;
        int lineWidth = 6;
        int textSize;
        int setTextColor;
        int unsetTextColor;
        int dotTextSpace;
        int textsSpace;
        int clickOffset = 10;
        String maxText;

        /**
         * One hit rectangle per row, without click offset; the list may be longer than texts and
         * is not parceled.
         */
        List<Rect> mRects = new ArrayList<>();

        public Params() {
        }

        /**
         * Reads must follow the exact order of writeToParcel, including maxText before
         * clickOffset.
         */
        protected Params(Parcel in) {
            texts = in.createStringArrayList();
            dotRadius = in.readInt();
            dotUnSetOffsetRadius = in.readInt();
            dotSetColor = in.readInt();
            dotUnsetColor = in.readInt();
            lineColor = in.readInt();
            lineWidth = in.readInt();
            textSize = in.readInt();
            setTextColor = in.readInt();
            unsetTextColor = in.readInt();
            dotTextSpace = in.readInt();
            textsSpace = in.readInt();
            maxText = in.readString();
            clickOffset = in.readInt();
        }

        /**
         * Adds size - oldSize + 1 rectangles when short and never removes any, so going from 0 to
         * 3 rows leaves 4; readers bound their loops by the text count.
         */
        public void prepareRects() {
            int size = texts.size();
            int oldSize = mRects.size();
            if (oldSize < size) {
                for (int i = 0; i < (size - oldSize + 1); i++) {
                    mRects.add(new Rect());
                }
            }
        }


        public void parse(TypedArray ta) {
            this.dotSetColor = ta.getColor(R.styleable.SelectDotsView_dotSetColor, dotSetColor);
            this.dotUnsetColor = ta.getColor(R.styleable.SelectDotsView_dotUnSetColor, dotUnsetColor);
            this.lineColor = ta.getColor(R.styleable.SelectDotsView_lineColor, lineColor);
            this.lineWidth = ta.getDimensionPixelSize(R.styleable.SelectDotsView_lineWidth, lineWidth);
            this.dotRadius = ta.getDimensionPixelSize(R.styleable.SelectDotsView_dotRadius, dotRadius);
            this.dotUnSetOffsetRadius = ta.getDimensionPixelSize(R.styleable.SelectDotsView_dotUnSetOffset, dotUnSetOffsetRadius);

            this.textSize = ta.getDimensionPixelSize(R.styleable.SelectDotsView_textSize, textSize);
            this.setTextColor = ta.getColor(R.styleable.SelectDotsView_setTextColor, setTextColor);
            this.unsetTextColor = ta.getColor(R.styleable.SelectDotsView_unsetTextColor, unsetTextColor);
            this.dotTextSpace = ta.getDimensionPixelSize(R.styleable.SelectDotsView_dotTextSpace, dotTextSpace);
            this.textsSpace = ta.getDimensionPixelSize(R.styleable.SelectDotsView_textsSpace, textsSpace);

            this.maxText = ta.getString(R.styleable.SelectDotsView_maxText);
            this.clickOffset = ta.getDimensionPixelSize(R.styleable.SelectDotsView_clickOffset, clickOffset);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.texts);
            dest.writeInt(this.dotRadius);
            dest.writeInt(this.dotUnSetOffsetRadius);
            dest.writeInt(this.dotSetColor);
            dest.writeInt(this.dotUnsetColor);
            dest.writeInt(this.lineColor);
            dest.writeInt(this.lineWidth);
            dest.writeInt(this.textSize);
            dest.writeInt(this.setTextColor);
            dest.writeInt(this.unsetTextColor);
            dest.writeInt(this.dotTextSpace);
            dest.writeInt(this.textsSpace);
            dest.writeString(this.maxText);
            dest.writeInt(this.clickOffset);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }

    private static class SaveState extends View.BaseSavedState {

        final Params params;

        public SaveState(Parcelable superState, Params params) {
            super(superState);
            this.params = params;
        }

        public SaveState(Parcel source) {
            super(source);
            // The Params class loader is needed to find this nested class when the state is
            // unparceled.
            params = source.readParcelable(Params.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(params, flags);
        }

        public static final Parcelable.Creator<SaveState> CREATOR = new Parcelable.Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Row hit by the latest press, or -1; onDown sets it and onSingleTapUp reads it.
         */
        int index = -1;

        @Override
        public boolean onDown(MotionEvent e) {
            index = -1;
            if (Predicates.isEmpty(mParams.texts)) {
                // When this returns false and the view is not clickable, the view gets no further
                // events of that gesture.
                return false;
            }
            int x = (int) e.getX();
            int y = (int) e.getY();
            // only the areas of current texts are clickable
            for (int i = 0, size = Math.min(mParams.mRects.size(), mParams.texts.size()); i < size; i++) {
                Rect r = mParams.mRects.get(i);
                // Widens the rectangle by clickOffset on every side for the test and narrows it
                // back on both paths, so stored rectangles never drift; (40,0,140,20) with offset
                // 10 is tested as (30,-10,150,30).
                r.inset(-mParams.clickOffset, -mParams.clickOffset);
                if (r.contains(x, y)) {
                    r.inset(mParams.clickOffset, mParams.clickOffset);
                    index = i;
                    break;
                }
                r.inset(mParams.clickOffset, mParams.clickOffset);
            }
            return index >= 0;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (index >= 0) {
                // Passes the text as shown, which is the callback's default text for an empty
                // string.
                mCallback.onClickText(SelectDotsView.this, index, getText(index, mState));
                return true;
            }
            return false;
        }
    }
}
