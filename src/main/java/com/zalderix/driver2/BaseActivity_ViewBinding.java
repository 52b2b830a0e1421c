/*
 * Wires the optional iv_back view to BaseActivity.onClickBack through a debouncing click listener,
 * and unbind clears that listener along with both references. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.zalderix.driver2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f090217;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findOptionalView(source, R.id.iv_back, null);
    // Layouts without iv_back leave the field null, and unbind checks for that.
    if (view != null) {
      view7f090217 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view7f090217 != null) {
      view7f090217.setOnClickListener(null);
      view7f090217 = null;
    }
  }
}
