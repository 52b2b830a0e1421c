/*
 * Bottom dialog listing LabelEntity labels in a ListView with single or multiple choice,
 * pre-checking the entries whose checked flag is set. The ListView holds the selection afterwards;
 * the entities' checked fields are only read at setup and never updated. Cancel and OK go to
 * mCallback. The owner reads the result with getCheckedItem in single mode or getCheckedItems,
 * both usable only after onCreate has bound the views.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.logistics_driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * simple bottom dialog
 */

public class ListCheckBottomDialog extends BaseBottomDialog {

    /**
     * The caller's list; ListView positions are indices into it.
     */
    private List<LabelEntity> mData;
    @BindView(R.id.tv_title) TextView tvTitle;
    private String mTitle;
    @BindView(R.id.gv_content) ListView gvContent;
    private boolean mSigleChoice;
    private android.widget.BaseAdapter mAdapter;

    public ListCheckBottomDialog(Context context, String title, boolean sigleChoice, List<LabelEntity> label) {
        super(context);
        mTitle = title;
        mData = label;
        mSigleChoice = sigleChoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_list, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        init();
    }

    /**
     * The choice mode is set before the loop because ListView ignores setItemChecked while no
     * choice mode is set. In single mode each later checked entry replaces the earlier one, so the
     * last flagged entry wins.
     */
    private void init() {
        tvTitle.setText(mTitle);
        mAdapter = getmAdapter();
        gvContent.setAdapter(mAdapter);
        gvContent.setChoiceMode(mSigleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).checked)
                gvContent.setItemChecked(i, true);
        }
    }

    private android.widget.BaseAdapter getmAdapter() {
        return new android.widget.BaseAdapter() {

            private LayoutInflater layoutInflater;


            {
                this.layoutInflater = getLayoutInflater();
            }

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

            // A new row is swapped for its cb_label view, so new and recycled rows are both that
            // TextView and the cast holds. The tag carries the entity id.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = layoutInflater.
                            inflate(R.layout.view_item_checktextview_1, parent, false);
                    convertView = convertView.findViewById(R.id.cb_label);
                }
                TextView tvLabel = (TextView) convertView;
                LabelEntity item = getItem(position);
                tvLabel.setText(item.label);
                tvLabel.setTag(item.id);
                return convertView;
            }
        };
    }

    /**
     * With no callback set, a SimpleCallback on this dialog is created on first click and kept.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        if (mCallback == null)
            mCallback = new SimpleCallback(this);
        switch (view.getId()) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_ok:
                mCallback.onOk();
                break;
        }
    }

    /**
     * Walks the sparse array of checked positions and keeps only those mapped to true, because
     * positions that were unchecked can remain in it with false.
     */
    public List<LabelEntity> getCheckedItems() {
        SparseBooleanArray checkedItemPositions = gvContent.getCheckedItemPositions();
        int size = checkedItemPositions.size();
        List<LabelEntity> result = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int key = checkedItemPositions.keyAt(i);
            if (checkedItemPositions.get(key))
                result.add(mData.get(key));
        }
        return result;
    }

    /**
     * ListView returns -1 when nothing is checked or when not in single choice mode, and that
     * becomes null.
     */
    public LabelEntity getCheckedItem() {
        int cp = gvContent.getCheckedItemPosition();
        if (cp < 0) return null;
        return mData.get(cp);
    }
}
