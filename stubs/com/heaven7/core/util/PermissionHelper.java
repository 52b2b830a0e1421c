// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
// Runtime permissions are handed on to androidx core (ContextCompat / ActivityCompat).
package com.heaven7.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and reports each one's result to a callback. By default the
 * permissions are asked one after another; {@link #setParallel(boolean)} asks them all at once.
 * The activity must forward {@link Activity#onRequestPermissionsResult} to
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class PermissionHelper {

    private final Activity mActivity;
    private boolean mParallel;

    /** permissions waiting for a system result */
    private final List<PermissionParam> mRequesting = new ArrayList<>();
    /** permissions not yet asked (serial mode) */
    private final List<PermissionParam> mQueue = new ArrayList<>();
    private ICallback mCallback;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void setParallel(boolean parallel) {
        this.mParallel = parallel;
    }

    public void startRequestPermission(String[] permissions, int[] requestCodes, ICallback callback) {
        PermissionParam[] params = new PermissionParam[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            params[i] = new PermissionParam(permissions[i], requestCodes[i]);
        }
        startRequestPermission(params, callback);
    }

    /**
     * Granted permissions are reported at once. When asking one after another, for each other one
     * that the user refused before,
     * {@link ICallback#handlePermissionHadRefused} is asked first: true means the callback deals
     * with it and runs the given retry to ask again; false asks the system right away.
     */
    public void startRequestPermission(PermissionParam[] params, ICallback callback) {
        mCallback = callback;
        mRequesting.clear();
        mQueue.clear();
        if (mParallel) {
            List<PermissionParam> toAsk = new ArrayList<>();
            for (PermissionParam p : params) {
                if (isGranted(p)) {
                    callback.onRequestPermissionResult(p.permission, p.requestCode, true);
                } else {
                    toAsk.add(p);
                }
            }
            if (!toAsk.isEmpty()) {
                request(toAsk);
            }
        } else {
            for (PermissionParam p : params) {
                mQueue.add(p);
            }
            next();
        }
    }

    private void next() {
        while (!mQueue.isEmpty()) {
            final PermissionParam p = mQueue.remove(0);
            if (isGranted(p)) {
                mCallback.onRequestPermissionResult(p.permission, p.requestCode, true);
                continue;
            }
            final List<PermissionParam> one = new ArrayList<>();
            one.add(p);
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p.permission)
                    && mCallback.handlePermissionHadRefused(p.permission, p.requestCode, new Runnable() {
                        @Override
                        public void run() {
                            request(one);
                        }
                    })) {
                // the callback runs the retry itself
                mRequesting.add(p);
                return;
            }
            request(one);
            return;
        }
    }

    private void request(List<PermissionParam> params) {
        String[] permissions = new String[params.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = params.get(i).permission;
            if (!mRequesting.contains(params.get(i))) {
                mRequesting.add(params.get(i));
            }
        }
        ActivityCompat.requestPermissions(mActivity, permissions, params.get(0).requestCode);
    }

    private boolean isGranted(PermissionParam p) {
        return ContextCompat.checkSelfPermission(mActivity, p.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Results for permissions this helper did not ask are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (int i = 0; i < permissions.length; i++) {
            PermissionParam p = findRequesting(permissions[i]);
            if (p == null) {
                continue;
            }
            handled = true;
            mRequesting.remove(p);
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            mCallback.onRequestPermissionResult(p.permission, p.requestCode, ok);
        }
        if (handled && mRequesting.isEmpty()) {
            next();
        }
    }

    private PermissionParam findRequesting(String permission) {
        for (PermissionParam p : mRequesting) {
            if (p.permission.equals(permission)) {
                return p;
            }
        }
        return null;
    }

    public static class PermissionParam {

        final String permission;
        final int requestCode;

        public PermissionParam(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }
    }

    public interface ICallback {

        /**
         * @param success true when the permission is granted.
         */
        void onRequestPermissionResult(String permission, int requestCode, boolean success);

        /**
         * Called before asking again for a permission the user refused before.
         *
         * @param retry asks the system again.
         * @return true when the callback handles it (and runs retry itself), false to ask at once.
         */
        boolean handlePermissionHadRefused(String permission, int requestCode, Runnable retry);
    }
}
