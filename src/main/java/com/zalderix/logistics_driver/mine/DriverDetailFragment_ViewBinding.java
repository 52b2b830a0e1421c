/*
 * Uses ButterKnife helpers to bind twelve views from a DriverDetailFragment layout into the
 * fragment's fields, and sends clicks on six of those views to the fragment's onClickDriving
 * handler. The constructor does every lookup against the given root view. It keeps each clickable
 * view in a private field so that unbind can later detach its listener. unbind clears the
 * fragment's view fields, removes the six listeners and drops the stored references; a second call
 * throws.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class DriverDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the binding has already been released.
   */
  private DriverDetailFragment target;

  /**
   * Kept separately from the fragment's own field so that unbind can still reach this view to
   * remove its listener.
   */
  private View ivDriverIdcardView;

  private View transportCardView;

  private View ivDriverIdcardBackView;

  private View ivDriverLicenseView;

  private View tvSubmitView;

  private View vgDrivercertCartypeView;

  /**
   * Every lookup uses the required variant. If an id is missing from the layout or the view has a
   * different type, ButterKnife throws an exception that names the quoted field, so the layout
   * must contain all twelve ids.
   */
  public DriverDetailFragment_ViewBinding(final DriverDetailFragment target, View source) {
    this.target = target;

    target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", LinearLayout.class);
    target.emptymask = Utils.findRequiredViewAsType(source, R.id.emptymask, "field 'emptymask'", FrameLayout.class);
    target.tvDrivercertPermittype = Utils.findRequiredViewAsType(source, R.id.tv_drivercert_permittype, "field 'tvDrivercertPermittype'", TextView.class);
    target.etDrivercertName = Utils.findRequiredViewAsType(source, R.id.et_drivercert_name, "field 'etDrivercertName'", EditText.class);
    target.etDrivercertIccard = Utils.findRequiredViewAsType(source, R.id.et_drivercert_iccard, "field 'etDrivercertIccard'", EditText.class);
    View view;
    // Lookup and cast are done in two steps. The untyped view is kept for unbind, and the typed
    // view is assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_driver_idcard, "field 'ivDriverIdcard' and method 'onClickDriving'");
    target.ivDriverIdcard = Utils.castView(view, R.id.iv_driver_idcard, "field 'ivDriverIdcard'", ImageView.class);
    ivDriverIdcardView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap does not run onClickDriving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    // All six listeners call the same onClickDriving method, so the fragment has to tell them
    // apart by the view it is passed, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_transport_qa_card, "field 'transportCard' and method 'onClickDriving'");
    target.transportCard = Utils.castView(view, R.id.iv_transport_qa_card, "field 'transportCard'", ImageView.class);
    transportCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_idcard_back, "field 'ivDriverIdcardBack' and method 'onClickDriving'");
    target.ivDriverIdcardBack = Utils.castView(view, R.id.iv_driver_idcard_back, "field 'ivDriverIdcardBack'", ImageView.class);
    ivDriverIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_license, "field 'ivDriverLicense' and method 'onClickDriving'");
    target.ivDriverLicense = Utils.castView(view, R.id.iv_driver_license, "field 'ivDriverLicense'", ImageView.class);
    ivDriverLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickDriving'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_drivercert_cartype, "field 'vgDrivercertCartype' and method 'onClickDriving'");
    target.vgDrivercertCartype = Utils.castView(view, R.id.vg_drivercert_cartype, "field 'vgDrivercertCartype'", LinearLayout.class);
    vgDrivercertCartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDriving(p0);
      }
    });
    // failReason is only looked up; no click handler is attached to it.
    target.failReason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'failReason'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverDetailFragment target = this.target;
    // The target is read and then cleared before any other work. A repeated unbind therefore sees
    // null and throws, instead of calling setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view hierarchy when the
    // fragment outlives its view.
    target.flContentGroup = null;
    target.emptymask = null;
    target.tvDrivercertPermittype = null;
    target.etDrivercertName = null;
    target.etDrivercertIccard = null;
    target.ivDriverIdcard = null;
    target.transportCard = null;
    target.ivDriverIdcardBack = null;
    target.ivDriverLicense = null;
    target.tvSubmit = null;
    target.vgDrivercertCartype = null;
    target.failReason = null;

    // Each listener refers to the fragment, so it is removed before the view reference is dropped;
    // this breaks the link from view to fragment.
    ivDriverIdcardView.setOnClickListener(null);
    ivDriverIdcardView = null;
    transportCardView.setOnClickListener(null);
    transportCardView = null;
    ivDriverIdcardBackView.setOnClickListener(null);
    ivDriverIdcardBackView = null;
    ivDriverLicenseView.setOnClickListener(null);
    ivDriverLicenseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    vgDrivercertCartypeView.setOnClickListener(null);
    vgDrivercertCartypeView = null;
  }
}
