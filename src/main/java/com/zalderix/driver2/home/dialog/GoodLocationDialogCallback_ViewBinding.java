/*
 * Connects the location dialog's fields and click handlers to views in its content layout, and
 * later undoes that wiring. The constructor finds each view as required, casts it to the field's
 * type, and attaches debouncing listeners that call onClickReset and onClickConfirm. unbind clears
 * the fields and listeners and may run only once.
 */
package com.zalderix.driver2.home.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.zalderix.driver2.view.SelectDotsView;
import com.zalderix.logistics_driver.view.Actionbar;
import com.huochaoduo.hcddriver.R;

public class GoodLocationDialogCallback_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private GoodLocationDialogCallback target;

  /**
   * Keeps the reset view so that unbind can remove its listener.
   */
  private View view2131297767;

  /**
   * Keeps the confirm view so that unbind can remove its listener.
   */
  private View view2131297639;

  public GoodLocationDialogCallback_ViewBinding(final GoodLocationDialogCallback target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSelectDotView = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSelectDotView'", SelectDotsView.class);
    target.mTv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTv_notice'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'mRv'", RecyclerView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, com.tubb.smrv.R.id.tv_title, "field 'mTv_title'", TextView.class);
    // Reset and confirm have no fields on the target, so their views are kept here only for
    // unbinding.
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
    GoodLocationDialogCallback target = this.target;
    // A second unbind fails because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectDotView = null;
    target.mTv_notice = null;
    target.mRv = null;
    target.mActionBar = null;
    target.mTv_title = null;

    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;

    // The superclass releases its own bindings after this class's bindings are released.
    super.unbind();
  }
}
