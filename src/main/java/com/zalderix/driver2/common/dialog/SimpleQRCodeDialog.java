/*
 * Dialog at the bottom of the screen that inflates the simple QR-code layout and exposes its image
 * view as mIv_qrcode; onBindData leaves all binding work to the parent class.
 */
package com.zalderix.driver2.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.huochaoduo.hcddriver.R;

public class SimpleQRCodeDialog extends DialogManagerDelegate.SimpleDialogManager {

    /**
     * Filled in by SimpleQRCodeDialog_ViewBinding and set to null again when that binding is
     * released.
     */
    @BindView(R.id.iv_qr_code)
    ImageView mIv_qrcode;
    private final String key;

    public SimpleQRCodeDialog(String key) {
        this.key = key;
    }

    @Override
    public void onBindData(Context context, View view, Bundle extras, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, view, extras, provider);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_simple_qr_code;
    }
}
