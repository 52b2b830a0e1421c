/*
 * Binds GoodDetailBasePart's seven text fields to views looked up by id in the source view, and
 * sets them to null on unbind so the part no longer holds the views. Each lookup requires the id
 * to be present and the view to be a TextView, or construction throws with the quoted field name
 * in the message.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class GoodDetailBasePart_ViewBinding implements Unbinder {
    private GoodDetailBasePart target;

    /**
     * The target is stored first so that unbind can later reach the same instance.
     */
    public GoodDetailBasePart_ViewBinding(GoodDetailBasePart target, View source) {
        this.target = target;

        target.mTv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTv_good_name'", TextView.class);
        // The price field is bound to the unit-price id, so the field name and the id differ here.
        target.mTv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_unit_price, "field 'mTv_good_price'", TextView.class);
        target.mTv_good_weight = Utils.findRequiredViewAsType(source, R.id.tv_good_weight, "field 'mTv_good_weight'", TextView.class);
        target.mTv_good_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_good_start_addr'", TextView.class);
        target.mTv_good_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_good_end_addr'", TextView.class);
        target.mTv_pay_method = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'mTv_pay_method'", TextView.class);
        target.mTv_transport_time_limit = Utils.findRequiredViewAsType(source, R.id.tv_transport_time_limit, "field 'mTv_transport_time_limit'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodDetailBasePart target = this.target;
        // Unbinding twice throws, since the first call clears the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_good_name = null;
        target.mTv_good_price = null;
        target.mTv_good_weight = null;
        target.mTv_good_start_addr = null;
        target.mTv_good_end_addr = null;
        target.mTv_pay_method = null;
        target.mTv_transport_time_limit = null;
    }
}
