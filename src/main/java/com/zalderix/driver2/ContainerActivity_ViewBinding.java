/*
 * Binds ContainerActivity's main_bg field to the view with id main_bg after the superclass binds
 * its own fields, searching the window's decor view by default. unbind clears the field and the
 * target, then releases the superclass bindings.
 */
package com.zalderix.driver2;

import android.view.View;

import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class ContainerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContainerActivity target;

  public ContainerActivity_ViewBinding(ContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.main_bg = Utils.findRequiredView(source, R.id.main_bg, "field 'main_bg'");
  }

  @Override
  public void unbind() {
    ContainerActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_bg = null;

    super.unbind();
  }
}
