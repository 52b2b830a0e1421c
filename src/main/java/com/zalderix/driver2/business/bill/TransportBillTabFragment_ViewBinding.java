/*
 * Connects TransportBillTabFragment's pull-to-refresh field to the view with id pullToRefresh and
 * clears it on unbind. The lookup throws if that view is missing or of another type.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

public class TransportBillTabFragment_ViewBinding implements Unbinder {

  private TransportBillTabFragment target;

  public TransportBillTabFragment_ViewBinding(TransportBillTabFragment target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransportBillTabFragment target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mPullLayout = null;
  }
}
