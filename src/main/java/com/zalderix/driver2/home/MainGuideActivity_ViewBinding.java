/*
 * Binds MainGuideActivity's pager and dot list on top of the base activity bindings. The
 * one-argument constructor uses the window's decor view as the root. The superclass binds first.
 * unbind clears this class's fields and then hands off to the superclass, and it throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.zalderix.driver2.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.tubb.smrv.R;

public class MainGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainGuideActivity target;

  public MainGuideActivity_ViewBinding(MainGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainGuideActivity_ViewBinding(MainGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mRv_dots = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv_dots'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mRv_dots = null;

    super.unbind();
  }
}
