/*
 * Dialog centered on screen that explains how to turn on a permission for the app and offers to
 * open the settings screen for it. A callback may be given through show(activity, callback). OK
 * dismisses and then either reports true to that callback or, if there is none, opens the
 * permission editor itself. Cancel reports false.
 */
package com.zalderix.driver2.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zalderix.driver2.utils.StyledText;
import com.huochaoduo.hcddriver.R;

public class SystemAlertPermissionDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_desc)
    TextView mTv_desc;
    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    /**
     * Null when the dialog is shown with plain show(activity); OK then opens the editor directly,
     * and Cancel notifies no one.
     */
    private Callback mCallback;

    public interface Callback {
        void onClicked(FragmentActivity activity, boolean ok);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // Four fifths of the screen width, multiplied before dividing, e.g. 1080 px gives 864 px.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    public void onBindData(Context context, View view, Bundle extras, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, view, extras, provider);
        mTv_ok.setText("确定");

        int color1 = context.getResources().getColor(com.tubb.smrv.R.color.colorSecond);
        int color2 = context.getResources().getColor(com.tubb.smrv.R.color.colorTheme);
        // Three segments: the first and last in the first colour, the settings path in the middle
        // in the second.
        StyledText styledText = new StyledText().appendForeground("点击“确定”，直接去开启。\n您也可以通过", color1)
                .appendForeground("“设置->货超多->权限管理->显示悬浮框->开启/允许”", color2).appendForeground("操作。",
                        color1);
        mTv_desc.setText(styledText);
    }

    public void show(FragmentActivity activity, Callback callback) {
        mCallback = callback;
        show(activity);
    }

    @Override
    public void onClickCancel(View view) {
        // Captured before dismissal, because dismissing can detach the fragment from its activity.
        FragmentActivity activity = getActivity();
        super.onClickCancel(view);
        if (mCallback != null) {
            mCallback.onClicked(activity, false);
        }
    }

    @Override
    public void onClickOk(View view) {
        FragmentActivity activity = getActivity();
        dismiss();
        if (mCallback != null) {
            //直接交给外部处理
            mCallback.onClicked(activity, true);
        } else {
            openPermissionEditor(activity);
        }
    }

    /**
     * First tries a vendor-specific permission editor, opened by explicit component with this
     * app's package name as an extra. If no such activity exists, it falls back to the standard
     * application-details settings screen. Only ActivityNotFoundException is caught.
     */
    public void openPermissionEditor(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            /*如果没有该activity则跳转到应用详情也可以*/
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a "package:" URI holding this app's package name, which selects the app whose
            // details are shown.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    @Override
    protected BaseAnimator getEnterAnimator() {
        return null;
    }

    @Override
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sys_alert_permission;
    }
}
