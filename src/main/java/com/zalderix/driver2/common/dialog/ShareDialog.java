/*
 * Shows a full-width share sheet at the bottom of the screen, with a name, two address lines and a
 * QR code; subclasses supply the QR content through getQRCodeUrl and may fill the text views
 * through setData. After the views are bound, onBindData draws the QR bitmap. After a short delay
 * it copies the share layout into a JPEG in the app's external pictures folder, adds that file to
 * the media store and passes its path to Callback.onImageSaved. Each share button dismisses the
 * sheet and then calls its matching callback method.
 */
package com.zalderix.driver2.common.dialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.utils.BitmapUtils;
import com.zalderix.driver2.utils.QRCodeUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.heaven7.core.util.DimenUtil;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.FileUtils;
import com.huochaoduo.hcddriver.R;

import java.io.File;

public abstract class ShareDialog extends DialogManagerDelegate.SimpleDialogManager {

    private static final String TAG = "ShareDialog";
    /**
     * Gets the saved image path and the share clicks; set only in the constructor and called
     * directly wherever it is used, so it must not be null.
     */
    private final Callback callback;

    @BindView(R.id.vg_share_img)
    ViewGroup mVg_share_img;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_start_addr)
    TextView mTv_start_addr;
    @BindView(R.id.tv_end_addr)
    TextView mTv_end_addr;
    @BindView(R.id.iv_qr_code)
    ImageView mIv_qrcode;

    public interface Callback {
        void onImageSaved(String path);

        void onShareWeixin();

        void onShareWeixinCircle();
    }

    public ShareDialog(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // Takes the whole screen width, so the sheet spans edge to edge.
        return dm.widthPixels;
    }

    @Override
    public void onBindData(final Context context, View view, Bundle extras,
                           CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, view, extras, provider);
        // Runs before the QR code is drawn and before the snapshot, so any text set here appears
        // in the saved image.
        setData(mTv_name, mTv_start_addr, mTv_end_addr);

        //二维码图标
        int size = DimenUtil.dip2px(context, 80);
        Bitmap qr_code = QRCodeUtils.createQRCodeBitmap(getQRCodeUrl(), size, size, ErrorCorrectionLevel.L,
                0, Color.BLACK, Color.WHITE, null, 1, null);
        // A null bitmap counts as failure: the user sees a toast, and no snapshot is taken, saved
        // or reported to the callback.
        if (qr_code == null) {
            ToastUtil.show(context, context.getResources().getString(R.string.gen_qrcode_failed));
            return;
        }
        mIv_qrcode.setImageBitmap(qr_code);

        // The 30 ms delay gives the layout time to measure and draw the new QR image before it is
        // copied; the runnable runs on the view's UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // The dialog may have been detached during the delay; with no activity there is no
                // content resolver, so nothing is saved and onImageSaved is not called.
                if (activity == null) {
                    return;
                }
                //先根据界面生成图片
                Bitmap bitmap =
                        Bitmap.createBitmap(mVg_share_img.getWidth(), mVg_share_img.getHeight(),
                                Bitmap.Config.ARGB_8888);
                // Drawing the share container onto a canvas backed by a bitmap of the same width
                // and height captures what it currently shows.
                Canvas canvas = new Canvas(bitmap);
                mVg_share_img.draw(canvas);

                // The name is getGenerateFilename() plus ".jpg", inside the app-specific external
                // pictures directory.
                File destFile = new File(context.getExternalFilesDir(Environment
                        .DIRECTORY_PICTURES), getGenerateFilename() + ".jpg");
                BitmapUtils.saveBitmap(bitmap, destFile);
                String path = destFile.getAbsolutePath();
                // If the media-store insert fails, the exception is only printed; the file on
                // disk, the scan broadcast and the callback still go ahead.
                try {
                    //保存到系统相册
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, path);
                    values.put(MediaStore.Images.ImageColumns.WIDTH, Integer.valueOf(bitmap.getWidth()));
                    values.put(MediaStore.Images.ImageColumns.HEIGHT, Integer.valueOf(bitmap.getHeight()));
                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, FileUtils.getFileName(path));
                    // Read after saveBitmap, so the length is that of the file just written.
                    values.put(MediaStore.Images.ImageColumns.SIZE, destFile.length());

                    ContentResolver resolver = activity.getContentResolver();
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Logger.e(TAG, "onBindData", "save bitmap ok. path = " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the new file so that gallery apps can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(destFile)));

                callback.onImageSaved(path);
            }
        }, 30);
    }

    /**
     * Current time in milliseconds as a decimal string, e.g. "1700000000000", so each snapshot
     * gets a new name unless two fall in the same millisecond; subclasses may override it.
     */
    protected String getGenerateFilename() {
        return System.currentTimeMillis() + "";
    }

    /**
     * @return 获取二维码的地址。
     */
    protected abstract String getQRCodeUrl();

    /**
     * 外部设置其他数据
     */
    protected void setData(TextView mTv_name, TextView mTv_start_addr, TextView mTv_end_addr) {
    }

    @OnClick(R.id.tv_weixin)
    public void onClickWeixin(View view) {
        // Dismisses first, then hands the share off to the callback.
        dismiss();
        callback.onShareWeixin();
    }

    @OnClick(R.id.tv_weixin_circle)
    public void onClickWeixinCircle(View view) {
        dismiss();
        callback.onShareWeixinCircle();
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        // Cancel only closes the sheet and tells the callback nothing.
        dismiss();
    }

    @Override
    protected BaseAnimator getEnterAnimator() {
        return null;
    }

    @Override
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }
}
