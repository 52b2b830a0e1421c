/*
 * Full-width share sheet anchored to the bottom of the screen. Each of the three share options
 * dismisses the dialog first and then reports the choice to the Callback given at construction.
 * Cancel only dismisses.
 */
package com.zalderix.driver2.common.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.huochaoduo.hcddriver.R;

public class EnterShareDialog extends DialogManagerDelegate.SimpleDialogManager {

    /**
     * This callback is never null-checked, so a click on any of the three share options needs a
     * non-null callback.
     */
    private final Callback callback;

    public EnterShareDialog(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }

    @OnClick(R.id.tv_gen_image)
    public void onClickGenImage(View view) {
        dismiss();
        callback.onGenerateImage();
    }

    @OnClick(R.id.tv_weixin)
    public void onClickWeixin(View view) {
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
        dismiss();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_enter_share;
    }

    /**
     * Adds the image-generation choice to the share choices inherited from ShareDialog.Callback.
     */
    public interface Callback extends ShareDialog.Callback {
        /**
         * 生成图片点击的的回调
         */
        void onGenerateImage();
    }
}
