/*
 * Binds QuotationMainFragment's three view fields to views found by id under the given root. Each
 * lookup throws if the view is missing or has the wrong type. unbind nulls those fields and drops
 * the fragment reference, so a second unbind throws IllegalStateException.
 */
package com.zalderix.logistics_driver.quotation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class QuotationMainFragment_ViewBinding implements Unbinder {
  private QuotationMainFragment target;

  public QuotationMainFragment_ViewBinding(QuotationMainFragment target, View source) {
    this.target = target;

    target.expandablelistview = Utils.findRequiredViewAsType(source, R.id.expandablelistview, "field 'expandablelistview'", ExpandableListView.class);
    target.swiperecyclerview = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'swiperecyclerview'", SwipeRefreshLayout.class);
    target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuotationMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandablelistview = null;
    target.swiperecyclerview = null;
    target.flContentGroup = null;
  }
}
