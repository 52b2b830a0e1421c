// Stand-in for the XUI library (com.xuexiang.xui), which no registry serves: written from the app's calls.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

/**
 * Collects the settings of an {@link OptionsPickerView}.
 */
public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private String mTitleText;
    private int mSelectOption;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.mTitleText = titleText;
        return this;
    }

    /**
     * The row the first column starts on.
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        this.mSelectOption = option1;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }

    public Context getContext() {
        return mContext;
    }

    public OnOptionsSelectListener getListener() {
        return mListener;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public int getSelectOption() {
        return mSelectOption;
    }
}
