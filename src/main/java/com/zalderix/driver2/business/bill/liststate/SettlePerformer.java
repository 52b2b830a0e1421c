/*
 * Fills the info block for settled bills. It shows a title of brand plus carry weight, adds the
 * owner and payment-method lines only when those values are present, and writes the completion
 * time into tv_loading_or_rob as the settle time. The buttons still come from BaseListPerformer.
 */
package com.zalderix.driver2.business.bill.liststate;

import android.content.Context;
import android.text.TextUtils;

import com.zalderix.driver2.business.utils.ItemViewGetter;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.huochaoduo.hcddriver.R;

/**
 * <p>运输已结算 </p>
 */
public class SettlePerformer extends BaseListPerformer {

    public SettlePerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, final BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper vh) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()));
                // TextUtils.isEmpty treats null and "" alike, so a missing owner or pay type omits
                // the whole line rather than showing an empty label. inflate then runs with
                // whatever lines were added, which may be just the title.
                if (!TextUtils.isEmpty(item.getSourceOwner())) {
                    view.itemLine("货主:  " + item.getSourceOwner());
                }
                if (!TextUtils.isEmpty(item.getPayType())) {
                    view.itemLine("付款方式:  " + DisplayFormatter.payMethod(item.getPayType()));
                }
                view.inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "结算时间： " + item.getWaybillCompleteTime());
    }
}
