/*
 * Connects SignatureEditActivity's actionbar and svSignature fields to views in its layout and
 * clears them again on unbind, chaining to BaseActivity_ViewBinding for the base class's own
 * bindings.
 */
package com.zalderix.logistics_driver.signature;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.signature.view.SignatureView;
import com.zalderix.logistics_driver.view.Actionbar;

public class SignatureEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignatureEditActivity target;

  @UiThread
  public SignatureEditActivity_ViewBinding(SignatureEditActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureEditActivity_ViewBinding(SignatureEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is absent or the view has another type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.svSignature = Utils.findRequiredViewAsType(source, R.id.sv_signature, "field 'svSignature'", SignatureView.class);
  }

  @Override
  public void unbind() {
    SignatureEditActivity target = this.target;
    // A second unbind fails with an exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.svSignature = null;

    super.unbind();
  }
}
