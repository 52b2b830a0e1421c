// Stand-in for the heaven7 SlidingTabLayout widget (org.heaven7.core.view), which no registry serves: written from the app's calls.
package org.heaven7.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs for a ViewPager, one per page, titled with the adapter's
 * page titles. Tapping a tab shows its page; paging moves the selection indicator (a bar under
 * the selected tab) and colours the selected title. Tabs spread over the width when they fit.
 * Optional: a line along the bottom, dividers between tabs (coloured by the
 * {@link TabColorizer}), custom tab layouts and a {@link TabDecoration} that draws instead.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours of the indicator and the dividers per tab position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /** Draws parts of the tab row instead of the defaults; each method returns true when it drew. */
    public interface TabDecoration {
        /** The bar under the selected tab, inside indicatorRect. */
        boolean drawHorizontalIndicator(Canvas canvas, Paint paint, Rect indicatorRect);

        /** The line along the bottom of the row, inside underlineRect. */
        boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect underlineRect);

        /** A divider between two tabs of tabView (the row of tabs), from left to right. */
        boolean drawVerticalIndicator(Canvas canvas, ViewGroup tabView, Paint paint, int left, int right);
    }

    /** A colorizer reading its colours from colour resources. */
    public abstract static class AbsTabColorizer implements TabColorizer {
        private final Context mContext;

        public AbsTabColorizer(Context context) {
            this.mContext = context;
        }

        protected abstract int getDividerColorRes(int position);

        protected abstract int getIndicatorColorRes(int position);

        @Override
        public int getIndicatorColor(int position) {
            return mContext.getResources().getColor(getIndicatorColorRes(position));
        }

        @Override
        public int getDividerColor(int position) {
            return mContext.getResources().getColor(getDividerColorRes(position));
        }
    }

    /** A page-change listener whose methods do nothing; override what is needed. */
    public static class SlidingPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;
    private static final int DEFAULT_UNDERLINE_COLOR = 0x26000000;

    private final TabStrip mTabStrip;
    private final List<TextView> mTitleViews = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mSelectedTextColorRes;
    private int mUnselectedTextColorRes;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDrawBottomUnderLine(boolean draw) {
        mTabStrip.drawUnderline = draw;
        mTabStrip.invalidate();
    }

    public void setDrawHorizontalIndicator(boolean draw) {
        mTabStrip.drawIndicator = draw;
        mTabStrip.invalidate();
    }

    /** Height of the selection indicator in px. */
    public void setSelectIndicatorHeight(int height) {
        mTabStrip.indicatorHeight = height;
        mTabStrip.invalidate();
    }

    /** Colour resources of the selected and the other tab titles. */
    public void setSelectRelativeTextColorsRes(int selectedColorRes, int unselectedColorRes) {
        this.mSelectedTextColorRes = selectedColorRes;
        this.mUnselectedTextColorRes = unselectedColorRes;
        if (mViewPager != null) {
            toogleSelect(mViewPager.getCurrentItem());
        }
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.colorizer = colorizer;
        mTabStrip.invalidate();
    }

    public void setTabDecoration(TabDecoration decoration) {
        mTabStrip.decoration = decoration;
        mTabStrip.invalidate();
    }

    /** Tabs are inflated from layoutRes; the title goes into its TextView textViewId. Call before setViewPager. */
    public void setCustomTabView(int layoutRes, int textViewId) {
        this.mTabViewLayoutId = layoutRes;
        this.mTabViewTextViewId = textViewId;
    }

    /** Receives the page events of the ViewPager. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    /** The title views of the tabs, in page order. */
    public List<TextView> getTitleTextViews() {
        return mTitleViews;
    }

    /** Marks the tab at the position selected and the others not (state and title colour). */
    public void toogleSelect(int position) {
        for (int i = 0, count = mTabStrip.getChildCount(); i < count; i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        if (mSelectedTextColorRes != 0 && mUnselectedTextColorRes != 0) {
            int selected = getResources().getColor(mSelectedTextColorRes);
            int unselected = getResources().getColor(mUnselectedTextColorRes);
            for (int i = 0, size = mTitleViews.size(); i < size; i++) {
                mTitleViews.get(i).setTextColor(i == position ? selected : unselected);
            }
        }
    }

    /** Shows one tab per page of the pager and follows its paging. */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mTitleViews.clear();
        this.mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new InternalPageChangeListener());
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View tabView;
            TextView titleView;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = createDefaultTabView();
                tabView = titleView;
            }
            CharSequence title = adapter.getPageTitle(i);
            titleView.setText(title != null ? title : "");
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTitleViews.add(titleView);
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        int current = viewPager.getCurrentItem();
        mTabStrip.onPageChanged(current, 0f);
        toogleSelect(current);
    }

    private TextView createDefaultTabView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(16);
        tv.setPadding(padding, dp(12), padding, dp(12));
        return tv;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void scrollToTab(int position, int positionOffset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + positionOffset - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < mTabStrip.getChildCount()) {
                mTabStrip.onPageChanged(position, positionOffset);
                View tab = mTabStrip.getChildAt(position);
                scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            toogleSelect(position);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the indicator, the underline and the dividers. */
    private static class TabStrip extends LinearLayout {
        boolean drawUnderline = true;
        boolean drawIndicator = true;
        int indicatorHeight;
        final int underlineHeight;
        final int dividerWidth;
        TabColorizer colorizer;
        TabDecoration decoration;

        private int mSelectedPosition;
        private float mSelectionOffset;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mRect = new Rect();

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (2 * density + 0.5f);
            underlineHeight = Math.max(1, (int) (density + 0.5f));
            dividerWidth = Math.max(1, (int) (density + 0.5f));
        }

        void onPageChanged(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return colorizer != null ? colorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
        }

        private int dividerColor(int position) {
            return colorizer != null ? colorizer.getDividerColor(position) : DEFAULT_DIVIDER_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            final int height = getHeight();
            final int count = getChildCount();

            // dividers between the tabs, over the middle half of the height
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                int left = tab.getRight() - dividerWidth / 2;
                int right = left + dividerWidth;
                mPaint.setColor(dividerColor(i));
                if (decoration == null || !decoration.drawVerticalIndicator(canvas, this, mPaint, left, right)) {
                    canvas.drawRect(left, height / 4f, right, height * 3 / 4f, mPaint);
                }
            }

            if (drawUnderline) {
                mRect.set(0, height - underlineHeight, getWidth(), height);
                mPaint.setColor(DEFAULT_UNDERLINE_COLOR);
                if (decoration == null || !decoration.drawBottomUnderline(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }

            if (drawIndicator && count > 0 && mSelectedPosition < count) {
                View selected = getChildAt(mSelectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                int color = indicatorColor(mSelectedPosition);
                if (mSelectionOffset > 0f && mSelectedPosition < count - 1) {
                    View next = getChildAt(mSelectedPosition + 1);
                    left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
                    int nextColor = indicatorColor(mSelectedPosition + 1);
                    if (nextColor != color) {
                        color = blend(nextColor, color, mSelectionOffset);
                    }
                }
                mRect.set(left, height - indicatorHeight, right, height);
                mPaint.setColor(color);
                if (decoration == null || !decoration.drawHorizontalIndicator(canvas, mPaint, mRect)) {
                    canvas.drawRect(mRect, mPaint);
                }
            }
        }

        /** color1 weighted by ratio, color2 by the rest. */
        private static int blend(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            float a = Color.alpha(color1) * ratio + Color.alpha(color2) * inverse;
            float r = Color.red(color1) * ratio + Color.red(color2) * inverse;
            float g = Color.green(color1) * ratio + Color.green(color2) * inverse;
            float b = Color.blue(color1) * ratio + Color.blue(color2) * inverse;
            return Color.argb((int) a, (int) r, (int) g, (int) b);
        }
    }
}
