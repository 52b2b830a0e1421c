/*
 * Fills the info block for bills waiting to load with the brand and carry-weight title, the owner
 * and the label. It writes the order time into tv_loading_or_rob as the grab time.
 */
package com.zalderix.driver2.business.bill.liststate;

import android.content.Context;

import com.zalderix.driver2.business.utils.ItemViewGetter;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.huochaoduo.hcddriver.R;

/**
 * <p>待装车</p>
 */
public class WaitLoadPerformer extends BaseListPerformer {

    public WaitLoadPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, final BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper vh) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .titleLine("标签:  " + item.getLabel()
                        ).inflate();
            }
        });
        // This is a separate call on the same helper rather than a chained one. Unlike the other
        // performers, it shows the order time, not the load or completion time.
        helper.setText(R.id.tv_loading_or_rob, "抢单时间： " + item.getWaybillOrderTime());
    }
}
