/*
 * Binds AddCardFragment's fields to views in an inflated layout and sends clicks on four views to
 * its onViewClicked. The constructor does the binding, and unbind undoes it, nulling the
 * fragment's view fields and removing the listeners. The fragment keeps this object as its
 * Unbinder and calls unbind in onDestroyView.
 */
package com.zalderix.logistics_driver.fund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class AddCardFragment_ViewBinding implements Unbinder {
  private AddCardFragment target;

  /**
   * Stored only so that unbind can remove the click listener again. The same applies to the other
   * view fields below.
   */
  private View tvBankNameView;

  private View tvCommitView;

  private View ivCameraView;

  private View tvSupportBankView;

  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bankNo, "field 'etBankNo'", EditText.class);
    // Looks the view up once and then uses it both as the tvBankName field and as a click source,
    // so a single lookup covers both bindings.
    View view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    tvBankNameView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier click is still being
    // handled, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The camera icon is bound only as a click source, not as a field.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support_bank, "method 'onViewClicked'");
    tvSupportBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCardFragment target = this.target;
    // A null target means unbind has already run, so a second call fails fast instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it holds no references to the destroyed view. Code that
    // touches these fields after unbind will find null.
    target.etName = null;
    target.etBankNo = null;
    target.tvBankName = null;
    target.tvCommit = null;

    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    tvSupportBankView.setOnClickListener(null);
    tvSupportBankView = null;
  }
}
