/*
 * Binds GoodDetailOfflineBasePart's five views by their offline ids and releases them on unbind. A
 * missing id, or a view that is not the stated class, throws when the binding is constructed, and
 * the message names the field.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class GoodDetailOfflineBasePart_ViewBinding implements Unbinder {
    private GoodDetailOfflineBasePart target;

    public GoodDetailOfflineBasePart_ViewBinding(GoodDetailOfflineBasePart target, View source) {
        this.target = target;

        target.mTv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_name, "field 'mTv_good_name'", TextView.class);
        target.mTv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_unit_price, "field 'mTv_good_price'", TextView.class);
        // The unit label is a separate TextView, which lets setUp colour it apart from the price.
        target.mTv_good_unit = Utils.findRequiredViewAsType(source, R.id.tv_offline_str_money_unit, "field 'mTv_good_unit'", TextView.class);
        target.mTv_good_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_start, "field 'mTv_good_start_addr'", TextView.class);
        target.mTv_good_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_end, "field 'mTv_good_end_addr'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodDetailOfflineBasePart target = this.target;
        // A repeat unbind throws because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_good_name = null;
        target.mTv_good_price = null;
        target.mTv_good_unit = null;
        target.mTv_good_start_addr = null;
        target.mTv_good_end_addr = null;
    }
}
