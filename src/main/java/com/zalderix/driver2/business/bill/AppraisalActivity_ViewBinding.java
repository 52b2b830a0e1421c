/*
 * Binds AppraisalActivity's four rating bars, comment field and submit text to its layout and
 * sends submit clicks to onClickSubmit; unbind undoes all of it.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.driver2.view.StarRatingBar;
import com.huochaoduo.hcddriver.R;

public class AppraisalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppraisalActivity target;

  private View tvSubmit;

  public AppraisalActivity_ViewBinding(AppraisalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppraisalActivity_ViewBinding(final AppraisalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRting1 = Utils.findRequiredViewAsType(source, R.id.rating1, "field 'mRting1'", StarRatingBar.class);
    target.mRting2 = Utils.findRequiredViewAsType(source, R.id.rating2, "field 'mRting2'", StarRatingBar.class);
    target.mRting3 = Utils.findRequiredViewAsType(source, R.id.rating3, "field 'mRting3'", StarRatingBar.class);
    target.mRting4 = Utils.findRequiredViewAsType(source, R.id.rating4, "field 'mRting4'", StarRatingBar.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    // The submit view is both a field and a click target. It is found once, cast to TextView for
    // the field and kept in tvSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    tvSubmit = view;
    // Debounced so that a quick double tap posts the rating only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppraisalActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRting1 = null;
    target.mRting2 = null;
    target.mRting3 = null;
    target.mRting4 = null;
    target.mEt = null;
    target.mTv_submit = null;

    // The listener is detached after the fields are cleared so that no click reaches the activity
    // after unbinding.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;

    super.unbind();
  }
}
