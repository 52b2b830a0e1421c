/*
 * Butter Knife view binding for the simple dialog manager. The constructor looks up the optional
 * ok and cancel buttons in the source view and gives each a debounced click listener that forwards
 * to the target. unbind clears the target and both listeners, and it may run only once.
 */
package com.zalderix.driver2.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

/**
 * Wires the optional tv_ok and tv_cancel views of a dialog to onClickOk and onClickCancel, and
 * undoes this in unbind.
 */
public class DialogManagerDelegate$SimpleDialogManager_ViewBinding implements Unbinder {
  private DialogManagerDelegate.SimpleDialogManager target;

  /**
   * Each view is kept only when it was found, so unbind clears only the listeners this binding
   * set.
   */
  private View viewTvOk;
  private View viewTvCancel;

  @UiThread
  public DialogManagerDelegate$SimpleDialogManager_ViewBinding(final DialogManagerDelegate.SimpleDialogManager target, View source) {
    this.target = target;

    View view;
    // Without tv_ok in the layout nothing is wired.
    view = Utils.findOptionalView(source, R.id.tv_ok, null);
    if (view != null) {
      viewTvOk = view;
      // The debounced listener drops a quick repeat tap, so onClickOk is not called twice for one
      // double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOk(p0);
        }
      });
    }
    view = Utils.findOptionalView(source, R.id.tv_cancel, null);
    if (view != null) {
      viewTvCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (viewTvOk != null) {
      viewTvOk.setOnClickListener(null);
      viewTvOk = null;
    }
    if (viewTvCancel != null) {
      viewTvCancel.setOnClickListener(null);
      viewTvCancel = null;
    }
  }
}
