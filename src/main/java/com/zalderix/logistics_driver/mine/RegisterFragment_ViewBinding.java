/*
 * Wires RegisterFragment's views for ButterKnife: the constructor looks up fourteen views in the
 * inflated source, casts each into the matching fragment field, and attaches a debouncing click
 * listener to the nine that RegisterFragment.onClick handles. unbind reverses this, clearing the
 * fragment fields and detaching the listeners, and may run only once per instance. The binding is
 * created through ButterKnife.bind in the fragment's onCreateView and released from its
 * onDestroyView.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which makes a second unbind call throw.
   */
  private RegisterFragment target;

  /**
   * References to the clickable views, kept so unbind can remove their listeners; views without
   * click handling are not stored here.
   */
  private View etRegisterPhoneView;
  private View etRegisterCodeView;
  private View ivRegisterAimView;
  private View etRegisterConfirmView;
  private View ivRegisterAim2View;
  private View tvRegitsterPortocalView;
  private View tvRegitsterView;
  private View tvLoginKindPasswdView;
  private View tvLoginKindCodeView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description string
    // in the message; castView then checks the widget type so a wrong class fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone' and method 'onClick'");
    target.etRegisterPhone = Utils.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    etRegisterPhoneView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted
    // through, so a double tap reaches onClick once; each listener forwards the clicked view so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_register_code, "field 'etRegisterCode' and method 'onClick'");
    target.etRegisterCode = Utils.castView(view, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    etRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_aim, "field 'ivRegisterAim' and method 'onClick'");
    target.ivRegisterAim = Utils.castView(view, R.id.iv_register_aim, "field 'ivRegisterAim'", ImageView.class);
    ivRegisterAimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_register_confirm, "field 'etRegisterConfirm' and method 'onClick'");
    target.etRegisterConfirm = Utils.castView(view, R.id.et_register_confirm, "field 'etRegisterConfirm'", EditText.class);
    etRegisterConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_aim2, "field 'ivRegisterAim2' and method 'onClick'");
    target.ivRegisterAim2 = Utils.castView(view, R.id.iv_register_aim2, "field 'ivRegisterAim2'", ImageView.class);
    ivRegisterAim2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so findRequiredViewAsType does lookup and cast in one
    // step and nothing is kept for unbind.
    target.llRegisterCode = Utils.findRequiredViewAsType(source, R.id.ll_register_code, "field 'llRegisterCode'", LinearLayout.class);
    target.cbRegitsterPortocal = Utils.findRequiredViewAsType(source, R.id.cb_regitster_portocal, "field 'cbRegitsterPortocal'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regitster_portocal, "field 'tvRegitsterPortocal' and method 'onClick'");
    target.tvRegitsterPortocal = Utils.castView(view, R.id.tv_regitster_portocal, "field 'tvRegitsterPortocal'", TextView.class);
    tvRegitsterPortocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRegisterBottom = Utils.findRequiredViewAsType(source, R.id.ll_register_bottom, "field 'llRegisterBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_regitster, "field 'tvRegitster' and method 'onClick'");
    target.tvRegitster = Utils.castView(view, R.id.tv_regitster, "field 'tvRegitster'", TextView.class);
    tvRegitsterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_kind_passwd, "field 'tvLoginKindPasswd' and method 'onClick'");
    target.tvLoginKindPasswd = Utils.castView(view, R.id.tv_login_kind_passwd, "field 'tvLoginKindPasswd'", TextView.class);
    tvLoginKindPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_kind_code, "field 'tvLoginKindCode' and method 'onClick'");
    target.tvLoginKindCode = Utils.castView(view, R.id.tv_login_kind_code, "field 'tvLoginKindCode'", TextView.class);
    tvLoginKindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", LinearLayout.class);
    target.tvRegisterVesion = Utils.findRequiredViewAsType(source, R.id.tv_register_vesion, "field 'tvRegisterVesion'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against a double unbind: target is cleared before anything else, so a second call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment object itself lives on.
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.ivRegisterAim = null;
    target.etRegisterConfirm = null;
    target.ivRegisterAim2 = null;
    target.llRegisterCode = null;
    target.cbRegitsterPortocal = null;
    target.tvRegitsterPortocal = null;
    target.llRegisterBottom = null;
    target.tvRegitster = null;
    target.tvLoginKindPasswd = null;
    target.tvLoginKindCode = null;
    target.registerContent = null;
    target.tvRegisterVesion = null;

    // Each listener is removed before its reference is dropped, since the listeners hold the
    // fragment as target and would otherwise keep forwarding clicks to it.
    etRegisterPhoneView.setOnClickListener(null);
    etRegisterPhoneView = null;
    etRegisterCodeView.setOnClickListener(null);
    etRegisterCodeView = null;
    ivRegisterAimView.setOnClickListener(null);
    ivRegisterAimView = null;
    etRegisterConfirmView.setOnClickListener(null);
    etRegisterConfirmView = null;
    ivRegisterAim2View.setOnClickListener(null);
    ivRegisterAim2View = null;
    tvRegitsterPortocalView.setOnClickListener(null);
    tvRegitsterPortocalView = null;
    tvRegitsterView.setOnClickListener(null);
    tvRegitsterView = null;
    tvLoginKindPasswdView.setOnClickListener(null);
    tvLoginKindPasswdView = null;
    tvLoginKindCodeView.setOnClickListener(null);
    tvLoginKindCodeView = null;
  }
}
