/*
 * Connects TransportBillFragment's tab strip and pager fields to the views with those ids in the
 * given source view, and clears them again on unbind. Each lookup throws if its view is missing or
 * of another type.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

import org.heaven7.core.view.SlidingTabLayout;

public class TransportBillFragment_ViewBinding implements Unbinder {

  private TransportBillFragment target;

  public TransportBillFragment_ViewBinding(TransportBillFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, com.tubb.smrv.R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TransportBillFragment target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
