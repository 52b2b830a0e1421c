/*
 * Shows dispatch, settlement and payment details for an offline order that has dispatched-car
 * info. setUp decides the block's visibility from isHasDeliverCarInfo, and setData returns early
 * while the block is hidden, so setUp must run first for that check to reflect the order. When the
 * block is shown, setData rebuilds two item lists, fills the payment text, and shows or hides the
 * settlement and payment sections by bill order state.
 */
package com.zalderix.driver2.business.running.part;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOfflineDeliveryPart extends GoodDetailPartPerformer {
    @BindView(R.id.vg_offline_delivery)
    ViewGroup mVg_offline_delivery;
    @BindView(R.id.itemView_offline_deliver)
    ItemInfoView mItem_deliver;
    @BindView(R.id.itemView_offline_settle)
    ItemInfoView mItem_settle;
    @BindView(R.id.tv_pay_send_paymethod)
    TextView mTv_pay_send_paymethod;
    @BindView(R.id.vg_pay)
    ViewGroup mVg_pay;

    @Override
    public void setUp() {
        super.setUp();
        mVg_offline_delivery.setVisibility(isHasDeliverCarInfo() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(IGoodOfflineData data) {
        // If setUp has not run yet, the layout's initial visibility decides whether anything is
        // filled.
        if (mVg_offline_delivery.getVisibility() == View.GONE) {
            return;
        }
        // Each list is cleared, then given a title and rows, and inflate is called last to build
        // it.
        mItem_deliver.clear();
        mItem_deliver.titleLine("派车信息")
                .itemLine("结算单号： " + data.getSettleNo())
                .itemLine("派车时间： " + data.getSendTime())
                .itemLine("发货数量：" + DisplayFormatter.transport(data.getTransportUnit(), data.getSendAmount())).
                inflate();
        mItem_settle.clear();
        mItem_settle.titleLine("结算信息")
                .itemLine("实收数量： " + DisplayFormatter.transport(data.getTransportUnit(), data.getAcceptAmount()))
                .itemLine("是否亏吨： " + ("1".equals(data.getHasLoss()) ? "是" : "否"))
                .itemLine("亏吨扣款： " + data.getLossFee() + "元")
                .itemLine("信息费: " + data.getMsgFee() + "元")
                .itemLine("结算费用: " + data.getSettleFee() + "元")
                .inflate();
        // The payment text is set only when a pay type exists; otherwise the view keeps its
        // previous text. The account name and bank number each go on a new line only when
        // non-empty, so a pay type with just a name gives two lines.
        if (data.getPayType() != null) {
            String payInfo = DisplayFormatter.payMethod_offline(data.getPayType());
            if (!TextUtils.isEmpty(data.getAccountName())) {
                payInfo += "\n" + data.getAccountName();
            }
            if (!TextUtils.isEmpty(data.getBankNum())) {
                payInfo += "\n" + data.getBankNum();
            }
            mTv_pay_send_paymethod.setText(payInfo);
        }

        // settlement info is hidden for bill states 11 and 14
        int billState = getBillOrderState();
        if (billState == 11 || billState == 14) {
            mItem_settle.setVisibility(View.GONE);

        } else {
            mItem_settle.setVisibility(View.VISIBLE);

        }

        // payment info is shown only for bill states -1 and 13
        int billPayState = getBillOrderState();
        // Both checks read the same state, so one state decides both sections. State 13 shows
        // settlement and payment, while state 11 hides both.
        if (billPayState == -1 || billPayState == 13) {
            mVg_pay.setVisibility(View.VISIBLE);
        } else {
            mVg_pay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(GoodDetailData data) {
        //ignore
    }
}
