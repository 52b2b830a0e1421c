// Stand-in for the lib_zxing QR scanner (com.uuzuche.lib_zxing), which no registry serves: written from
// the app's calls. The camera preview is a device and is not run here; results use zxing core's Result.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Setup of the scanner fragment and the callback it reports to.
 */
public class CodeUtils {

    /** Argument holding the layout the scanner fragment inflates. */
    public static final String LAYOUT_ID = "layout_id";

    /**
     * Makes the fragment inflate the given layout instead of a bare preview.
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * Result of one scan.
     */
    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
