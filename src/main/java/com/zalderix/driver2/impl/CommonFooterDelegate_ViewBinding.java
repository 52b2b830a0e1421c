/*
 * Butter Knife binding for CommonFooterDelegate. The constructor finds the progress bar and state
 * text in the inflated footer and assigns them to the target's fields, and unbind clears them.
 */
package com.zalderix.driver2.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class CommonFooterDelegate_ViewBinding implements Unbinder {
  private CommonFooterDelegate target;

  public CommonFooterDelegate_ViewBinding(CommonFooterDelegate target, View source) {
    this.target = target;

    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonFooterDelegate target = this.target;
    // A second unbind call throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.mTv_state = null;
  }
}
