/*
 * Assigns SettleDialog's load field and unit label from the inflated layout, failing at once if
 * either id is missing, and clears both on unbind.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class SettleDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private SettleDialog target;

  public SettleDialog_ViewBinding(SettleDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mEt_load = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'mEt_load'", EditText.class);
    target.mTv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept because the field is nulled before the dialog's view references are
    // cleared; a second call throws.
    SettleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_load = null;
    target.mTv_unit = null;

    super.unbind();
  }
}
