// Stand-in for the XUI library (com.xuexiang.xui), which no registry serves: written from the app's calls.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with a title bar (cancel, title, confirm) over one wheel column. Each row shows
 * its item's toString(). Confirm tells the listener the chosen row and closes the dialog unless the
 * listener returns true.
 */
public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final OnOptionsSelectListener mListener;
    private final int mSelectOption;
    private List<T> mItems = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        Context context = builder.getContext();
        mListener = builder.getListener();
        mSelectOption = builder.getSelectOption();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createBarText(context, "取消");
        TextView title = createBarText(context, builder.getTitleText());
        title.setGravity(Gravity.CENTER);
        final TextView confirm = createBarText(context, "确定");
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        root.addView(mWheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub has only one wheel column, so the second and third indices are always
                // passed as 0; the XUI picker it imitates can show up to three linked columns and
                // reports a real index for each one.
                boolean keepOpen = mListener != null
                        && mListener.onOptionsSelect(confirm, mWheel.getValue(), 0, 0);
                if (!keepOpen) {
                    mDialog.dismiss();
                }
            }
        });
    }

    private static TextView createBarText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /**
     * The rows of the single column; the row set by the builder is selected when it exists.
     */
    public void setPicker(List<T> items) {
        mItems = items;
        // Values are cleared first, since NumberPicker checks the range against the old values.
        mWheel.setDisplayedValues(null);
        if (items.isEmpty()) {
            mWheel.setMinValue(0);
            mWheel.setMaxValue(0);
            mWheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        mWheel.setMinValue(0);
        mWheel.setMaxValue(texts.length - 1);
        mWheel.setDisplayedValues(texts);
        mWheel.setVisibility(View.VISIBLE);
        if (mSelectOption >= 0 && mSelectOption < texts.length) {
            mWheel.setValue(mSelectOption);
        }
    }

    public void show() {
        mDialog.show();
    }
}
