/*
 * Centered dialog that shows a text message and, on confirm, opens the signature screen through
 * ActivityUtil before closing. setContent only stores the message, and onBindData copies it into
 * the TextView, so it must be set before the dialog is shown.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.tubb.smrv.R;

public class SignDialog extends DialogManagerDelegate.SimpleDialogManager {

    private String content;
    @BindView(R.id.tv_content)
    TextView textView;

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return com.huochaoduo.hcddriver.R.layout.dialog_sign;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, contentView, args, actionProvider);

        textView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onClickOk(View v) {
        // The activity is read and passed on before dismiss() runs, so navigation starts while the
        // dialog is still attached.
        ActivityUtil.toSignature(getActivity());
        dismiss();
    }
}
