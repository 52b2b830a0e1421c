/*
 * Binds a LoginFragment's view fields to views found under a root view and sends clicks on six of
 * those views to the fragment's onClick, and unbind undoes all of it. The constructor fills each
 * field through a required lookup, keeps every clickable view in its own private field, and gives
 * it a DebouncingOnClickListener that forwards to target.onClick. unbind may run only once after
 * construction: it clears the fragment's fields, then removes and drops each stored listener view.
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

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment so unbind can clear its fields; unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private LoginFragment target;

    /**
     * These six fields keep the clickable views only so unbind can detach their listeners; the
     * views for tv_portocal and tv_register are kept here but get no field on the fragment.
     */
    private View view7f0905a8;
    private View view7f0905f7;
    private View view7f090216;
    private View view7f090587;
    private View view7f0905d0;
    private View view7f0905df;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent under source or the view has another type,
        // and the quoted description is used in that error text.
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.etCodePhone = Utils.findRequiredViewAsType(source, R.id.et_code_phone, "field 'etCodePhone'", EditText.class);
        target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etVcode'", EditText.class);
        target.tvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
        target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
        target.etPswPhone = Utils.findRequiredViewAsType(source, R.id.et_psw_phone, "field 'etPswPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // findRequiredView followed by castView is used here instead of one typed lookup, because
        // the untyped View is also needed to attach the listener and to store for unbind.
        view = Utils.findRequiredView(source, R.id.tv_login_kind_btn, "field 'tvLoginKindBtn' and method 'onClick'");
        target.tvLoginKindBtn = Utils.castView(view, R.id.tv_login_kind_btn, "field 'tvLoginKindBtn'", TextView.class);
        view7f0905a8 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap does not reach onClick
        // twice; every handler passes the clicked view, so onClick must tell the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view7f0905f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check box is only looked up, not made clickable, so it has no stored field and no
        // listener to remove.
        target.cbProtocal = Utils.findRequiredViewAsType(source, R.id.cb_portocal, "field 'cbProtocal'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_aim, "field 'ivAim' and method 'onClick'");
        target.ivAim = Utils.castView(view, R.id.iv_aim, "field 'ivAim'", ImageView.class);
        view7f090216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLoginVesion = Utils.findRequiredViewAsType(source, R.id.tv_login_vesion, "field 'tvLoginVesion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        view7f090587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a click handler is bound for this id, so the fragment needs no matching field.
        view = Utils.findRequiredView(source, R.id.tv_portocal, "method 'onClick'");
        view7f0905d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view7f0905df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws here instead of running the teardown again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree.
        target.llCode = null;
        target.etCodePhone = null;
        target.etVcode = null;
        target.tvGetcode = null;
        target.llPsw = null;
        target.etPswPhone = null;
        target.etPassword = null;
        target.tvLoginKindBtn = null;
        target.tvSubmit = null;
        target.cbProtocal = null;
        target.ivAim = null;
        target.tvLoginVesion = null;
        target.tvForget = null;

        // Each listener captures target, so removing it keeps the views from holding the fragment;
        // every stored field must be non-null here, which the constructor ensures.
        view7f0905a8.setOnClickListener(null);
        view7f0905a8 = null;
        view7f0905f7.setOnClickListener(null);
        view7f0905f7 = null;
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
        view7f090587.setOnClickListener(null);
        view7f090587 = null;
        view7f0905d0.setOnClickListener(null);
        view7f0905d0 = null;
        view7f0905df.setOnClickListener(null);
        view7f0905df = null;
    }
}
