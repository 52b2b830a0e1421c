/*
 * Wraps PermissionHelper for one activity: the request methods turn permission names into numbered
 * request parameters and start the request. Its callback runs the task when a permission is
 * granted. When one is refused, it shows a notice toast where one is registered and reports the
 * failure to a FailableTask on the main worker. The activity has to pass its
 * onRequestPermissionsResult through this class so the lazily created helper sees the results.
 */
package com.zalderix.driver2.utils;

import android.Manifest;
import android.app.Activity;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.FailableTask;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.PermissionHelper;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionWrapper {

    /**
     * Maps a permission name to the string resource shown when it is refused; only storage and
     * camera have an entry, so refusals of other permissions show no toast.
     */
    private static final Map<String, Integer> sNotice = new HashMap<>();
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    static {
        sNotice.put(STORAGE, R.string.notice_please_permit_sd_permission_then_op);
        sNotice.put(CAMERA, R.string.notice_please_permit_camera_permission_then_op);
    }

    private final Activity context;
    /**
     * Created on the first request by getPermissionHelper and reused for later requests.
     */
    private PermissionHelper mHelper;

    public PermissionWrapper(Activity context) {
        this.context = context;
    }
    public PermissionHelper getPermissionHelper(){
        if(mHelper == null ){
            mHelper = new PermissionHelper(context);
        }
        return mHelper;
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Results that arrive before any request has created the helper are ignored.
        if(mHelper!=null){
            mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    public void requestSDPermission(final Runnable task) {
        requestPermission(STORAGE, task);
    }

    public void requestPermission(String permission, final Runnable task) {
        requestPermissions(new String[]{permission}, task);
    }

    public void requestPermissions(final String[] permissions, final Runnable task) {
        List<PermissionHelper.PermissionParam> permissionList = VisitServices.from(permissions)
                .map(new ResultVisitor<String, PermissionHelper.PermissionParam>() {
                    // A counter kept in the visitor gives the permissions request codes 1, 2, 3 in
                    // array order; for example {STORAGE, CAMERA} gives STORAGE code 1 and CAMERA
                    // code 2.
                    int code = 1;

                    @Override
                    public PermissionHelper.PermissionParam visit(String s, Object param) {
                        return new PermissionHelper.PermissionParam(s, code++);
                    }
                }).getAsList();
        getPermissionHelper().startRequestPermission(
                permissionList.toArray(new PermissionHelper.PermissionParam[permissionList.size()]),
                new PermissionHelper.ICallback() {
                    @Override
                    public void onRequestPermissionResult(final String permission, int code, boolean isSuccess) {
                        if (isSuccess) {
                            task.run();
                        } else {
                            Integer text = sNotice.get(permission);
                            if (text != null) {
                                // The toast uses the application context, while the text is read
                                // from the activity's resources.
                                ToastUtil.show(context.getApplication(), context.getString(text));
                            }
                            // The failure callback is posted rather than called inline, so
                            // onFailed runs on a later turn of the main worker; a plain Runnable
                            // task gets only the toast.
                            MainWorker.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (task instanceof FailableTask) {
                                        ((FailableTask) task).onFailed(permission);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public boolean handlePermissionHadRefused(String permission, int code, Runnable retry) {
                        // Returning false for every previously refused permission, this callback
                        // never uses the retry runnable.
                        return false;
                    }
                });
    }
}
