/*
 * Form row with a label, optionally marked by a required icon, and a value TextView that callers
 * fill through setRightText and make clickable with setSelectAction. init inflates and binds the
 * views first, so the XML attributes (label, hint, initial text, alignment, max length, required)
 * are applied to views that already exist.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.logistics_driver.R;

public class LabelPickerView extends FrameLayout {

    @BindView(R.id.tv_select) TextView tvSelect;
    @BindView(R.id.tv_label) TextView tvLabel;
    /**
     * Alignment used for a non-empty value; setRightText falls back to right alignment when the
     * value is empty.
     */
    private int mGravity;

    public LabelPickerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LabelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LabelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_labelpicker, this);
        ButterKnife.bind(this);


        // Created from code: no label or hint, and the value is right-aligned.
        if (attrs == null) {
            mGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            tvSelect.setGravity(mGravity);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LabelPickerView, defStyleAttr, 0);
        CharSequence label = a.getText(R.styleable.LabelPickerView_lp_label);
        CharSequence hint = a.getText(R.styleable.LabelPickerView_lp_valueHint);
        CharSequence text = a.getText(R.styleable.LabelPickerView_lp_valueText);
        // 1 means left alignment; any other value, including the default 0, means right.
        int gravityTypes = a.getInteger(R.styleable.LabelPickerView_lp_valueGravity, 0);
        // -1 means unset, so no length filter is installed.
        int maxInput = a.getInteger(R.styleable.LabelPickerView_lp_valueMaxLength, -1);
        // A label counts as required unless the attribute says false.
        boolean required = a.getBoolean(R.styleable.LabelPickerView_lp_isRequired, true);

        a.recycle();

        setLeftText(label == null ? null : label.toString(), required);

        if(-1 != maxInput) {
            tvSelect.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInput)});
        }

        tvSelect.setText(text);
        if (!TextUtils.isEmpty(hint)) tvSelect.setHint(hint);

        mGravity = Gravity.CENTER_VERTICAL;
        if (gravityTypes == 1) {
            mGravity |= Gravity.LEFT;
        } else {
            mGravity |= Gravity.RIGHT;
        }
        tvSelect.setGravity(mGravity);

    }

    public void setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            tvSelect.setGravity(mGravity);
        } else {
            tvSelect.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        tvSelect.setText(text);
    }

    /**
     * An empty or null label leaves the label view unchanged, required icon included. setBounds is
     * needed because setCompoundDrawables draws with the drawable's own bounds, unlike
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public void setLeftText(String selectLabel, boolean required) {
        if (TextUtils.isEmpty(selectLabel)) return;
        tvLabel.setText(selectLabel);
        //必填标识
        if (required) {
            Drawable right = getContext().getResources().getDrawable(R.drawable.icon_required);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            tvLabel.setCompoundDrawablePadding(DimenUtil.dip2px(getContext(), 4));
            tvLabel.setCompoundDrawables(null, null, right, null);
        }
    }


    /**
     * Gives the value view this picker's id, so one listener shared by several pickers can tell
     * them apart with v.getId().
     */
    public void setSelectAction(OnClickListener insureOnClickListener) {
        tvSelect.setId(getId());
        tvSelect.setOnClickListener(insureOnClickListener);
    }

    public TextView getTvSelect() {
        return tvSelect;
    }


}
