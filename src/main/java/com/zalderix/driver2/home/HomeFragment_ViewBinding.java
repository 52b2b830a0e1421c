/*
 * Binds HomeFragment's four view fields from a root view and clears them again on unbind. The
 * constructor looks up each id under source and casts it, and fails with an exception naming the
 * field when the view is missing or has another type. unbind sets the fields to null.
 */
package com.zalderix.driver2.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.SwipeRefreshLayout2;
import com.huochaoduo.hcddriver.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout2.class);
    target.mRv_src = Utils.findRequiredViewAsType(source, R.id.rv_goods_src, "field 'mRv_src'", RecyclerView.class);
    target.mVg_content = Utils.findRequiredViewAsType(source, R.id.vg_list_content, "field 'mVg_content'", ViewGroup.class);
    target.mVg_holder = Utils.findRequiredViewAsType(source, R.id.vg_holder, "field 'mVg_holder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled after the first unbind, so a second call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRv_src = null;
    target.mVg_content = null;
    target.mVg_holder = null;
  }
}
