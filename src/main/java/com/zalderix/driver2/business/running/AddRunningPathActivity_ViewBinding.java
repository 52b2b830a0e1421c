/*
 * Binds the route activity's views: the constructor finds each view by id in the given root and
 * stores it in the activity's field. For the five clickable views it also keeps a reference and
 * installs a debouncing click listener that calls the matching activity handler. unbind reverses
 * this by clearing the activity fields and removing those listeners before handing off to the base
 * class. It can run only once per binding.
 */
package com.zalderix.driver2.business.running;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.view.Actionbar;
import com.huochaoduo.hcddriver.R;

public class AddRunningPathActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private AddRunningPathActivity target;

  /**
   * Kept only so unbind can remove the click listener from the start-place view; the four fields
   * below serve the same purpose for the other clickable views.
   */
  private View view2131297778;

  private View view2131297663;

  private View view2131297634;

  private View view2131297633;

  private View view2131297783;

  public AddRunningPathActivity_ViewBinding(AddRunningPathActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddRunningPathActivity_ViewBinding(final AddRunningPathActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    view = Utils.findRequiredView(source, R.id.tv_start_place, "field 'mTv_start_place' and method 'onClickAddStart'");
    target.mTv_start_place = Utils.castView(view, R.id.tv_start_place, "field 'mTv_start_place'", TextView.class);
    view2131297778 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_place, "field 'mTv_end_place' and method 'onClickAddEnd'");
    target.mTv_end_place = Utils.castView(view, R.id.tv_end_place, "field 'mTv_end_place'", TextView.class);
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddEnd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_start, "field 'mTv_change_start' and method 'onClickChangeStart'");
    target.mTv_change_start = Utils.castView(view, R.id.tv_change_start, "field 'mTv_change_start'", TextView.class);
    view2131297634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_end, "field 'mTv_change_end' and method 'onClickChangeEnd'");
    target.mTv_change_end = Utils.castView(view, R.id.tv_change_end, "field 'mTv_change_end'", TextView.class);
    view2131297633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeEnd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    view2131297783 = view;
    // On submit the same debouncing keeps a quick double tap from posting the route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRunningPathActivity target = this.target;
    // A second unbind throws here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mTv_start_place = null;
    target.mTv_end_place = null;
    target.mTv_change_start = null;
    target.mTv_change_end = null;
    target.mTv_submit = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // listeners.
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131297634.setOnClickListener(null);
    view2131297634 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
    view2131297783.setOnClickListener(null);
    view2131297783 = null;

    super.unbind();
  }
}
