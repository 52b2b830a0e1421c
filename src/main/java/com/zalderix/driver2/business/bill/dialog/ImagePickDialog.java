/*
 * Bottom-anchored dialog that offers two ways to pick images, camera or gallery, each behind a
 * permission request. A click dismisses the dialog, asks the PermissionWrapper for the needed
 * permissions and passes it a runnable. That runnable builds a PickOption2 limited to mMaxCount
 * and starts the matching pick on the ImagePickComponent. Results go to the callback given at
 * construction.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.driver2.impl.PickOption2;
import com.zalderix.driver2.utils.PermissionWrapper;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.huochaoduo.hcddriver.R;

public class ImagePickDialog extends DialogManagerDelegate.SimpleDialogManager {
    private final PermissionWrapper mWrapper;
    private final ImagePickComponent.Callback mPickCallback;
    private final ImagePickComponent mPickCom;
    /**
     * Upper limit on selected images for each pick, 4 by default. It is read when the permission
     * runnable runs, so a setMaxCount call affects only picks started after it.
     */
    private int mMaxCount = 4;

    public ImagePickDialog(PermissionWrapper wrapper, ImagePickComponent.Callback callback, ImagePickComponent com) {
        this.mWrapper = wrapper;
        this.mPickCom = com;
        this.mPickCallback = callback;
    }

    public void setMaxCount(int count) {
        mMaxCount = count;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // Width is four fifths of the screen, multiplied before dividing so integer math keeps
        // precision: 1080 px gives 4320 / 5 = 864.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_pick;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, contentView, args, actionProvider);
    }

    @OnClick(R.id.tv_camera)
    public void onClickCamera(View v) {
        // The activity is taken into a final local before dismiss(), so the runnable handed to the
        // wrapper uses the reference read while the dialog was showing.
        final FragmentActivity ac = getActivity();
        dismiss();

        // Camera capture asks for both camera and external storage permission, and the pick only
        // starts from inside the runnable.
        mWrapper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
                        PickOption2 option2 = new PickOption2(builder);
                        // permissions were already requested through the wrapper
                        option2.setCheckPermission(false);
                        mPickCom.startPickFromCamera(ac, option2, mPickCallback);
                    }
                });
    }

    @OnClick(R.id.tv_gallery)
    public void onClickGallery(View v) {
        final FragmentActivity ac = getActivity();
        dismiss();
        mWrapper.requestSDPermission(new Runnable() {
            @Override
            public void run() {
                PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
                PickOption2 option2 = new PickOption2(builder);
                // The wrapper has already requested the storage permission, so the option's own
                // check is switched off here as on the camera path.
                option2.setCheckPermission(false);
                mPickCom.startPickFromGallery(ac, option2, mPickCallback);
            }
        });
    }
}
