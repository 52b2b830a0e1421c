/*
 * Shows release notes in a centered, non-cancelable dialog four fifths of the screen wide, with a
 * close icon and an OK button that also serves as a progress readout. Content and the force flag
 * can be set before the views exist; they are kept in fields and applied when onBindData binds the
 * views. Subclasses supply the OK action and can extend the close action.
 */
package com.zalderix.logistics_driver.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.FormatUtil;

public class UpgradeDialog extends DialogManagerDelegate.SimpleDialogManager {


    @SuppressWarnings("unused")
    @BindView(R.id.img_delete)
    ImageView imageDelete;
    @SuppressWarnings("unused")
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_ok)
    TextView tvUpdate;

    private String content;
    private boolean isForce;

    @Override
    public void onSetDialog(Dialog dialog) {
        super.onSetDialog(dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps cannot close it, so it goes away only through the close
        // icon or a call to dismiss.
        dialog.setCancelable(false);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    public void onClickOk(View okView) {

    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args,
                           CommonDialogFragment.ActionProvider actionProvider) {
        ButterKnife.bind(this, contentView);
        // Applies content stored by updateContent before the views existed.
        tvUpdateContent.setText(content);

        setForceUpdate(isForce);
    }

    @OnClick(R.id.img_delete)
    public void onClickDelete(View v) {
        dismiss();
    }

    public void updateContent(String content) {
        this.content = content;
        // Before binding the view is null, so the text is only stored and shown later by
        // onBindData.
        if (tvUpdateContent != null)
            tvUpdateContent.setText(content);
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setUpdateEnabled(boolean enabled) {
        // tvUpdate is set only by binding, so this needs the dialog's views to have been bound.
        tvUpdate.setEnabled(enabled);
    }

    /**
     * Values below 1 show a percentage out of 100: 0.25 yields the raw text 25.0, which FormatUtil
     * limits to one fractional digit and strips of trailing zeros before /100 is appended. Any
     * value of 1 or more shows the completed label.
     */
    public void updateDownloadProgress(float val) {
        if (val < 1) {
            String rate = val * 100 + "";
            rate = FormatUtil.maxFractionCount(rate, 1);
            rate = FormatUtil.trimSuffixZero(rate, "0") + "/100";
            tvUpdate.setText("更新中 " + rate);
        } else {
            tvUpdate.setText("更新完毕");
        }
    }

    public void setForceUpdate(boolean isForceUpdate) {
        if (isForceUpdate) {
            imageDelete.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_upgrade;
    }
}
