/*
 * Shows one find-car listing fetched by id and lets a signed-in, certified driver call the contact
 * or enroll for it. The id, and a flag that says whether the action buttons show, arrive through
 * the Bundle built by createBundle. initView reads both values, and initDataAfterView and refresh
 * both run loadData. Each successful response goes through changeView, which stores it in mData
 * and fills the views. onClick lets both buttons act only once mData is loaded and the user's
 * certificate type and status allow it, and requestEnroll sets the enrolled flag before its
 * request returns, rolling it back on most errors.
 */
package com.zalderix.logistics_driver.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DateUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarFragment;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResEnroll;
import com.zalderix.logistics_driver.entity.ResMarketDetailNew;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.CenterDialog;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MarketDetailFragment extends ActionbarFragment {
    private static final String EXT_ID = "id";
    private static final int PERMISSION_CALL_PHONE = 40;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.iv_icon_from)
    ImageView ivIconFrom;
    @BindView(R.id.iv_icon_to)
    ImageView ivIconTo;
    @BindView(R.id.tv_from_label)
    TextView tvFromLabel;
    @BindView(R.id.tv_to_label)
    TextView tvToLabel;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.tv_tophone)
    TextView tvTophone;
    @BindView(R.id.fl_content_group)
    LinearLayout flContentGroup;
    Unbinder unbinder;
    private String mId;
    private ResMarketDetailNew mData;

    /**
     * Builds the arguments that initView reads: the listing id under EXT_ID and, under "type",
     * whether the call and enroll button row is shown; MarketItem passes true.
     */
    public static Bundle createBundle(String id, boolean isMarket) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_ID, id);
        bundle.putBoolean("type", isMarket);
        return bundle;
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("找车详情");
        actionbar.setTheme(("trans"));
        actionbar.setShowActionbarBack(true);
        actionbar.getmViewActionbarBack().setImageResource(R.drawable.arrow_left);
    }

    @Override
    protected void initView() {
        // Binding happens here because getView() only exists once the layout is inflated; the
        // Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, getView());
        getView().findViewById(R.id.view_color).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.fl_root).setBackgroundResource(R.color.color_f4f7f4);
        // mId is appended to the request paths in both loadData and requestEnroll, so it has to be
        // set before initDataAfterView runs.
        mId = getArguments().getString(EXT_ID);
        // A missing "type" entry reads as false, which hides the button row.
        boolean isMarket = getArguments().getBoolean("type");
        if (isMarket) {
            llBtns.setVisibility(View.VISIBLE);
        } else {
            llBtns.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDataAfterView() {
        loadData();
    }

    /**
     * Fetches the listing at app/api/v1/findcar/ plus mId and parses it as an HttpResult wrapping
     * ResMarketDetailNew. On success the fail view is hidden before drawing; on any error the fail
     * view is shown and mData keeps its previous value.
     */
    private void loadData() {
        // The request runs on the io scheduler and results arrive on the main thread, so
        // changeView can touch views. The subscription is dropped at DESTROY_VIEW, so no callback
        // arrives after that.
        HttpMethods.getInstance().mApi.get("app/api/v1/findcar/" + mId, MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResMarketDetailNew>(new TypeToken<HttpResult<ResMarketDetailNew>>() {
                }.getType())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResMarketDetailNew>() {
                    @Override
                    public void accept(ResMarketDetailNew marketdetail) throws Exception {
                        hideFailView();
                        changeView(marketdetail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailView(throwable);
                    }
                });


    }

    @Override
    protected View contentView() {
        return flContentGroup;
    }

    @Override
    public void refresh() {
        // A refresh requests the same mId again; the views are redrawn only when the new response
        // arrives.
        loadData();
    }

    private void changeView(ResMarketDetailNew data) {
        // mData is assigned before the null check, so a null response clears it and later taps on
        // either button fall into the waiting toast in onClick.
        mData = data;
        if (data == null) {
            return;
        }

        // The company logo is loaded as a circle, with the default company drawable passed for
        // both fallback images.
        GlideUtils.loadCircleImageViewLoading(getContext(),data.getLogo(),ivLogo,R.drawable.imagecomcompany_defalt,R.drawable.imagecomcompany_defalt);

        tvCompany.setText(data.getCompanyName());
        tvName.setText(data.getSourceBrand());
        // The numeric goods unit is turned into its label once here and reused by both the price
        // suffix and the weight text.
        String unit = DataUtil.getTransportUnit(String.valueOf(data.getGoodsUnit()));
        tvPrice.setText(FormatUtil.priceTrans(data.getShipFee()));
        // The unit view shows "元/" plus the unit label plus "(参考)", placed beside the formatted
        // fee.
        tvUnit.setText("元/" + unit + "(参考)");

        // The origin is joined with "·": province and city are always added, county and street
        // address only when non-empty; for example province A, city B, an empty county and address
        // C give "A·B·C".
        StringBuilder from = new StringBuilder();
        from.append(data.getSendProvince());
        from.append("·").append(data.getSendCity());
        String county = data.getSendCounty();
        if (!TextUtils.isEmpty(county)) {
            from.append("·").append(county);
        }
        String address = data.getSendAddress();

        if (!TextUtils.isEmpty(address)) {
            from.append("·").append(address);
        }
        tvFrom.setText(from.toString());

        // The destination follows the same joining rule as the origin, using the receive fields.
        StringBuilder to = new StringBuilder();
        to.append(data.getReceiveProvince());
        to.append("·").append(data.getReceiveCity());
        String county2 = data.getReceiveCounty();
        if (!TextUtils.isEmpty(county2)) {
            to.append("·").append(county2);
        }
        String address2 = data.getReceiveAddress();
        if (!TextUtils.isEmpty(address2)) {
            to.append("·").append(address2);
        }
        tvTo.setText(to.toString());
        // Weight takes the unit label computed for the price, so both lines show the same unit.
        tvWeight.setText(FormatUtil.weightTrans(data.getGoodsWeight()) + unit);
        tvUser.setText(data.getLinkMan());
        // The full contact number appears only for a logged-in user whose cached profile has cert
        // status 2; in every other case it is cut to its first three and last four characters, so
        // "13812345678" shows as "138****5678".
        if (DataManager.checkLoginState()) {
            if (DataManager.getUserCenter() != null && DataManager.getUserCenter().getCert().getStatus() == 2) {
                tvPhone.setText(data.getLinkPhone());
            } else {
                String phone = data.getLinkPhone();
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            }
        } else {
            String phone = data.getLinkPhone();
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        // The due timestamp is formatted as a date only, so the time of day is dropped.
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd", data.getDue()));
        tvInfo.setText(data.getCarInfo());
        // The label follows mData's enroll flag, which requestEnroll sets before the server
        // answers, so the button switches to 已报名 at once.
        tvAccept.setText(data.isEnroll() ? "已报名" : "报名接货");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketdetail;
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes after super; once it runs the bound view fields are released, which is
        // why the enroll error path checks getView() before redrawing.
        unbinder.unbind();
    }

    /**
     * Both buttons share this gate. Without loaded data it only shows a toast, and with no cached
     * user it opens login. Cert type 0 offers a dialog that leads to the personal info screen. For
     * type 3, status 2 falls through to the action, status 1 shows an under-review notice,
     * statuses 0 and 3 offer the same certification dialog as type 0, and any other status returns
     * silently. Every other type shows a qualification-mismatch dialog.
     */
    @OnClick({R.id.tv_tophone, R.id.tv_accept})
    public void onClick(View view) {
        if (mData == null) {
            ToastUtil.show(getContext(), "正在获取数据，请稍后...");
            return;
        }
        // The cached user is read once here; the mismatch dialog's text later reads the
        // certificate again through this same final reference.
        final ResUserCenter user = DataManager.getUserCenter();
        if (user != null) {
            ResUserCenter.CertBean cert = user.getCert();
            switch (cert.getType()) {
                //托运方、承运方等资质不匹配
                default:
                    final CenterDialog dialog = new CenterDialog(getContext());
                    dialog.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                        @Override
                        public String getText() {
                            StringBuilder text = new StringBuilder();
                            // The role prefix is added for types 1, 2 and 4; any other type gets
                            // no prefix, so the message starts directly with the fixed suffix.
                            switch (user.getCert().getType()) {
                                case 1:
                                    text.append("托运方");
                                    break;
                                case 2:
                                    text.append("承运方");
                                    break;
                                case 4:
                                    text.append("托运方和承运方");
                                    break;
                            }
                            text.append("无法使用司机端功能");
                            return text.toString();
                        }

                        @Override
                        public View.OnClickListener getActionListener(String action) {
                            // Only the KNOW action gets a listener, and it just closes the dialog;
                            // every other action gets null.
                            switch (action) {
                                case CenterDialog.KNOW:
                                    return new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    };
                            }
                            return null;
                        }

                        @Override
                        public String getTitle() {
                            return "资质不匹配";
                        }
                    });
                    dialog.show();
                    return;
                //无认证 重定向到个人信息
                case 0:
                    final CenterDialog dialog2 = new CenterDialog(getContext());
                    dialog2.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                        @Override
                        public String getText() {
                            return "只有认证后，才可以使用。";
                        }

                        @Override
                        public View.OnClickListener getActionListener(String action) {
                            // OK closes the dialog and opens the personal info screen, CANCEL only
                            // closes it, and any other action gets null.
                            switch (action) {
                                case CenterDialog.OK:
                                    return new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog2.dismiss();
                                            ActivityUtil.toUserInfo(getContext());
                                        }
                                    };
                                case CenterDialog.CANCEL:
                                    return new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog2.dismiss();
                                        }
                                    };
                            }
                            return null;
                        }

                        @Override
                        public String getTitle() {
                            return "请先去认证您的个人信息";
                        }

                        @Override
                        public String getOk() {
                            return "前往认证";
                        }

                        @Override
                        public String getCancel() {
                            return "暂不认证";
                        }
                    });
                    dialog2.show();
                    return;
                case 3:
                    switch (cert.getStatus()) {
                        //认证通过
                        case 2:
                            // Status 2 breaks out of the inner switch and then the outer one, so
                            // control continues to the button handling below.
                            break;
                        //等待审核
                        case 1:
                            final CenterDialog dialog1 = new CenterDialog(getContext());
                            dialog1.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                                @Override
                                public String getText() {
                                    return "您的信息正在审核，请耐心等待审核通过。";
                                }

                                @Override
                                public View.OnClickListener getActionListener(String action) {
                                    switch (action) {
                                        case CenterDialog.KNOW:
                                            return new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            };
                                    }
                                    return null;
                                }

                                @Override
                                public String getTitle() {
                                    return "审核中";
                                }
                            });
                            dialog1.show();
                            return;
                        //未认证或未通过 重定向到个人信息
                        case 0:
                        case 3:
                            final CenterDialog dialog3 = new CenterDialog(getContext());
                            dialog3.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                                @Override
                                public String getText() {
                                    return "只有认证后，才可以使用。";
                                }

                                @Override
                                public View.OnClickListener getActionListener(String action) {
                                    switch (action) {
                                        case CenterDialog.OK:
                                            return new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog3.dismiss();
                                                    ActivityUtil.toUserInfo(getContext());
                                                }
                                            };
                                        case CenterDialog.CANCEL:
                                            return new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog3.dismiss();
                                                }
                                            };
                                    }
                                    return null;
                                }

                                @Override
                                public String getTitle() {
                                    return "请先去认证您的个人信息";
                                }

                                @Override
                                public String getOk() {
                                    return "前往认证";
                                }

                                @Override
                                public String getCancel() {
                                    return "暂不认证";
                                }
                            });
                            dialog3.show();
                            return;
                        // Statuses not listed end the click silently, with no dialog.
                        default:
                            return;
                    }
                    break;
            }
        } else {
            ActivityUtil.toLogin(getContext());
            return;
        }
        // Reached only for a certificate of type 3 with status 2.
        switch (view.getId()) {
            case R.id.tv_tophone:
                ActivityUtil.toCall(getContext(), mData.getLinkPhone());
                break;
            case R.id.tv_accept:
                // A listing already marked as enrolled does nothing here, so repeated taps after
                // the early flag update send no second request.
                if (!mData.isEnroll()) {
                    requestEnroll();
                }
                break;
        }
    }

    /**
     * Sends the enroll request for mId after its own certificate check: types 2, 3 and 4 pass, and
     * any other type gets a toast and is sent to the personal info screen. The flag is set and the
     * views redrawn before the POST, so the button reads 已报名 immediately.
     */
    private void requestEnroll() {
        ResUserCenter userCenter = DataManager.getUserCenter();
        if (userCenter == null) {
            return;
        }
        int type = userCenter.getCert().getType();
        //没有司机资质
        if (type != 2 && type != 3 && type != 4) {
            ToastUtil.show(getContext(), "个人司机资质未申请");
            ActivityUtil.toUserInfo(getContext());
            return;
        }
        mData.setEnroll(true);
        changeView(mData);
        // This subscription lasts until the fragment is destroyed rather than until its view is,
        // so its callbacks can run after onDestroyView; the error branch therefore checks
        // getView() before redrawing.
        HttpMethods.getInstance().mApi.post("app/api/v1/findcar/enroll/" + mId, MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<ResEnroll>(new TypeToken<HttpResult<ResEnroll>>() {
                }.getType())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEnroll>() {
                    @Override
                    public void accept(ResEnroll res) throws Exception {
                        ToastUtil.show(getContext(), "已报名");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException is handled like a success and shows the same
                        // toast; any other error clears the enroll flag, so the button label
                        // reverts and a later tap can try again.
                        if (throwable instanceof NullPointerException) {
                            ToastUtil.show(getContext(), "已报名");
                        } else {
                            mData.setEnroll(false);
                            if (getView() != null) {
                                changeView(mData);
                            }
                        }
                    }
                });
    }
}
