/*
 * Shows a centred certification prompt dialog that is four fifths of the screen wide. Callers set
 * the message, an optional confirm label and whether the cancel button shows, and onBindData
 * copies that state into the views. On confirm, when the cancel button is visible, it starts a
 * certification call whose callback opens the driver or vehicle detail screen, chosen by which
 * message was shown. When the cancel button is hidden, confirm simply cancels the dialog.
 */
package com.zalderix.driver2.business.running.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.mine.CertInfoHandleCallBack;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.huochaoduo.hcddriver.R;

public class CarVerifyDialog extends DialogManagerDelegate.SimpleDialogManager {
    @BindView(R.id.tv_ok)
    TextView mTv_ok;
    @BindView(R.id.tv_cancel)
    TextView mTv_cancel;
    @BindView(R.id.verify_content)
    TextView mVerifyContent;
    @BindView(R.id.v_line)
    View mV_line;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;

    private Context mContext;
    private String content;
    private String okConent;
    /**
     * Defaults to true, so unless setCancelButtonVisible(false) is called, the cancel button and
     * divider show and confirm starts certification.
     */
    private Boolean isVisibleButton = true;

    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    public void onBindData(Context context, View dialogView, Bundle data, CommonDialogFragment.ActionProvider onCreateAction) {
        super.onBindData(context, dialogView, data, onCreateAction);
        mContext = context;
        // The default label is set first and is replaced only when a non-empty custom label was
        // supplied before binding.
        mTv_ok.setText("去认证");
        if (!TextUtils.isEmpty(okConent)) {
            mTv_ok.setText(okConent);
        }
        mVerifyContent.setText(content);
        // One flag drives both the cancel button and its divider line, so hiding it leaves the
        // confirm button alone in the row.
        int visible = isVisibleButton ? View.VISIBLE : View.GONE;
        mTv_cancel.setVisibility(visible);
        mV_line.setVisibility(visible);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goto_verify;
    }

    @Override
    public void onClickOk(View view) {
        if (isVisibleButton) {
            CertifyUtil.setCertInfo(mContext, new CertInfoHandleCallBack() {
                @Override
                public void handleMessage() {
                    // The message shown is compared with the driver and vehicle failure strings;
                    // any other message, including null, falls through to the driver detail
                    // screen.
                    if (getResources().getString(R.string.cert_fail_driver).equals(content)) {
                        ActivityUtil.toDriverDetail(mContext);
                    } else if (getResources().getString(R.string.cert_fail_car).equals(content)) {
                        ActivityUtil.toCarDetail(mContext);
                    } else {
                        ActivityUtil.toDriverDetail(mContext);
                    }
                }
            });
            // dismiss is called as soon as setCertInfo returns, whenever the callback itself
            // fires.
            dismiss();
        } else {
            // With the cancel button hidden, confirm acts as a plain close.
            cancel();
        }
    }

    /**
     * The setters only take effect if they are called before onBindData, because binding reads
     * these fields once.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOkButtonText(String content) {
        this.okConent = content;
    }

    public void setCancelButtonVisible(Boolean isVisible) {
        this.isVisibleButton = isVisible;
    }
}
