/*
 * Shows a QR code for a string passed in the launching intent and closes on a tap on the
 * whole-screen view. onInitialize only reads the content. The first window-focus gain after layout
 * renders a square bitmap as wide as the ImageView, and shows a toast if rendering fails.
 */
package com.zalderix.driver2.business.bill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.utils.QRCodeUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huochaoduo.hcddriver.R;

public class EntryQRCodeActivity extends BaseActivity {

    private String mContent;

    @BindView(R.id.iv_qr_code) ImageView mIv;

    private boolean mSet;

    @Override
    public void onInitialize(Context bindContext, Bundle bundle) {
        // Null when the intent has no "arg1" extra.
        mContent = getIntent().getStringExtra("arg1");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mSet limits rendering to one time, because focus comes back each time the screen returns
        // to the front; it is set before rendering, so a failed render is not retried.
        if (hasFocus && !mSet) {//视图已经绘制完成
            mSet = true;
            // The measured width is only known after layout, which is why rendering waits for
            // focus. Width is also used as height, so a 600 px wide view gets a 600×600 bitmap.
            int w = mIv.getMeasuredWidth();
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(mContent, w, w, ErrorCorrectionLevel.L, 0,
                    Color.BLACK, Color.WHITE, null, 1, null);
            if (bitmap == null) {
                // The ImageView stays empty in this case.
                ToastUtil.show(this, getResources().getString(R.string.gen_qrcode_failed));
                return;
            }
            mIv.setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.vg_whole})
    public void onClickWhole() {
        finish();
    }

    @Override
    protected void onPreSetContentView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_simple_qr_code;
    }
}
