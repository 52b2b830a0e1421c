/*
 * Bottom dialog that shows a titled grid of checkable labels in either single- or multi-choice
 * mode. The constructor only stores its arguments; onCreate inflates and binds the layout, and
 * init then sets the column count, adapter, choice mode and initial checks from each
 * LabelEntity.checked. OK and cancel clicks go to the inherited mCallback, which falls back to a
 * SimpleCallback on this dialog. The checked-item getters read gvContent, so they work only after
 * onCreate has run.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.logistics_driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 勾选类型的弹窗
 */
public class GridBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_content)
    GridView gvContent;

    private int mColumn;
    private String mTitle; // 标题标签
    private List<LabelEntity> mData; // 可供勾选的类型信息
    /**
     * Reads mData on every call, so positions in the grid always equal indices in the list.
     */
    private BaseAdapter mAdapter;
    /**
     * true selects single choice and false selects multiple choice in init.
     */
    private boolean mSigleChoice;


    /**
     * @param title       标签类型的标题
     * @param column      GridView 的列数
     * @param sigleChoice 是否为单选模式
     * @param labels      可供勾选的选项, checked 为默认勾选
     */
    public GridBottomDialog(Context context, String title, int column, boolean sigleChoice, List<LabelEntity> labels) {
        super(context);
        mTitle = title;
        mColumn = column;
        mData = labels;
        mSigleChoice = sigleChoice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_bottom_grid, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // init runs only after binding because it uses tvTitle and gvContent.
        init();
    }

    private void init() {
        tvTitle.setText(mTitle);
        gvContent.setNumColumns(mColumn);
        mAdapter = getmAdapter();
        gvContent.setAdapter(mAdapter);

        if (mSigleChoice) {
            gvContent.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        } else {
            gvContent.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        }

        // Pre-checks entries by index; in single mode a later checked entry replaces an earlier
        // one, so the last one marked wins.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).checked) {
                gvContent.setItemChecked(i, true);
            }
        }
    }


    private BaseAdapter getmAdapter() {
        return new BaseAdapter() {

            private LayoutInflater layoutInflater = getLayoutInflater();

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public LabelEntity getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cb_label view found in the newly inflated layout becomes the item view, so
                // that is what GridView later passes back for reuse.
                if (convertView == null) {
                    View view = layoutInflater.inflate(
                            R.layout.view_item_checkbox, parent, false);
                    convertView = view.findViewById(R.id.cb_label);
                }
                TextView check = (TextView) convertView;
                LabelEntity label = getItem(position);
                check.setText(label.label);
                // Stores the label id on the view for code that reads the tag.
                check.setTag(label.id);
                return convertView;
            }
        };
    }


    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onClick(View v) {
        // Lazily installs a default callback bound to this dialog when none was set.
        if (mCallback == null) {
            mCallback = new BaseDialog.SimpleCallback(this);
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_ok:
                mCallback.onOk();
                break;
            default:
                break;
        }
    }

    /**
     * 多选时获取 所有勾选选项
     */
    public List<LabelEntity> getCheckedItems() {
        // The sparse array can hold false entries for unchecked positions, which are skipped. For
        // example, {0:true, 2:false, 3:true} returns the items at 0 and 3.
        SparseBooleanArray checked = gvContent.getCheckedItemPositions();
        int size = checked.size();
        List<LabelEntity> ret = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            if (!checked.valueAt(i)) {
                continue;
            }
            int position = checked.keyAt(i);
            ret.add(mData.get(position));
        }
        return ret;
    }

    /**
     * 单选时获取唯一勾选项
     */
    public LabelEntity getCheckedItem() {
        // Valid only in single-choice mode; with no selection, or in multi-choice mode, it is
        // negative, so the method returns null.
        int position = gvContent.getCheckedItemPosition();
        if (position < 0) {
            return null;
        } else {
            return mData.get(position);
        }
    }

    /**
     * Returns the same raw position as getCheckedItem uses, widened to long, and is negative when
     * nothing is selected.
     */
    public long getCheckedItemPosition() {
        return gvContent.getCheckedItemPosition();
    }
}
