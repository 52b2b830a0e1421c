/*
 * Shows one settlement bill, fetched by its id, on a scrolling detail page. A caller builds the
 * arguments with buildBundle, and initView binds the views and reads the id back into mId.
 * initDataAfterView and refresh both run loadData. loadData hands a parsed result to changeView on
 * the main thread, or hands the error to showFailView. The ButterKnife binding made in initView is
 * released in onDestroyView.
 */
package com.zalderix.logistics_driver.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DateUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarFragment;
import com.zalderix.logistics_driver.entity.ResSettleDetail;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettleDetailFragment extends ActionbarFragment {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_from_label)
    TextView tvFromLabel;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.iv_icon_from)
    ImageView ivIconFrom;
    @BindView(R.id.tv_to_label)
    TextView tvToLabel;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.iv_icon_to)
    ImageView ivIconTo;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.fl_content_group)
    ScrollView flContentGroup;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.tv_real_weight)
    TextView tvRealWeight;
    @BindView(R.id.tv_real_lose)
    TextView tvRealLose;
    @BindView(R.id.tv_real_lose_money)
    TextView tvRealLoseMoney;
    @BindView(R.id.tv_real_infoprice)
    TextView tvRealInfoprice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_real_bank)
    TextView tvRealBank;
    @BindView(R.id.ll_extr_group)
    LinearLayout llExtrGroup;
    /**
     * Set by the binding in initView and unbound in onDestroyView, which throws if initView never
     * ran and this is still null.
     */
    Unbinder unbinder;
    private static final String EXTR_KEY_ID = "extr_key_id";
    private static final String EXT_ID = "id";
    /**
     * Read from the "id" argument in initView and appended to the request path; a missing argument
     * leaves it null, and the path then ends in the text "null".
     */
    private String mId;


    /**
     * Puts the id under the same key that initView reads, so the two must change together; for
     * example buildBundle("42") makes each load request app/api/v1/settle/bill/42.
     */
    public static Bundle buildBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_ID, id);
        return bundle;
    }

    @Override
    protected void initView() {
        // Must come first: every @BindView field, including flContentGroup returned by
        // contentView, stays null until this call.
        unbinder = ButterKnife.bind(this, getView());
        getView().findViewById(R.id.view_color).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.fl_root).setBackgroundResource(R.color.color_f4f7f4);
        mId = getArguments().getString(EXT_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的结算单详情");
        actionbar.setTheme("trans");
        actionbar.setShowActionbarBack(true);
        actionbar.getmViewActionbarBack().setImageResource(R.drawable.hybrid_icon_back);
    }

    /**
     * Gives the base class the scroll container as its content area; changeView makes it visible
     * once data arrives.
     */
    @Override
    protected View contentView() {
        return flContentGroup;
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settledetail;
    }

    @Override
    protected void initDataAfterView() {
        loadData();
    }

    private void loadData() {
        // The request is disposed when the fragment reaches DESTROY_VIEW. Work runs on the io scheduler
        // and results arrive on the main thread, where the views are updated. The anonymous
        // TypeToken keeps the full generic HttpResult<ResSettleDetail> type for HttpFunc.
        HttpMethods.getInstance().mApi.get("app/api/v1/settle/bill/" + mId, MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResSettleDetail>(new TypeToken<HttpResult<ResSettleDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSettleDetail>() {
                    @Override
                    public void accept(ResSettleDetail result) throws Exception {
                        // hideFailView runs before changeView, so a failure display left by an
                        // earlier attempt is dismissed before the content is drawn.
                        hideFailView();
                        changeView(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request and exceptions thrown by the HttpFunc mapping
                        // step both arrive here.
                        showFailView(throwable);
                    }
                });
    }

    @Override
    public void refresh() {
        loadData();
    }

    /**
     * Fills the page from one response. Missing user, sender address, receiver address or settle
     * parts are skipped, which leaves those views as they were. Number, brand, price, unit, date
     * and weight are written on every call.
     */
    private void changeView(ResSettleDetail data) {
        flContentGroup.setVisibility(View.VISIBLE);
        ResSettleDetail.UserBean user = data.getUser();
        if (user != null) {
            GlideUtils.loadCircleImageViewLoading(getContext(), user.getPhoto(), ivLogo,
                    R.drawable.imagecomcompany_defalt, R.drawable.imagecomcompany_defalt);
            tvCompany.setText(user.getCompanyName());
            tvName.setText(data.getSourceBrand());
        }
        // The status picks the label and the payment row: 0 in transit, 1 awaiting settlement, 2
        // settled, 3 expired; llPaytype is hidden only for 1.
        switch (data.getStatus()) {
            case 0:
                tvStatus.setText("运输在途");
                llPaytype.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("待结算");
                llPaytype.setVisibility(View.GONE);
                break;
            case 2:
                tvStatus.setText("已结算");
                llPaytype.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText("已失效");
                llPaytype.setVisibility(View.VISIBLE);
                break;
            // Any other status leaves the label and the payment row as the layout or an earlier
            // load set them.
            default:
                break;
        }
        tvNo.setText(data.getSettleNo());
        tvName.setText(data.getSourceBrand());
        // The unit name looked up from goodsUnit is reused for the price unit, the sent weight and
        // the accepted weight.
        String transportUnit = DataUtil.getTransportUnit(String.valueOf(data.getGoodsUnit()));
        tvPrice.setText(FormatUtil.priceTrans(data.getShipFee()));
        tvUnit.setText("元/" + transportUnit);
        ResSettleDetail.SaddrBean saddr = data.getSaddr();
        if (saddr != null) {
            // Joins the parts with "·" and adds area and detail only when they are non-empty; for
            // example province A, city B, an empty area and detail D give "A·B·D". A null province
            // or city is written as "null".
            StringBuilder sb = new StringBuilder();
            sb.append(saddr.getProvince());
            sb.append("·").append(saddr.getCity());
            String area = saddr.getArea();
            if (!TextUtils.isEmpty(area)) {
                sb.append("·").append(area);
            }
            String detail = saddr.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                sb.append("·").append(detail);
            }
            tvFrom.setText(sb.toString());
        }
        ResSettleDetail.RaddrBean raddr = data.getRaddr();
        if (raddr != null) {
            // Same joining rule as the sender address, written to tvTo.
            StringBuilder sb = new StringBuilder();
            sb.append(raddr.getProvince());
            sb.append("·").append(raddr.getCity());
            String area = raddr.getArea();
            if (!TextUtils.isEmpty(area)) {
                sb.append("·").append(area);
            }
            String detail = raddr.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                sb.append("·").append(detail);
            }
            tvTo.setText(sb.toString());
        }
        // Long.parseLong throws NumberFormatException for a null or non-integer sendTime; RxJava
        // then routes that exception to the error consumer, and the sections above stay filled.
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(data.getSendTime())));
        tvWeight.setText(FormatUtil.weightTrans(data.getSendAmount()) + transportUnit);
        // Settlement details only exist for settled or pending bills
        if (data.getStatus() == 0
                || data.getStatus() == 3) {
            llExtrGroup.setVisibility(View.GONE);
        } else {
            // Statuses 1, 2 and any value outside 0–3 reach this branch; a null settle leaves
            // llExtrGroup's visibility unchanged.
            ResSettleDetail.SettleBean settle = data.getSettle();
            if (settle != null) {
                llExtrGroup.setVisibility(View.VISIBLE);
                tvRealWeight.setText(FormatUtil.weightTrans(settle.getAcceptAmount()) + transportUnit);
                tvRealLose.setText(settle.isIsLoss() ? "是" : "否");
                tvRealLoseMoney.setText(FormatUtil.priceTrans(settle.getLossFee()) + "元");
                tvRealInfoprice.setText(FormatUtil.priceTrans(settle.getMsgFee()) + "元");
                tvRealPrice.setText("￥" + FormatUtil.priceTrans(settle.getSettleFee()));
                // payType 0 shows cash payment; any other value shows bank card payment, with
                // payName and bankNum each added on its own line when present, e.g.
                // "网银打卡\nName\nNumber".
                if (settle.getPayType() == 0) {
                    tvRealBank.setText("现金支付");
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("网银打卡");
                    if (!TextUtils.isEmpty(settle.getPayName())) {
                        sb.append("\n").append(settle.getPayName());
                    }
                    if (!TextUtils.isEmpty(settle.getBankNum())) {
                        sb.append("\n").append(settle.getBankNum());
                    }
                    tvRealBank.setText(sb);
                }
            }
        }
    }
}
