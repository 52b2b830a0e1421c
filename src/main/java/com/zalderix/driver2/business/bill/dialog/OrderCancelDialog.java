/*
 * Centered dialog that shows the cancel layout at four fifths of the screen width. It holds no
 * state of its own and leaves binding and button handling to SimpleDialogManager.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.huochaoduo.hcddriver.R;

public class OrderCancelDialog extends DialogManagerDelegate.SimpleDialogManager {

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // Integer math with the multiply first: a 720 px wide screen gives 576 px.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, contentView, args, actionProvider);
    }
}
