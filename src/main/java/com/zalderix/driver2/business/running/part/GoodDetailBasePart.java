/*
 * Fills the goods-detail summary from GoodDetailData: product name, unit price, sender and
 * receiver lines, total and remaining quantity, payment method and transport time limit. The
 * IGoodOfflineData overload is empty, so offline data leaves these views untouched. Span building
 * and resource access come from GoodDetailPartPerformer.
 */
package com.zalderix.driver2.business.running.part;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.huochaoduo.hcddriver.R;

public class GoodDetailBasePart extends GoodDetailPartPerformer {
    @BindView(R.id.tv_good_name)
    TextView mTv_good_name;// 货品信息
    @BindView(R.id.tv_good_unit_price)
    TextView mTv_good_price;
    @BindView(R.id.tv_good_weight)
    TextView mTv_good_weight;

    @BindView(R.id.tv_good_start)
    TextView mTv_good_start_addr;// 地址信息

    @BindView(R.id.tv_good_end)
    TextView mTv_good_end_addr;

    @BindView(R.id.tv_pay_method)
    TextView mTv_pay_method;// 支付方式
    @BindView(R.id.tv_transport_time_limit)
    TextView mTv_transport_time_limit;

    @Override
    public void setData(GoodDetailData data) {
        Resources resource = getResource();
        // 货品信息
        mTv_good_name.setText(data.getSourceBrand());
        // The price text is the formatted freight followed by a per-unit suffix, "元/" plus the
        // unit name that DataUtil returns for the transport unit.
        mTv_good_price.setText(
                buildUnitPriceSpan(FormatUtil.priceTrans(data.getFreight()),
                        "元/" + DataUtil.getTransportUnit(data.getTransportUnit())));

        // 地址信息
        mTv_good_start_addr.getPaint().setFakeBoldText(false);
        // Bold is turned off before the span is set. LinkMovementMethod is applied afterwards so
        // that clickable spans in the address text can receive taps.
        mTv_good_start_addr.setText(buildSpan(data.getSendAddress(),
                DisplayFormatter.userName(data.getSendName()),
                DisplayFormatter.phone(data.getSendPhone())));
        mTv_good_start_addr.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_good_end_addr.getPaint().setFakeBoldText(false);
        mTv_good_end_addr.setText(buildSpan(data.getReceiveAddress(),
                DisplayFormatter.userName(data.getReceiveName()),
                DisplayFormatter.phone(data.getReceivePhone())));
        mTv_good_end_addr.setMovementMethod(LinkMovementMethod.getInstance());

        // Both quantities use the same transport unit, so the total and remaining figures are
        // shown in matching units.
        String sAmount = DisplayFormatter.transport(data.getTransportUnit(), data.getAmount());
        String sLeftAmount = DisplayFormatter.transport(data.getTransportUnit(), data.getLeftAmount());
        // Source type "2" shows only the total. Every other value, including null, appends the
        // remaining amount after it.
        if ("2".equals(data.getSourceType())) {
            mTv_good_weight.setText(
                    resource.getString(R.string.template_good_total_left_weight, sAmount)
            );
        } else {
            mTv_good_weight.setText(
                    resource.getString(R.string.template_good_total_left_weight, sAmount) + " 剩余" + sLeftAmount
            );
        }
        mTv_pay_method.setText("付款方式: " + DisplayFormatter.payMethod(data.getPayType()));
        // The unit and the amount are turned into strings by concatenation, so
        // DisplayFormatter.time receives text whatever their declared types.
        mTv_transport_time_limit.setText("运输时效: " + DisplayFormatter.time("" + data.getTimingUnit(), "" + data.getTiming()));
    }

    @Override
    public void setData(IGoodOfflineData data) {
        //ignore
    }
}
