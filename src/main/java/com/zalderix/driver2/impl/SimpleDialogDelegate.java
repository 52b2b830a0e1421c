/*
 * Image-processing listener that shows a loading dialog when processing starts and logs each
 * progress step. When processing ends, it dismisses the dialog and then runs the completion task.
 */
package com.zalderix.driver2.impl;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogFragmentHelper;
import com.heaven7.android.imagepick.pub.ImagePickDelegate;
import com.heaven7.android.imagepick.pub.MediaResourceItem;
import com.heaven7.core.util.Logger;

public class SimpleDialogDelegate implements ImagePickDelegate.OnImageProcessListener {
    private CommonDialogFragment mDialog;

    @Override
    public void onProcessStart(Activity activity, int total) {
        // The cast requires the pick flow to run in a FragmentActivity, and any other Activity
        // throws ClassCastException.
        mDialog = DialogFragmentHelper.showLoading((FragmentActivity) activity,
                new DialogFragmentHelper.CommonLoadingUIComponent(false));
    }

    @Override
    public void onProcessUpdate(Activity activity, int current, int total) {
        Logger.d("SimpleDialogDelegate", "onProcessUpdate", current + "/" + total);
    }

    @Override
    public boolean onProcessException(Activity activity, int index, int total,
                                      MediaResourceItem item, Exception e) {
        // Always returns false, whatever the item or exception.
        return false;
    }

    @Override
    public void onProcessEnd(Runnable task) {
        // The null check lets this run safely when onProcessStart never ran, and clearing the
        // field prevents a second dismiss. The task runs after the dismissal in either case.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        task.run();
    }
}
