/*
 * Fills the info block for in-transit bills with the brand and carry-weight title and a single
 * line built from the label. It writes the load time into tv_loading_or_rob as the dispatch time.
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
 * <p>运输中</p>
 */
public class TransportingPerformer extends BaseListPerformer {
    public TransportingPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, final BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper vh) {
                view.clear();
                // A null label becomes an empty string, so the line reads "派车人:  " rather than
                // containing "null". The other getters are concatenated as they are.
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("派车人:  " + (item.getLabel() != null ? item.getLabel() : ""))
                        .inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "派车时间： " + item.getWaybillLoadTime());
    }
}
