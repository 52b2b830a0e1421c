/*
 * Binds the OK text view of WalletDialog from the dialog's root view and clears it again on
 * unbind, chaining to the base binding for the base class's own views.
 */
package com.zalderix.logistics_driver.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.zalderix.logistics_driver.R;

public class WalletDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private WalletDialog target;

  public WalletDialog_ViewBinding(WalletDialog target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if tv_ok is absent or is not a TextView.
    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletDialog target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ok = null;

    super.unbind();
  }
}
