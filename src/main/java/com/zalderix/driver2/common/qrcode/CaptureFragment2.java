/*
 * Scanner fragment built on the library CaptureFragment. It keeps its own copy of the decode
 * callback and exposes the action bar found in its inflated layout. The parent's vibrate and
 * inactivityTimer fields are read and written by name through reflection.
 */
package com.zalderix.driver2.common.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.logistics_driver.view.Actionbar;
import com.google.zxing.Result;
import com.heaven7.java.base.util.ReflectUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.InactivityTimer;
import com.wintone.R;

/**
 * 扫二维码Fragment
 */
public class CaptureFragment2 extends CaptureFragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Actionbar actionbar;

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume so that no later step of this resume call writes over it.
        ReflectUtils.setVirtualFieldValue("vibrate",false,this);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        InactivityTimer inactivityTimer = (InactivityTimer) ReflectUtils.getVirtualFieldValue(this, "inactivityTimer");
        inactivityTimer.onActivity();
        // A null result or empty text is reported as a failure; only non-empty text reaches
        // onAnalyzeSuccess, and without a callback the decode is dropped.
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

    @Override
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback){
        super.setAnalyzeCallback(analyzeCallback);
        // Kept here because handleDecode above replaces the parent's version and needs the
        // callback itself.
        this.analyzeCallback = analyzeCallback;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        actionbar = contentView.findViewById(R.id.action_bar);
        return contentView;
    }

    public Actionbar getActionbar() {
        return actionbar;
    }
}
