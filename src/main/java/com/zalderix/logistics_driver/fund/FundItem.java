/*
 * Binds one wallet bill row for the bill list adapter. bindViews attaches the views once, then
 * handleData is called for each row with the bill and its position. handleData shows a date header
 * only on rows that carry a filter time, toggles the divider, reloads the lookup tables from the
 * cached common data and fills the row through showView. Tapping the row opens the bill detail for
 * its serial number with the from-list flag set.
 */
package com.zalderix.logistics_driver.fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResBill;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import java.util.List;

import kale.adapter.item.AdapterItem;

public class FundItem implements AdapterItem<ResBill.WalletBillDTOBean> {
    @BindView(R.id.tv_date_kind)
    TextView tvDateKind;//时间种类

    @BindView(R.id.img_icon)
    ImageView imgIcon; //图片

    @BindView(R.id.tv_date)
    TextView tvDate;    //时间

    @BindView(R.id.tv_type)
    TextView tvType;    //类型

    @BindView(R.id.tv_money)
    TextView tvMoney; //钱

    @BindView(R.id.tv_fail)
    TextView tvFail;  //失败

    @BindView(R.id.ll_root)
    LinearLayout llRoot;    //根布局

    @BindView(R.id.line)
    View line;

    private Context context;
    private List<ResCommon.ItemBean> walletBillStatus;
    /**
     * Table from type id to display text used by getStaus; handleData reads it again on each bind,
     * so it follows the currently cached common data.
     */
    private List<ResCommon.ItemBean> walletBillType;


    public FundItem(Context context) {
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
    public void handleData(final ResBill.WalletBillDTOBean model, int position) {
        //显示时间线
        if (!TextUtils.isEmpty(model.getFilterTime())) {
            // FundListFragment.handleList sets the filter time only on the first bill of each date
            // group, so the header appears once per group.
            tvDateKind.setText(model.getFilterTime());
            tvDateKind.setVisibility(View.VISIBLE);
        } else {
            tvDateKind.setVisibility(View.GONE);
        }

        // handleList turns the line off on the last bill of each group, so groups are not joined
        // by a divider.
        line.setVisibility(model.isShowLine() ? View.VISIBLE : View.GONE);

        walletBillStatus = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillStatus();
        walletBillType = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillType();
        showView(model);

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true flag makes the detail page show its action bar with a title.
                ActivityUtil.toFundDeatil(context, model.getSerialNo(), true);
            }
        });

    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_fund;
    }


    private void showView(ResBill.WalletBillDTOBean data) {
        String type = data.getWalletBillType();
        // An empty type shows no icon and no type label; the other fields are still set.
        if (TextUtils.isEmpty(type)) type = "";
        tvDate.setText(data.getCreateTime());

        Drawable drawable = null;

        switch (type) {
            case ResBill.MONEY_FARE:
                drawable = context.getResources().getDrawable(R.drawable.ic_fare);
                break;
            case ResBill.MONEY_CONSUME:
                drawable = context.getResources().getDrawable(R.drawable.ic_consume);
                break;
            case ResBill.MONEY_DRAW:
                drawable = context.getResources().getDrawable(R.drawable.ic_draw);
                break;
            case ResBill.MONEY_TOPUP:
                drawable = context.getResources().getDrawable(R.drawable.ic_invest);
                break;
        }

        tvType.setText(getStaus(type));
        imgIcon.setImageDrawable(drawable);

        // Only status "1" shows the failure tag; any other value, null included, hides it.
        if ("1".equals(data.getBillStatus())) { //失败
            tvFail.setText("失败");
            tvFail.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
        }

        // A money string that already contains "-" gets no prefix, and others get "+". Withdrawals
        // are then forced to "-". For example, "12.50" on a fare shows "+12.50", the same on a
        // withdrawal shows "-12.50", and "-3.00" on a consume bill stays "-3.00".
        boolean isFlag = false;
        if (data.getMoney() != null)
            isFlag = data.getMoney().contains("-");
        String f = isFlag ? "" : "+";

        f = ResBill.MONEY_DRAW.equals(type) ? "-" : f; //为提现的时候为-
        tvMoney.setText(f + data.getMoney());

    }

    /**
     * 根据账单类型获取显示的中文String
     */
    private String getStaus(String status) {
        // Despite its name this maps a bill type, not a status, to its display text; an unknown
        // type or a missing table gives an empty string.
        if (walletBillType == null) return "";
        for (ResCommon.ItemBean bean : walletBillType) {
            if (bean.getId().equals(status)) {
                return bean.getShowText();
            }
        }
        return "";
    }


}
