/*
 * Binds the fragment's pull-to-refresh layout and action bar from the root view by id, and throws
 * if either view is missing or of the wrong type. unbind clears both fields and may run only once.
 */
package com.zalderix.driver2.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

public class FindGoodsFragment_ViewBinding implements Unbinder {
  private FindGoodsFragment target;

  public FindGoodsFragment_ViewBinding(FindGoodsFragment target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
  }

  @Override
  public void unbind() {
    FindGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.mPullLayout = null;
    target.mActionBar = null;
  }
}
