// Stand-in for the jsc.kit.wheel picker library, which no registry serves in the form the app uses
// (its dialogs take the app's own item and content layouts): written from the app's calls.
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * One picker column: a scrolling list of items, each shown in the item layout given by the
 * dialog, of which one is selected at a time. Tapping a row selects it.
 */
public class WheelView extends ListView {

    /** Background of the selected row. */
    private static final int SELECTED_BACKGROUND = 0x1F000000;

    /**
     * Told when the selected row changes.
     */
    public interface OnSelectedChangeListener {
        void onSelectedChange(WheelView view, int index);
    }

    private final int mItemLayoutId;
    private IWheel[] mItems = new IWheel[0];
    private int mSelectedIndex;
    private float mTextSizeSp;
    private int mItemVerticalSpace;
    private OnSelectedChangeListener mListener;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : createRow(parent);
            TextView tv = findTextView(row);
            tv.setText(mItems[position].getShowText());
            if (mTextSizeSp > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            }
            boolean selected = position == mSelectedIndex;
            row.setActivated(selected);
            row.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
            return row;
        }
    };

    public WheelView(Context context, int itemLayoutId) {
        super(context);
        mItemLayoutId = itemLayoutId;
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                if (mListener != null) {
                    mListener.onSelectedChange(WheelView.this, position);
                }
            }
        });
    }

    private View createRow(ViewGroup parent) {
        View row;
        if (mItemLayoutId != 0) {
            row = LayoutInflater.from(getContext()).inflate(mItemLayoutId, parent, false);
        } else {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            row = tv;
        }
        if (mItemVerticalSpace > 0) {
            int half = mItemVerticalSpace / 2;
            row.setPadding(row.getPaddingLeft(), row.getPaddingTop() + half,
                    row.getPaddingRight(), row.getPaddingBottom() + half);
        }
        return row;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the rows; the selection stays on the same index, moved into the new range.
     */
    public void setItems(IWheel[] items) {
        mItems = items;
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, items.length - 1));
        mAdapter.notifyDataSetChanged();
        setSelection(mSelectedIndex);
    }

    public IWheel[] getItems() {
        return mItems;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        mAdapter.notifyDataSetChanged();
        setSelection(index);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * The selected item, or null when the column is empty.
     */
    public IWheel getSelectedItem() {
        return mItems.length == 0 ? null : mItems[mSelectedIndex];
    }

    public void setTextSize(float sp) {
        mTextSizeSp = sp;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Extra space, in pixels, between two rows; applies to rows made afterwards.
     */
    public void setItemVerticalSpace(int space) {
        mItemVerticalSpace = space;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mListener = listener;
    }
}
