/*
 * Binds the description and OK text views into SystemAlertPermissionDialog after the parent
 * binding has run. unbind clears both fields and then releases the parent, and it throws if the
 * bindings were already cleared.
 */
package com.zalderix.driver2.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class SystemAlertPermissionDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private SystemAlertPermissionDialog target;

  @UiThread
  public SystemAlertPermissionDialog_ViewBinding(SystemAlertPermissionDialog target, View source) {
    super(target, source);
    this.target = target;

    // Throws if either id is missing from the layout or is not a TextView.
    target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemAlertPermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_desc = null;
    target.mTv_ok = null;

    super.unbind();
  }
}
