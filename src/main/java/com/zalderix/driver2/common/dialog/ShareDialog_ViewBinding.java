/*
 * Connects ShareDialog's layout to its fields and click handlers. The constructor finds each
 * required view by id, assigns it to the dialog, and attaches debouncing click listeners to the
 * two share buttons and the cancel button; each listener forwards to the dialog's matching method.
 * unbind clears the fields and listeners and then lets the parent binding release its own views.
 */
package com.zalderix.driver2.common.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class ShareDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  /**
   * Set to null by unbind, which marks this binding as already released.
   */
  private ShareDialog target;

  private View weixinView;

  private View weixinCircleView;

  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    // The parent binding runs first, so its views are in place before this class's views are
    // bound.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // quoted text names the field in that error.
    target.mVg_share_img = Utils.findRequiredViewAsType(source, R.id.vg_share_img, "field 'mVg_share_img'", ViewGroup.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'mTv_start_addr'", TextView.class);
    target.mTv_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'mTv_end_addr'", TextView.class);
    target.mIv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIv_qrcode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClickWeixin'");
    weixinView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onClickWeixinCircle'");
    weixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixinCircle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  /**
   * Can only be called once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVg_share_img = null;
    target.mTv_name = null;
    target.mTv_start_addr = null;
    target.mTv_end_addr = null;
    target.mIv_qrcode = null;

    // Removing the listeners means the views no longer keep a reference to the dialog.
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The parent is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
