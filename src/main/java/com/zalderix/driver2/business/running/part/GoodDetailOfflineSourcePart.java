/*
 * Shows the goods-source list for an offline order only when the order has no dispatched-car info,
 * the opposite condition from the delivery part. setUp sets the visibility and setData skips
 * filling while the list is hidden, so setUp must come first.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.utils.StyledText;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOfflineSourcePart extends GoodDetailPartPerformer {
    @BindView(R.id.vg_offline_src)
    ViewGroup mVg_offline_src;
    @BindView(R.id.itemView_offline_src)
    ItemInfoView mItemView;

    @Override
    public void setUp() {
        super.setUp();
        mVg_offline_src.setVisibility(isHasDeliverCarInfo() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(IGoodOfflineData data) {
        if (mVg_offline_src.getVisibility() == View.GONE) {
            return;
        }
        // The phone row is a styled span with both label and number in the secondary colour,
        // unlike the plain string rows.
        int color_sec_tx = getResource().getColor(com.tubb.smrv.R.color.colorSecond);
        // As in the delivery part, the list is cleared, given a title and rows, and inflated last.
        mItemView.clear();
        mItemView.titleLine("货源信息")
                .itemLine("货物量: " + DisplayFormatter.transport(data.getTransportUnit(),data.getAmount()))
                .itemLine("联系人: " + DisplayFormatter.userName(data.getContactMan()))
                .itemLine(new StyledText().appendForeground("手机号: ", color_sec_tx).
                        appendForeground(DisplayFormatter.phone(data.getContactPhone()), color_sec_tx))
                .itemLine("有效期: " + data.getDue())
                .itemLine("找车信息: " + data.getFindCarInfo())
                .inflate();
    }

    @Override
    public void setData(GoodDetailData data) {
        //ignore
    }
}
