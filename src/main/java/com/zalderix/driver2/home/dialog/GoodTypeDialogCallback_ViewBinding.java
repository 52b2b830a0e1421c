/*
 * Binds the goods-type dialog's three option views, action bar, reset and confirm to its fields
 * and handlers, and releases them in unbind. Each option view is fetched as required, cast to
 * TextView for its field, and given a debouncing listener that calls the matching onClick method.
 * Reset and confirm get listeners only. unbind may run once: it nulls the fields, detaches all
 * five listeners and then calls the superclass.
 */
package com.zalderix.driver2.home.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.zalderix.logistics_driver.view.Actionbar;
import com.huochaoduo.hcddriver.R;

public class GoodTypeDialogCallback_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private GoodTypeDialogCallback target;

  /**
   * Single option view, kept so that unbind can detach its listener.
   */
  private View view2131297773;

  /**
   * Batch option view, kept so that unbind can detach its listener.
   */
  private View view2131297619;

  /**
   * Offline option view, kept so that unbind can detach its listener.
   */
  private View view2131297730;

  /**
   * Reset view, kept only so that unbind can detach its listener.
   */
  private View view2131297767;

  /**
   * Confirm view, kept only so that unbind can detach its listener.
   */
  private View view2131297639;

  public GoodTypeDialogCallback_ViewBinding(final GoodTypeDialogCallback target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view serves as both the mTv_single field and the onClickSingle target, so it is
    // found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_single_type, "field 'mTv_single' and method 'onClickSingle'");
    target.mTv_single = Utils.castView(view, R.id.tv_single_type, "field 'mTv_single'", TextView.class);
    view2131297773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSingle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_type, "field 'mTv_batch' and method 'onClickBatch'");
    target.mTv_batch = Utils.castView(view, R.id.tv_batch_type, "field 'mTv_batch'", TextView.class);
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBatch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_type, "field 'mTv_offline' and method 'onClickOffline'");
    target.mTv_offline = Utils.castView(view, R.id.tv_offline_type, "field 'mTv_offline'", TextView.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOffline(p0);
      }
    });
    // The action bar has no click handler and is only stored in its field.
    target.mActionBar = Utils.findRequiredViewAsType(source, com.wintone.R.id.action_bar, "field 'mActionBar'", Actionbar.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickReset'");
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tubb.smrv.R.id.tv_confirm, "method 'onClickConfirm'");
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodTypeDialogCallback target = this.target;
    // A second call fails because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_single = null;
    target.mTv_batch = null;
    target.mTv_offline = null;
    target.mActionBar = null;

    view2131297773.setOnClickListener(null);
    view2131297773 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;

    // The superclass bindings are released last.
    super.unbind();
  }
}
