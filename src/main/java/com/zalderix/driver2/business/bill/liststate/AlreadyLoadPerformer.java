/*
 * Fills the base part of a bill list row for loaded-stage states. It builds a title of brand plus
 * formatted carry weight, then owner, label and payment-method lines, and writes the load time
 * into tv_loading_or_rob. The buttons and the tv_spec1 slot are left to BaseListPerformer.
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
 * <p> 已装车</p>
 */
public class AlreadyLoadPerformer extends BaseListPerformer {

    public AlreadyLoadPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, final BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper vh) {
                view.clear();
                // Values are concatenated as they are, so a null owner or label shows as the text
                // "null". The setText on tv_loading_or_rob is chained on the helper that
                // performViewGetter returns.
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .itemLine("标签:  " + item.getLabel())
                        .itemLine("付款方式:  " + DisplayFormatter.payMethod(item.getPayType())
                        ).inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "装货时间： " + item.getWaybillLoadTime());
    }
}
