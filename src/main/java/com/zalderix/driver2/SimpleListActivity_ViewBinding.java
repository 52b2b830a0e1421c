/*
 * Binds SimpleListActivity's action bar and pull-to-refresh fields after the base binding runs.
 * The one-argument constructor searches the window's decor view. unbind nulls both fields and the
 * target, then lets the superclass release its own bindings.
 */
package com.zalderix.driver2;

import android.view.View;

import butterknife.internal.Utils;

import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

public class SimpleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimpleListActivity target;

  public SimpleListActivity_ViewBinding(SimpleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleListActivity_ViewBinding(SimpleListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist and to have the given type; otherwise binding fails
    // with a message that names the field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimpleListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mPullLayout = null;

    super.unbind();
  }
}
