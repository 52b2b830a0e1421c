/*
 * Scans a QR code with the camera, or decodes one from a gallery image, and opens its text in a
 * browser when that text parses as a URL. Camera permission is requested first: denial closes the
 * screen, and approval installs CaptureFragment2 with a callback that routes results to onDispatch
 * or onError. The fragment's right-hand menu asks for storage permission and then lets the user
 * pick a single image. That image is decoded on an IO thread before going through the same
 * dispatch, and every error path shows a toast and finishes.
 */
package com.zalderix.driver2.common.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.FailableTask;
import com.zalderix.driver2.impl.PickOption2;
import com.zalderix.driver2.utils.QRCodeDecoder;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.PackageUtil;
import com.huochaoduo.hcddriver.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.net.URL;
import java.util.List;

/**
 * 二维码
 */
public class QRActivity extends BaseActivity implements ImagePickComponent.Callback {

    private static final String TAG = "QRActivity";

    /**
     * Null until the delayed task in setup runs, because it comes from the fragment's view.
     */
    Actionbar mActionBar;

    @Override
    public int getLayoutId() {
        return R.layout.ac_qr_code;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        requestPermission(Manifest.permission.CAMERA, new FailableTask() {
            @Override
            public void onFailed(String permission) {
                finish();
            }

            @Override
            public void run() {
                setup();
            }
        });
    }

    private void setup(){
        CaptureFragment2 captureFragment = new CaptureFragment2();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.frag_qr_style_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                if (TextUtils.isEmpty(result)) {
                    onError();
                } else {
                    onDispatch(result);
                }
            }

            @Override
            public void onAnalyzeFailed() {
                onError();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_content, captureFragment).commit();
        // The transaction commit runs asynchronously, so the fragment's action bar is not there at
        // once; the 10 ms delay moves the lookup until after the commit has had a chance to run.
        MainWorker.postDelay(10, new Runnable() {
            @Override
            public void run() {
                mActionBar = captureFragment.getActionbar();
                mActionBar.getMenuRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSDPermission(new Runnable() {
                            @Override
                            public void run() {
                                PickOption pickOption = new PickOption2(new PickOption.Builder().setMaxCount(1), getResources().getString(R.string.confirm));
                                getImagePickComponent().startPickFromGallery(QRActivity.this, pickOption, QRActivity.this);
                            }
                        });
                    }
                });
            }
        });

    }

    private void onDispatch(String result){
        try {
            // Used only as a check: text without a known protocol, such as plain words, throws
            // MalformedURLException and goes to onError, while an http or https link is opened.
            new URL(result);
            PackageUtil.openWebURL(QRActivity.this, result);
            finish();
        } catch (Exception e) {
            onError();
        }
    }

    private void onError() {
        ToastUtil.show(getApplicationContext(), getString(R.string.notice_qr_code_empty));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getImagePickComponent().onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onPickResult(final Activity context, final List<String> paths) {
        // An empty list returns without finishing, so the scanner stays open.
        if (paths.isEmpty()) {
            return;
        }
        getScheduleComponent().scheduleIo(new Runnable() {
            @Override
            public void run() {
                // Only the first path is used, which matches the max count of 1 set on the pick
                // option.
                Bitmap scanBitmap = BitmapFactory.decodeFile(paths.get(0));
                final String url = QRCodeDecoder.syncDecodeQRCode(scanBitmap);
                Logger.d(TAG, "onPickResult", "qr code result = " + url);
                // Switches back to the UI thread because onError and onDispatch show a toast and
                // finish the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            onError();
                        } else {
                            onDispatch(url);
                        }
                    }
                });
        }});

    }

}
