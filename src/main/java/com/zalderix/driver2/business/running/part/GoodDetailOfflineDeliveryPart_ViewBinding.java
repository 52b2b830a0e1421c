/*
 * Binds the delivery part's container, two item lists, payment text and payment group to views by
 * id, and clears them on unbind. Every lookup is required and type-checked, so the layout must
 * contain all five ids with matching view classes or construction throws.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOfflineDeliveryPart_ViewBinding implements Unbinder {
    private GoodDetailOfflineDeliveryPart target;

    public GoodDetailOfflineDeliveryPart_ViewBinding(GoodDetailOfflineDeliveryPart target, View source) {
        this.target = target;

        target.mVg_offline_delivery = Utils.findRequiredViewAsType(source, R.id.vg_offline_delivery, "field 'mVg_offline_delivery'", ViewGroup.class);
        // The item lists are typed as ItemInfoView so the part can call their row-building methods
        // directly.
        target.mItem_deliver = Utils.findRequiredViewAsType(source, R.id.itemView_offline_deliver, "field 'mItem_deliver'", ItemInfoView.class);
        target.mItem_settle = Utils.findRequiredViewAsType(source, R.id.itemView_offline_settle, "field 'mItem_settle'", ItemInfoView.class);
        target.mTv_pay_send_paymethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_send_paymethod, "field 'mTv_pay_send_paymethod'", TextView.class);
        target.mVg_pay = Utils.findRequiredViewAsType(source, R.id.vg_pay, "field 'mVg_pay'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        GoodDetailOfflineDeliveryPart target = this.target;
        // Unbind can run only once; the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVg_offline_delivery = null;
        target.mItem_deliver = null;
        target.mItem_settle = null;
        target.mTv_pay_send_paymethod = null;
        target.mVg_pay = null;
    }
}
