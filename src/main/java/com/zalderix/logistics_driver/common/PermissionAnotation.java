/*
 * Classifies a runtime permission as granted, denied, or blocked or never asked, using the support
 * library checks. For the camera on devices whose manufacturer string matches the prefix checked
 * below, a reported grant counts only if the camera actually opens.
 */
package com.zalderix.logistics_driver.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionAnotation {
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED_OR_NEVER_ASKED = 2;

    /**
     * Limits annotated ints to the three constants at source level.
     */
    @IntDef({GRANTED, DENIED, BLOCKED_OR_NEVER_ASKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionStatus {
    }

    public static int getPermissionStatus(Activity activity, String androidPermissionName) {
        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is not granted, a false rationale flag means the user was never
            // asked or chose not to be asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return BLOCKED_OR_NEVER_ASKED;
            }
            return DENIED;
        }

        // on smartisan devices the camera grant has to be verified by opening it
        if (androidPermissionName.equals(Manifest.permission.CAMERA)
                && Build.MANUFACTURER.startsWith("smartisan")) {
            Camera camera;
            try {
                camera = Camera.open();
                if (camera == null) {
                    return DENIED;
                }
            } catch (final Throwable e) {
                return DENIED;
            }
            // The camera is released right away so the check does not keep it open.
            camera.release();
        }

        return GRANTED;
    }
}
