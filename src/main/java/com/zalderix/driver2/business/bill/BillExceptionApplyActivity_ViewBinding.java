/*
 * Binds BillExceptionApplyActivity's list, cause field and submit text to its layout, sends submit
 * clicks to onClickSubmit, and clears them in unbind.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class BillExceptionApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillExceptionApplyActivity target;

  private View tvSubmit;

  public BillExceptionApplyActivity_ViewBinding(BillExceptionApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillExceptionApplyActivity_ViewBinding(final BillExceptionApplyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // mRv is looked up by the tv_exception id and must be a RecyclerView, or binding throws.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mRv'", RecyclerView.class);
    target.mEt_cause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'mEt_cause'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    tvSubmit = view;
    // Debounced, so a fast double tap submits the exception only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillExceptionApplyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mEt_cause = null;
    target.mTv_submit = null;

    // The listener is removed so a later click cannot reach the released activity.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;

    super.unbind();
  }
}
