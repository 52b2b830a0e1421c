/*
 * Drives the certification screen under Robolectric against the test backend. Without a cached OCR
 * token, tapping the licence picture only shows a toast. With a token and camera and storage
 * permissions granted, the screen is opened again and the same tap starts the camera screen in
 * "general" mode. An empty OK result from that screen then ends in the scan-failed toast.
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.zalderix.BackendTestBase;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CertificationActivityTest extends BackendTestBase {

    /**
     * Asks the app's navigation helper to start the user-info screen from the application context,
     * then builds the recorded intent into a live activity; setup() runs it through create, start
     * and resume.
     */
    private CertificationActivity open() {
        ActivityUtil.toUserInfo(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(CertificationActivity.class, MineFragmentTest.nextStarted()).setup().get();
    }

    /**
     * 个人信息 scans: without an OCR token none starts; with one the licence scan opens the
     * camera, and a picture the OCR service does not recognise ends in 扫描失败.
     */
    @Test
    public void licenceScanNeedsTokenAndReportsFailedRecognition() throws Exception {
        MineFragmentTest.logIn();
        CertificationActivity cert = open();
        WalletActivityTest.click(cert.findViewById(R.id.img_license_front_card));
        assertEquals("token还未成功获取", ShadowToast.getTextOfLatestToast());

        // The token goes into the cache under ocr_token before the screen is rebuilt, and the
        // three permissions are granted on Robolectric's shadow application so the click can go on
        // to the camera.
        CacheUtil.get(RuntimeEnvironment.getApplication()).put("ocr_token", "ocr-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cert = open();
        WalletActivityTest.click(cert.findViewById(R.id.img_license_front_card));
        Intent camera = shadowOf(cert).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("general", camera.getStringExtra("contentType"));

        // The result intent carries no data, so the expected outcome is the failure toast, awaited
        // because it comes asynchronously.
        shadowOf(cert).receiveResult(camera, Activity.RESULT_OK, new Intent());
        await(() -> "扫描失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
