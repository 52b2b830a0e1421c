/*
 * Binds the upload screen's views by id into the activity's fields and routes submit clicks to
 * onClickSubmit through a debouncing listener. unbind clears those fields, detaches the click
 * listener and then runs the base unbind, and it can run only once per binding.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.huochaoduo.hcddriver.R;

public class BillUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BillUploadActivity target;

    /**
     * Kept so unbind can remove the click listener from the submit view.
     */
    private View submitView;

    public BillUploadActivity_ViewBinding(BillUploadActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BillUploadActivity_ViewBinding(final BillUploadActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRv_uploads = Utils.findRequiredViewAsType(source, R.id.rv_uploads, "field 'mRv_uploads'", RecyclerView.class);
        // The submit view is looked up once and serves both as the mTv_submit field and as the
        // click target.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
        target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        target.mTv_reject_title = Utils.findRequiredViewAsType(source, R.id.tv_reject_title, "field 'mTv_reject_title'", TextView.class);
        target.mTv_reject_desc = Utils.findRequiredViewAsType(source, R.id.tv_reject_desc, "field 'mTv_reject_desc'", TextView.class);
        target.mEt_real_load = Utils.findRequiredViewAsType(source, R.id.et_real_load, "field 'mEt_real_load'", EditText.class);
        target.mEt_real_load_unit = Utils.findRequiredViewAsType(source, R.id.tv_real_load_unit, "field 'mEt_real_load_unit'", TextView.class);
        target.mVg_reject = Utils.findRequiredViewAsType(source, R.id.vg_reject, "field 'mVg_reject'", ViewGroup.class);
        target.mcReject = Utils.findRequiredViewAsType(source, R.id.mc_reject, "field 'mcReject'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        BillUploadActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_uploads = null;
        target.mTv_submit = null;
        target.mTv_reject_title = null;
        target.mTv_reject_desc = null;
        target.mEt_real_load = null;
        target.mEt_real_load_unit = null;
        target.mVg_reject = null;
        target.mcReject = null;

        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
