/*
 * Binds the single QR image view into SimpleQRCodeDialog after the parent binding has run, and
 * clears it in unbind before releasing the parent. unbind throws if it is called a second time.
 */
package com.zalderix.driver2.common.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class SimpleQRCodeDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private SimpleQRCodeDialog target;

  @UiThread
  public SimpleQRCodeDialog_ViewBinding(SimpleQRCodeDialog target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no iv_qr_code view or if that view is not an ImageView.
    target.mIv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIv_qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleQRCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_qrcode = null;

    super.unbind();
  }
}
