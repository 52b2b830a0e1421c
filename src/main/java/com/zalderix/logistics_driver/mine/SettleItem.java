/*
 * Draws one settlement bill as a list row and opens its detail page on tap. bindViews binds the
 * fields that setViews and handleData then use. handleData sets the row's margin, click target,
 * company, route, status, brand, price and date from a single item.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DateUtil;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResSettle;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;

import kale.adapter.item.AdapterItem;

public class SettleItem implements AdapterItem<ResSettle> {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.cv_root)
    LinearLayout cvRoot;
    /**
     * Held from the constructor for image loading, dp conversion, colors and starting the detail
     * screen.
     */
    private Context context;

    public SettleItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_settle;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {
        // The label starts invisible, which keeps its space; handleData sets it GONE for statuses
        // 0–3.
        tvOperation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleData(final ResSettle resSettle, int i) {
        // Extra top margin for the first item in the list; fresh params leave every other row at 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (i == 0) {
            layoutParams.setMargins(0, DimenUtil.dip2px(context, 12.0F), 0, 0);
        }
        // New params are applied on every bind, so a row reused at a later position drops the 12
        // dp margin of position 0.
        cvRoot.setLayoutParams(layoutParams);

        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resSettle is final so the listener captures this item; setOnClickListener
                // replaces the earlier listener, so a tap opens the item most recently bound to
                // the row.
                ActivityUtil.toSettleDetail(context, resSettle.getId());
            }
        });

        ResSettle.UserBean user = resSettle.getUser();
        // The null branch still resets the image and name, so the row shows the default logo and
        // no name instead of text from an earlier item.
        if (user != null) {
            GlideUtils.loadCircleImageViewLoading(context, user.getPhoto(), ivLogo,
                    R.drawable.imagecomcompany_defalt, R.drawable.imagecomcompany_defalt);
            tvName.setText(user.getCompanyName());
        } else {
            GlideUtils.loadCircleImageViewLoading(context, null, ivLogo,
                    R.drawable.imagecomcompany_defalt, R.drawable.imagecomcompany_defalt);
            tvName.setText("");
        }
        ResSettle.SaddrBean saddr = resSettle.getSaddr();
        if (saddr != null) {
            // Only province and city are shown here, while the detail page also adds area and
            // detail; a null part appears as "null" through string concatenation.
            String from = saddr.getProvince() + "·" + saddr.getCity();
            tvFrom.setText(from);
        } else {
            tvFrom.setText("");
        }
        ResSettle.RaddrBean raddr = resSettle.getRaddr();
        if (raddr != null) {
            String to = raddr.getProvince() + "·" + raddr.getCity();
            tvTo.setText(to);
        } else {
            tvTo.setText("");
        }
        // Statuses 0 and 1 share color_2a7af4, 2 uses color_333333 and 3 uses color_ff0a07; any
        // other value keeps the label and color set for the previous item in this row.
        switch (resSettle.getStatus()) {
            case 0:
                tvState.setText("运输在途");
                tvState.setTextColor(context.getResources().getColor(R.color.color_2a7af4));
                tvOperation.setVisibility(View.GONE);
                break;
            case 1:
                tvState.setText("待结算");
                tvState.setTextColor(context.getResources().getColor(R.color.color_2a7af4));
                tvOperation.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setText("已结算");
                tvState.setTextColor(context.getResources().getColor(R.color.color_333333));
                tvOperation.setVisibility(View.GONE);
                break;

            case 3:
                tvState.setText("已失效");
                tvState.setTextColor(context.getResources().getColor(R.color.color_ff0a07));
                tvOperation.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        tvType.setText(resSettle.getSourceBrand());
        String unit = DataUtil.getTransportUnit(String.valueOf(resSettle.getGoodsUnit()));
        // Produces text like "参考运价：<fee>元/<unit>", with the unit name taken from goodsUnit as on
        // the detail page.
        tvPrice.setText("参考运价：" + FormatUtil.priceTrans(resSettle.getShipFee()) + "元/" + unit);
        // addTime is passed to DateUtil as it is, unlike the detail page, which parses its
        // sendTime string first.
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd HH:mm:ss", resSettle.getAddTime()));
    }
}
