// Stand-in for the lib_zxing QR scanner (com.uuzuche.lib_zxing), which no registry serves: written from
// the app's calls. The camera preview is a device and is not run here; results use zxing core's Result.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.uuzuche.lib_zxing.decoding.InactivityTimer;

/**
 * The scanning screen: inflates the layout given by {@link CodeUtils#setFragmentArgs} (a plain
 * frame without one) and reports each decoded code to the {@link CodeUtils.AnalyzeCallback}. No
 * camera runs here, so frames only come in through {@link #handleDecode}.
 */
public class CaptureFragment extends Fragment {

    private static final long VIBRATE_DURATION = 200L;

    /** Closes the screen after a while without scans. Subclasses reach it by this name. */
    private InactivityTimer inactivityTimer;
    /** Whether a decoded code makes the device vibrate. Subclasses reach it by this name. */
    private boolean vibrate;
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inactivityTimer = new InactivityTimer(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle == null ? -1 : bundle.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        vibrate = true;
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Handles one decoded frame: restarts the inactivity timer, vibrates if enabled, and reports
     * the text, or a failure when there is none.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        if (vibrate) {
            Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
        if (result == null || TextUtils.isEmpty(result.getText())) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(barcode, result.getText());
            }
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
