/*
 * Looks up the required ItemInfoView for TimeContractDialog when its layout is bound and drops the
 * reference again on unbind.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.view.View;

import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class TimeContractDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private TimeContractDialog target;

  public TimeContractDialog_ViewBinding(TimeContractDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'mInfoView'", ItemInfoView.class);
  }

  @Override
  public void unbind() {
    TimeContractDialog target = this.target;
    // Unbinding twice throws. The target is cleared first, then its view field, then the parent's
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoView = null;

    super.unbind();
  }
}
