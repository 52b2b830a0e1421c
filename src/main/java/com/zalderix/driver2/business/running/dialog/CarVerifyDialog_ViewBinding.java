/*
 * Connects CarVerifyDialog's annotated view fields to views in the inflated layout, after the
 * parent binding has wired its own fields, and clears them again on unbind. Each lookup is
 * required, so a layout missing any of these ids fails when the binding is constructed.
 */
package com.zalderix.driver2.business.running.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class CarVerifyDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private CarVerifyDialog target;

  public CarVerifyDialog_ViewBinding(CarVerifyDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTv_cancel'", TextView.class);
    target.mVerifyContent = Utils.findRequiredViewAsType(source, R.id.verify_content, "field 'mVerifyContent'", TextView.class);
    // The divider is looked up as a plain View to match its field type, so no class check is made
    // for it.
    target.mV_line = Utils.findRequiredView(source, R.id.v_line, "field 'mV_line'");
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarVerifyDialog target = this.target;
    // A second unbind throws because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_ok = null;
    target.mTv_cancel = null;
    target.mVerifyContent = null;
    target.mV_line = null;
    target.buttonLayout = null;

    // The parent's bindings are released last, after this class's own references.
    super.unbind();
  }
}
