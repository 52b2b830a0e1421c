/*
 * Renders one find-car listing as a list row and opens its detail screen when the row is tapped.
 * The adapter library calls bindViews once per row view to bind the fields, then calls handleData
 * for each listing shown in that row. On every bind, handleData rewrites each bound view and
 * replaces the click listener.
 */
package com.zalderix.logistics_driver.market;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DateUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResMarketNew;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;

import kale.adapter.item.AdapterItem;

public class MarketItem implements AdapterItem<ResMarketNew> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.cv_root)
    LinearLayout cvRoot;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Context taken from the constructor, used for loading the logo and for starting the detail
     * screen.
     */
    private Context context;

    public MarketItem(Context context) {
        this.context = context;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(final ResMarketNew data, int position) {
        // A null listing returns early, so the row keeps whatever it last displayed.
        if (data == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Unlike the detail screen, the row shows only province and city, joined with "·".
        sb.append(data.getSendProvince()).append("·").append(data.getSendCity());
        tvFrom.setText(sb);

        StringBuilder builder = new StringBuilder();
        builder.append(data.getReceiveProvince()).append("·").append(data.getReceiveCity());
        tvTo.setText(builder);

        String unit = DataUtil.getTransportUnit(String.valueOf(data.getGoodsUnit()));
        // A fee text P and unit label U give "P元/U", without the "(参考)" suffix the detail screen
        // adds.
        tvPrice.setText(new StringBuilder(FormatUtil.priceTrans(data.getShipFee())).append("元/").append(unit).toString());

        GlideUtils.loadCircleImageViewLoading(context,data.getLogo(),ivLogo,R.drawable.imagecomcompany_defalt,R.drawable.imagecomcompany_defalt);

        tvName.setText(data.getCompanyName());
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd", data.getDue()));
        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's listing, and passing true makes the detail
                // screen show its call and enroll buttons.
                ActivityUtil.toMarketDetail(context, data.getId(), true);
            }
        });
        tvType.setText(data.getSourceBrand());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_market;
    }
}
