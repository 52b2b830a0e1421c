/*
 * Connects GoodRobActivity's view fields to views found under a root view and sends clicks on the
 * rob button to onClickRob. The one-argument constructor uses the window's decor view as that
 * root. unbind undoes the work: it clears every field, detaches the click listener and drops the
 * target. A second call throws IllegalStateException.
 */
package com.zalderix.driver2.business.running;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class GoodRobActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. Null means the bindings are already cleared.
     */
    private GoodRobActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View robView;

    public GoodRobActivity_ViewBinding(GoodRobActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodRobActivity_ViewBinding(final GoodRobActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type fails here with the quoted
        // field description in the message.
        target.mTv_addr_start = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_addr_start'", TextView.class);
        target.mTv_addr_end = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_addr_end'", TextView.class);
        target.mTv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTv_company'", TextView.class);
        target.mTv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'mTv_load'", TextView.class);
        target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
        target.mTv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTv_amount'", TextView.class);
        target.mEt_who = Utils.findRequiredViewAsType(source, R.id.et_who, "field 'mEt_who'", EditText.class);
        target.mEt_car = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'mEt_car'", EditText.class);
        target.mEt_max_weight = Utils.findRequiredViewAsType(source, R.id.et_max_weight, "field 'mEt_max_weight'", EditText.class);
        target.mTv_rob_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTv_rob_unit'", TextView.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.tv_rob, "field 'mTv_rob' and method 'onClickRob'");
        target.mTv_rob = Utils.castView(view, R.id.tv_rob, "field 'mTv_rob'", TextView.class);
        robView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap calls onClickRob only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRob(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled first, so any later call sees
        // null and throws.
        GoodRobActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_addr_start = null;
        target.mTv_addr_end = null;
        target.mTv_company = null;
        target.mTv_load = null;
        target.mTv_desc = null;
        target.mTv_amount = null;
        target.mEt_who = null;
        target.mEt_car = null;
        target.mEt_max_weight = null;
        target.mTv_rob_unit = null;
        target.mTv_rob = null;

        // Detaching the listener stops the button from holding a reference back to the activity
        // after unbind.
        robView.setOnClickListener(null);
        robView = null;

        // The base bindings are released only after this class's own fields.
        super.unbind();
    }
}
