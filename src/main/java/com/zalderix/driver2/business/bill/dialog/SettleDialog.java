/*
 * Centered dialog that asks for a load amount next to a unit label. The unit is fixed at
 * construction and written to the label once the views are bound. The caller reads the typed text
 * back through getInput after binding.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.driver2.utils.DecimalDigitsInputFilter;
import com.huochaoduo.hcddriver.R;

public class SettleDialog extends DialogManagerDelegate.SimpleDialogManager {
    @BindView(R.id.et_load)
    EditText mEt_load;
    @BindView(R.id.tv_unit)
    TextView mTv_unit;

    private String unit;

    public SettleDialog(String unit) {
        this.unit = unit;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_settle;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, contentView, args, actionProvider);

        mTv_unit.setText(unit);
        // setFilters replaces any filters already on the field with a single
        // DecimalDigitsInputFilter built with 4.
        mEt_load.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
    }

    public String getInput() {
        // Returns the raw text, possibly empty. mEt_load is only set during binding, so this must
        // not be called before the dialog is bound.
        return mEt_load.getText().toString();
    }
}
