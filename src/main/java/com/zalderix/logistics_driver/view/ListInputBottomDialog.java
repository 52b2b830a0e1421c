/*
 * Bottom dialog with one label and text field per entry of parallel label, key and value arrays,
 * editable or read-only. onCreate binds the layout, then init builds the rows in array order.
 * getValues reads the fields back in the same child order, pairing field i with mKeys[i] in a
 * JSONObject. Cancel and OK go to mCallback.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.logistics_driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * simple bottom dialog
 */

public class ListInputBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.gv_content) LinearLayout gvContent;
    @BindView(R.id.sv_content) ScrollView svContent;
    private String[] mLabels;
    private String mTitle;
    private LayoutInflater mInflater;
    private String[] mValues;
    private boolean mEditModel;

    /**
     * key and values need at least as many entries as label, because each row index is used in all
     * three arrays.
     */
    public ListInputBottomDialog(Context context, String title, String[] label,
            String[] key, String[] values, boolean editModel) {
        super(context);
        mTitle = title;
        mLabels = label;
        mValues = values;
        mKeys = key;
        mEditModel = editModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_bottom_linearlayout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        // Any scroll of the content hides the soft keyboard.
        svContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ((InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(svContent.getWindowToken(), 0);
            }
        });

        tvTitle.setText(mTitle);
        int length = mLabels.length;
        for (int i = 0; i < length; i++) {
            View view = mInflater.inflate(R.layout.view_item_input, gvContent, false);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            tvLabel.setText(mLabels[i]);
            // In read-only mode both the label and the field are disabled, so the value cannot be
            // edited.
            tvLabel.setEnabled(mEditModel);
            EditText etValue = view.findViewById(R.id.et_value);
            etValue.setText(mValues[i]);
            etValue.setEnabled(mEditModel);

            gvContent.addView(view);
        }
    }

    private String[] mKeys;

    /**
     * Each row adds its key with the field's current text, and an empty field gives "", so every
     * key appears. A repeated key keeps the later row's value. If put throws, the object filled so
     * far is returned.
     */
    public JSONObject getValues() {
        JSONObject object = new JSONObject();
        try {
            int size = gvContent.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = gvContent.getChildAt(i);
                EditText etValue = view.findViewById(R.id.et_value);
                String value = etValue.getText().toString();
                String key = mKeys[i];
                if (!TextUtils.isEmpty(value))
                    object.put(key, value);
                else
                    object.put(key, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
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

}
