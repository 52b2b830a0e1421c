/*
 * Fills the offline goods summary from IGoodOfflineData: product name, unit price, and the sender
 * and receiver lines. setUp picks the price and unit colours, while setData sets only text, so
 * neither overrides the other. The GoodDetailData overload does nothing, so only offline data
 * updates these views.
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

public class GoodDetailOfflineBasePart extends GoodDetailPartPerformer {
    @BindView(R.id.tv_offline_good_name)
    TextView mTv_good_name;// 货品信息

    @BindView(R.id.tv_offline_good_unit_price)
    TextView mTv_good_price;
    @BindView(R.id.tv_offline_str_money_unit)
    TextView mTv_good_unit;

    @BindView(R.id.tv_offline_good_start)
    TextView mTv_good_start_addr;// 地址信息

    @BindView(R.id.tv_offline_good_end)
    TextView mTv_good_end_addr;

    @Override
    public void setUp() {
        super.setUp();
        Resources resouce = getResource();
        // 货品信息
        if (isShowSignUp()) {
            mTv_good_price.setTextColor(resouce.getColor(R.color.c_f15164));
            mTv_good_unit.setTextColor(resouce.getColor(com.tubb.smrv.R.color.colorSecond));
        } else if (isFromBill()) {
            mTv_good_price.setTextColor(resouce.getColor(com.tubb.smrv.R.color.colorNormal));
            mTv_good_unit.setTextColor(resouce.getColor(R.color.color_151515));
        } else {
            mTv_good_price.setTextColor(resouce.getColor(R.color.c_f15164));
            mTv_good_unit.setTextColor(resouce.getColor(com.tubb.smrv.R.color.colorSecond));
        }
    }

    @Override
    public void setData(IGoodOfflineData data) {
        // 货品信息
        mTv_good_name.setText(data.getSourceBrand());
        // Uses the same price format as the online part: the formatted freight followed by a
        // per-unit suffix.
        mTv_good_price.setText(
                buildUnitPriceSpan(FormatUtil.priceTrans(data.getFreight()),
                        "元/" + DataUtil.getTransportUnit(data.getTransportUnit())));

        // 地址信息
        mTv_good_start_addr.getPaint().setFakeBoldText(false);
        // Address text comes from the send and receive info fields, combined with the formatted
        // contact name and phone.
        mTv_good_start_addr.setText(buildSpan(data.getSendInfo(),
                DisplayFormatter.userName(data.getSendName()),
                DisplayFormatter.phone(data.getSendPhone())));
        // Link movement lets clickable spans in the address text receive taps.
        mTv_good_start_addr.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_good_end_addr.getPaint().setFakeBoldText(false);
        mTv_good_end_addr.setText(buildSpan(data.getReceiveInfo(),
                DisplayFormatter.userName(data.getReceiveName()),
                DisplayFormatter.phone(data.getReceivePhone())));
        mTv_good_end_addr.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setData(GoodDetailData data) {

    }
}
