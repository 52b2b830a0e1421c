/*
 * Shows the detail of one wallet bill. onInitialize reads the serial number and the from-list flag
 * from the arguments, shows a loading state and calls loadData. loadData fetches the detail on an
 * IO thread and passes it to updateView on the main thread. updateView picks an icon by bill type.
 * For fare and withdrawal bills it fills llContent with label/value rows from getContentView, and
 * withdrawals also get a three-step progress bar. billDetail and walletBillStatus are shared by
 * the show methods, so they must be set before updateView runs. A failed request hides the root
 * and shows the page manager's error view, and reload repeats the request.
 */
package com.zalderix.logistics_driver.fund;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResBill;
import com.zalderix.logistics_driver.entity.ResBillDetail;
import com.zalderix.logistics_driver.entity.ResBillStatus;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.mine.view.StepView;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FundDeatilFragment extends BaseFragment {
    public final static String EXT_ID = "serial_id";
    /**
     * Key for the boolean that createBundle stores and onInitialize passes to showActionbar as
     * canShow.
     */
    public final static String EXT_FROM_LIST = "date";
    @BindView(R.id.img_kind_icon)
    ImageView imgIcon;


    @BindView(R.id.tv_name)
    TextView tvName;    //账单类型
    @BindView(R.id.tv_completed)
    TextView tvCompleted;   // 标题的详情


    @BindView(R.id.ll_root)
    ScrollView llRoot;  //根布局 ,当没有数据或者加载错误的时候全部隐藏

    @BindView(R.id.tv_money)
    TextView tvMoney; //余额或者提现的钱

    @BindView(R.id.ll_content)
    LinearLayout llContent; //不同账单的不同展示，这里加载不同的View

    @BindView(R.id.actionbar)
    Actionbar actionBar;  //标题栏 当是标题栏的时候拥有

    @BindView(R.id.ll_step)
    LinearLayout llStep;    //是否有步骤条

    @BindView(R.id.stepview)
    StepView stepView;  //步骤条


    @BindView(R.id.state_line)
    View stateLine; //步骤条上面的线条

    /**
     * Set only by the success callback of loadData; the show methods and getDrawStatus dereference
     * it, so they may run only after a successful load.
     */
    private ResBillDetail billDetail;
    private String serialNo;
    /**
     * The running detail request; loadData disposes a previous one before starting another, and
     * onDestroy disposes it so no callback touches views after the fragment is gone.
     */
    private Disposable disposable;
    private boolean isFormList = false;
    /**
     * Table from status id to display text, taken from the cached common data; it is null when
     * nothing is cached, and then getStaus returns an empty string.
     */
    private List<ResCommon.ItemBean> walletBillStatus;


    /**
     * The serial number goes under EXT_ID and the flag under EXT_FROM_LIST. onInitialize reads that
     * flag as whether the action bar is shown.
     */
    public static Bundle createBundle(String serialNo,boolean fromList){
        Bundle bundle = new Bundle();
        bundle.putString(EXT_ID, serialNo);
        bundle.putBoolean(EXT_FROM_LIST, fromList);
        return bundle;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Expects arguments built by createBundle; a missing flag defaults to false, which hides
        // the action bar and shows the header text instead.
        serialNo = getArguments().getString(EXT_ID);
        isFormList = getArguments().getBoolean(EXT_FROM_LIST, false);
        showActionbar(isFormList, "账单明细"); //设置标题栏显示与否

        showSimpleLoading(true); //显示页面的加载状态
        // Read once at setup, so the status text reflects the common data cached at this moment,
        // not any later refresh.
        walletBillStatus = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillStatus();
        loadData();

    }


    /**
     * 显示交易的成功与否的状态界面
     */
    private void showFare() {
        // reload runs loadData again and rebuilds the rows, so without this the rows would be
        // added twice.
        llContent.removeAllViews(); //清空上个界面的UI
        // Fare bills have no progress, so the step bar and the line above it are hidden.
        llStep.setVisibility(View.GONE);
        stateLine.setVisibility(View.GONE);
        llContent.addView(getContentView("当前状态：", "已存入钱包", 0, false));
        llContent.addView(getContentView("业务单号：", billDetail.getBizNo(), 0, false));
        llContent.addView(getContentView("交易状态：", getStaus(billDetail.getBillStatus()), 0, false));
        llContent.addView(getContentView("支付时间：", billDetail.getBizTime(), 0, false));
        // Only the contact row is coloured and dialable; the 0 passed to the other rows keeps the
        // layout's own text colour.
        llContent.addView(getContentView("联系打款方：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));
    }


    /**
     * 显示提现成功与否的状态界面
     */
    private void showDrawSuccessOrFail(boolean isFail) {
        llContent.removeAllViews(); //清空上个界面的UI
        llStep.setVisibility(View.VISIBLE); //显示步骤条
        stateLine.setVisibility(View.VISIBLE);
        List<ResBillStatus> mData = getDrawStatus(billDetail.getBillStatus());
        // Both values are 3 of 3, and the last flag is true only for status "0". A failed
        // withdrawal is therefore drawn at full progress with that flag false.
        stepView.setProgress(3, 3, mData, billDetail.getBillStatus().equals(Status.COMPLETED.value));


        llContent.addView(getContentView("提现金额：", billDetail.getMoney(), 0, false));
        llContent.addView(getContentView("提现账户：", billDetail.getOppAccountNo(), 0, false));
        llContent.addView(getContentView("提现银行：", billDetail.getOppBankName(), 0, false));
        llContent.addView(getContentView("申请时间：", billDetail.getBizTime(), 0, false));
        // A failed withdrawal has no arrival time, so this row shows the failure text in its
        // place.
        llContent.addView(getContentView("到账时间：", isFail ? "到账失败" : billDetail.getBizCompleteTime(), 0, false));
        llContent.addView(getContentView("联系客服：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));

    }

    /**
     * 显示提现中状态的界面
     */
    private void showDrawing() {
        llContent.removeAllViews(); //清空上个界面的UI
        llStep.setVisibility(View.VISIBLE); //显示步骤条
        stateLine.setVisibility(View.VISIBLE);
        List<ResBillStatus> mData = getDrawStatus(billDetail.getBillStatus());
        // In progress: step 2 of 3, flag false. No arrival time row is added because the bill has
        // not completed.
        stepView.setProgress(2, 3, mData, false);

        llContent.addView(getContentView("提现金额：", billDetail.getMoney(), 0, false));
        llContent.addView(getContentView("提现账户：", billDetail.getOppAccountNo(), 0, false));
        llContent.addView(getContentView("提现银行：", billDetail.getOppBankName(), 0, false));
        llContent.addView(getContentView("申请时间：", billDetail.getBizTime(), 0, false));
        llContent.addView(getContentView("联系客服：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));
    }

    /**
     * 创建一行标题和内容的详情
     */
    private View getContentView(String text1, String text2,int color,boolean isCallPhone) {
            // Inflated with llContent as parent but not attached, so the layout params come from
            // llContent and the caller's addView does the attaching.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill, llContent, false);
            TextView tv1 = view.findViewById(R.id.tv_title);
            TextView tv2 = view.findViewById(R.id.tv_value);
            tv1.setText(text1);
            tv2.setText(text2);
            if (color != 0) {
                tv2.setTextColor(color);
            }

        // The click does nothing when the value is empty. Otherwise ACTION_DIAL opens the dialer
        // with the value as the number, for example a contact of 4001234 gives tel:4001234, and
        // the user still has to place the call.
        if (isCallPhone) {
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(text2)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text2));
                        startActivity(intent);

                    }
                }
            });
        }
            return view;
        }

    /**
     * 获取账目的状态
     */
    private List<ResBillStatus> getDrawStatus(String value) {
        List<ResBillStatus> list = new ArrayList<>();

        // Always returns three steps: start, bank processing and an outcome. For "0" the outcome
        // carries the completion time, and for "1" it carries the refund note. Any other status
        // puts the two-hour estimate on the bank step and leaves the outcome empty. value must not
        // be null, since equals is called on it.
        if (value.equals(Status.COMPLETED.value)) {
            list.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
            list.add(new ResBillStatus("银行处理中", ""));
            list.add(new ResBillStatus("到账成功", billDetail.getBizCompleteTime()));
            return list;
        } else if (value.equals(Status.FAILED.value)) {
            list.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
            list.add(new ResBillStatus("银行处理中", ""));
            list.add(new ResBillStatus("到账失败", "已将提现资金退回至钱包"));
            return list;
        }
        list.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
        list.add(new ResBillStatus("银行处理中", "预计两个小时内到账"));
        list.add(new ResBillStatus("到账成功", ""));
        return list;

    }

    /**
     * 根据Stauts获取中文String
     */
    private String getStaus(String status) {
        // Linear search by id; an unknown status or a missing table yields an empty string rather
        // than the raw code.
        if (walletBillStatus == null) return "";
        for (ResCommon.ItemBean bean : walletBillStatus) {
            if (bean.getId().equals(status)) {
                return bean.getShowText();
            }
        }
        return "";
    }


    @OnClick(R.id.imgv_left)
    public void onClick(View view) {
        // The left action bar button closes the hosting activity, not just this fragment.
        getActivity().finish();
    }




    /**
     * Bill status codes as strings; the show methods compare billDetail.getBillStatus() against
     * value with equals.
     */
    public enum Status {
        COMPLETED("0"), //成功
        FAILED("1"), //失败
        IN("2");
        String value;
        Status(String value) {
            this.value = value;
        }

        public static Status getStatus(String value) {
            if (value == COMPLETED.value) return COMPLETED;
            if (value == FAILED.value) return FAILED;
            return IN;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund_deatil;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Stops a request that is still running, so a reload during loading cannot deliver two
        // results.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        MapUtil.CustomerHashMap params = MapUtil.get().append("serialNo", serialNo);
        // HttpFunc maps the response to ResBillDetail using the full HttpResult<ResBillDetail>
        // type. The request runs on the IO scheduler and both callbacks run on the main thread,
        // where views may be changed.
        disposable = HttpMethods.getInstance().mApi.get("app/api/v1/wallet/detail", params)
                .map(new HttpFunc<ResBillDetail>(new TypeToken<HttpResult<ResBillDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResBillDetail>() {
                    @Override
                    public void accept(ResBillDetail resBillDetail) throws Exception {
                        // Must be set before updateView, which reads it in every branch.
                        billDetail = resBillDetail;
                        updateView();
                        llRoot.setVisibility(View.VISIBLE);
                        // Applied again after the content appears, replacing the action bar state
                        // an earlier failure may have set.
                        showActionbar(isFormList, "账单明细"); //设置标题栏显示与否
                        hideSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        llRoot.setVisibility(View.GONE);
                        hideSimpleLoading();
                        // On error the action bar is always shown so the page can still be left;
                        // its title is empty unless the page was opened from the list.
                        showActionbar(true, isFormList ? "账单明细" : "");
                        getTopPageManager().showError(0, throwable);
                    }
                });


    }

    /**
     * 更新UI
     */
    private void updateView() {
        final String type = billDetail.getWalletBillType();

        Drawable drawable = null;
        switch (type) {
            case ResBill.MONEY_FARE:
                drawable = getResources().getDrawable(R.drawable.ic_fare);
                showFare();
                break;
            // Top-up bills get only their icon; llContent and the step bar keep what the layout
            // defines.
            case ResBill.MONEY_TOPUP:
                drawable = getResources().getDrawable(R.drawable.ic_invest);
                break;
            case ResBill.MONEY_DRAW:
                drawable = getResources().getDrawable(R.drawable.ic_draw);
                // Status "1" or "0" gets the final layout, with isFail true only for "1". Any
                // other status, null included, gets the in-progress layout because equals is
                // called on the constant.
                if ((Status.FAILED.value.equals(billDetail.getBillStatus())) || Status.COMPLETED.value.equals(billDetail.getBillStatus())) {
                    showDrawSuccessOrFail(Status.FAILED.value.equals(billDetail.getBillStatus()));
                } else {
                    showDrawing();
                }
                break;
            case ResBill.MONEY_CONSUME:
                drawable = getResources().getDrawable(R.drawable.ic_consume);
                break;
        }

        // An unmatched type leaves whatever icon is already set, such as the withdrawal icon from
        // showActionbar.
        if (drawable != null)
            imgIcon.setImageDrawable(drawable);


        boolean isFlag = false;
        if (billDetail.getMoney() != null)
            isFlag = billDetail.getMoney().contains("-");

        isFlag = ResBill.MONEY_DRAW.equals(billDetail.getWalletBillType()); //当为提现的时候为负数
        // Title and money are shown as received, without the sign prefix that the list row adds.
        tvName.setText(billDetail.getTitle());
        tvMoney.setText(billDetail.getMoney());

    }

    @Override
    public void reload(int errorCode) {
        // Retry path: loading is shown again before the same request is repeated.
        showSimpleLoading(true);
        loadData();
    }

    private void showActionbar(boolean canShow, String title) {
        if (canShow) {
            tvCompleted.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            actionBar.setTitle(title);
        } else {
            // Without the action bar, the status bar text colour changes, the header text is
            // shown, and the icon is pushed 67dp down. The icon shows the withdrawal drawable
            // until updateView sets the type's icon.
            CommonUtils.changeStatusTextColor(getActivity().getWindow(), true);
            tvCompleted.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) imgIcon.getLayoutParams()).setMargins(0, DimenUtil.dip2px(getContext(), 67), 0, 0);
            imgIcon.setImageResource(R.drawable.ic_draw);
        }

    }



}
