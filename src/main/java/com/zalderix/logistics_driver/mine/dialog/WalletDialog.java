/*
 * Prompts the user to add a debit card in a centered dialog four fifths of the screen wide; on OK
 * it opens phone verification and closes itself.
 */
package com.zalderix.logistics_driver.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;

/**@Description  添加储蓄卡提示
 */
public class WalletDialog extends DialogManagerDelegate.SimpleDialogManager {
    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    /**
     * Set in onBindData, so onClickOk relies on the dialog having been bound first.
     */
    private Context mContext;
    @Override
    protected int getWidth(DisplayMetrics dm) {
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet;
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments, CommonDialogFragment.ActionProvider provider) {

        super.onBindData(context, view, arguments, provider);
        mContext = context;
        mTv_ok.setText("添加储蓄卡");


    }

    @Override
    public void onClickOk(View view) {
        ActivityUtil.toPhoneVerify(mContext);
        dismiss();

    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


}
