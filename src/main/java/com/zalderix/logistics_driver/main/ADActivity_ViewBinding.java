/*
 * Binds ADActivity's ivAd and flRoot fields to their layout views and clears them again on unbind.
 */
package com.zalderix.logistics_driver.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.R;

public class ADActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ADActivity target;

  public ADActivity_ViewBinding(ADActivity target) {
    // Uses the window's decor view as the root in which to look up the views.
    this(target, target.getWindow().getDecorView());
  }

  public ADActivity_ViewBinding(ADActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if either view is absent from the layout or is not of the expected type.
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.flRoot = null;

    super.unbind();
  }
}
