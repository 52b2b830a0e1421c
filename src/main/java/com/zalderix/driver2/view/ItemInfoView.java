/*
 * Shows a vertical list of text rows: callers queue Line objects with titleLine and itemLine, then
 * inflate() turns them into views. Rows come from a pool of inflated TextViews that only grows;
 * its first view is made from the title layout and the rest from the item layout, so a row's style
 * follows its position. Each inflate detaches every row, fills pooled views with the lines' texts
 * and click listeners, and adds them back in order, while clear drops the lines but keeps the
 * pool.
 */
package com.zalderix.driver2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.logistics_driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> behavior:
 * if you want modify a item  at previous, you can directly flush the property of corresponding Line object.
 * then The next time you redraw(inflate) the data,
 * the results will take effect.
 * Supported styles:
 * <p>
 * <declare-styleable name="ItemInfoView">
 * <attr name="item_layout" format="reference" />
 * <attr name="title_layout" format="reference" />
 * <attr name="title_bold" format="boolean" />
 * </declare-styleable>
 */
public class ItemInfoView extends LinearLayout {

    /**
     * Pool entry i displays line i; the pool survives clear so views are reused across redraws.
     */
    private final List<Line> mLines = new ArrayList<>();
    private final List<TextView> mViewLines = new ArrayList<>();

    private int mTitleLayoutId;
    private int mItemLayoutId;
    private boolean mTitleBold;

    public ItemInfoView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemInfoView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoView);
        try {
            this.mTitleLayoutId = ta.getResourceId(R.styleable.ItemInfoView_title_layout, 0);
            this.mItemLayoutId = ta.getResourceId(R.styleable.ItemInfoView_item_layout, 0);
            this.mTitleBold = ta.getBoolean(R.styleable.ItemInfoView_title_bold, false);
        } finally {
            ta.recycle();
        }
        // Both title_layout and item_layout must be set on the view, or construction fails here.
        if (mTitleLayoutId == 0 || mItemLayoutId == 0) {
            throw new IllegalStateException();
        }
    }

    /**
     * Grows the pool to newSize views and never shrinks it; an empty pool asked for 3 gets one
     * title view and two item views.
     */
    public void prepareItem(int newSize) {
        if (mViewLines.size() < newSize) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (mViewLines.isEmpty()) {
                TextView textView = (TextView) inflater.inflate(mTitleLayoutId, this, false);
                textView.getPaint().setFakeBoldText(mTitleBold);
                mViewLines.add(textView);
            }
            // Computed after the title view is added, so that view counts toward newSize.
            int size = newSize - mViewLines.size();
            for (int i = 0; i < size; i++) {
                mViewLines.add((TextView) inflater.inflate(mItemLayoutId, this, false));
            }

        }
    }

    /**
     * Only views inflated after this call use the new layout; views already in the pool keep
     * theirs.
     */
    public void setTitleStyle(int layout) {
        this.mTitleLayoutId = layout;
    }

    public void setItemStylv(int layout) {
        this.mItemLayoutId = layout;
    }

    /**
     * Returns the live list, so edits to a Line show after the next inflate().
     */
    public List<Line> getLines() {
        return mLines;
    }

    public ItemInfoView titleLine(CharSequence text, OnItemClickListener l) {
        mLines.add(new Line(true, text, l));
        return this;
    }

    public ItemInfoView titleLine(CharSequence text) {
        mLines.add(new Line(true, text, null));
        return this;
    }

    public ItemInfoView itemLine(CharSequence text, OnItemClickListener l) {
        mLines.add(new Line(false, text, l));
        return this;
    }

    public ItemInfoView itemLine(CharSequence text) {
        mLines.add(new Line(false, text, null));
        return this;
    }

    public void clear() {
        removeAllViews();
        mLines.clear();
    }

    public void inflate() {
        // Pooled views may still be attached from the previous call, and adding a view that
        // already has a parent throws.
        removeAllViews();
        // prepare
        prepareItem(mLines.size());

        for (int i = 0, size = mLines.size(); i < size; i++) {
            final Line line = mLines.get(i);
            final TextView view = mViewLines.get(i);
            view.setText(line.getText());
            if (line.l != null) {
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        line.l.onClick(ItemInfoView.this, index);
                    }
                });
            } else {
                // A reused view must drop the listener it held for an earlier line.
                view.setOnClickListener(null);
            }
            addView(view);
        }
    }


    public interface OnItemClickListener {
        void onClick(ItemInfoView info, int index);
    }

    public static class Line {
        final boolean title;
        CharSequence text;
        OnItemClickListener l;

        Line(boolean title, CharSequence text, OnItemClickListener l) {
            this.title = title;
            this.text = text;
            this.l = l;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setOnItemClickListener(OnItemClickListener l) {
            this.l = l;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
