/*
 * Robolectric tests of the QR scanner screen, which skip the camera by handing a decode result
 * straight to the capture fragment or by answering the camera permission request by hand. Each
 * scanner is built through its full lifecycle and the main looper is drained first. Decoded text
 * that is a web link must start an ACTION_VIEW intent carrying exactly that text and finish the
 * screen. Text that is not a link must start nothing, show a toast and still finish, and a denied
 * camera also finishes the screen.
 */
package com.zalderix.driver2.common.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    /**
     * Builds a fresh, resumed scanner; idling the main looper lets posted work such as the
     * fragment transaction run before a test looks the fragment up.
     */
    private static QRActivity scanner() {
        QRActivity activity = Robolectric.buildActivity(QRActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Looks up the capture fragment in the activity's content container and gives it a QR_CODE
     * result with only text: no raw bytes, no result points and no bitmap.
     */
    private static void decode(QRActivity activity, String text) {
        CaptureFragment2 capture = (CaptureFragment2) activity.getSupportFragmentManager().findFragmentById(
                com.huochaoduo.hcddriver.R.id.vg_content);
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    /** A scanned link opens in the browser and the scanner closes; a code that is no link gives a notice and closes. */
    @Test
    public void scannedLinkOpensBrowser() {
        // The grant goes to the application, so it holds for both scanners built in this test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRActivity activity = scanner();
        decode(activity, "https://example.com/source?id=S1001");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/source?id=S1001", view.getDataString());
        assertTrue(activity.isFinishing());

        // A second scanner is needed because the first is already finishing.
        QRActivity other = scanner();
        decode(other, "S1001");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }

    /** Without the camera the scanner closes. */
    @Test
    public void refusedCameraCloses() {
        QRActivity activity = scanner();
        assertFalse(activity.isFinishing());
        // The request code is read back from the shadow so the reply matches whatever code the
        // activity used when it asked.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets any reaction the activity posts to the main looper run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
