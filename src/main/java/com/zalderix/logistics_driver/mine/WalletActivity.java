/*
 * Shows the wallet totals and routes to the bill list, the bank card list and withdrawal. loadData
 * fetches app/api/v1/wallet/info off the main thread, then updateView fills the amount labels and
 * bankNum on the main thread, and currentMoney is kept for the withdrawal screen. Loading runs at
 * start, on swipe-to-refresh and whenever an EventWallt arrives. Each call disposes any request
 * still in flight so only the latest result is applied. The EventBus registration from
 * onInitialize is undone in onDestroy, which also disposes the pending request.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.WalletInfo;
import com.zalderix.logistics_driver.eventbus.EventWallt;
import com.zalderix.logistics_driver.fund.CardListFragment;
import com.zalderix.logistics_driver.fund.FundListFragment;
import com.zalderix.logistics_driver.mine.dialog.WalletDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.tv_consumption_money)
    TextView tvConsumptionMoney;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Handle to the latest wallet request, replaced by each loadData call.
     */
    Disposable reuqetDis;
    /**
     * Bank card count from the last successful load. It stays 0 until then, which makes withdraw
     * show the WalletDialog.
     */
    private int bankNum;
    /**
     * Balance handed to the withdrawal screen, 0.00 until a load succeeds.
     */
    private String currentMoney = "0.00";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        loadData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    /**
     * One handler for the wallet entries, dispatching by view id.
     */
    @OnClick({R.id.ll_bill, R.id.ll_bank_car,
            R.id.withDraw, R.id.ll_wallet_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bill:
                ActivityUtil.toSimpleActivity(this, FundListFragment.class.getName());
                break;
            case R.id.withDraw: //提现
                // Withdrawal needs at least one bank card; with none, the dialog is shown instead
                // of the withdrawal screen.
                if (bankNum <= 0) {
                    WalletDialog walletDialog = new WalletDialog();
                    performUIComponent().add(walletDialog).show();
                } else {
                    ActivityUtil.toWithDraw(this, currentMoney);
                }
                break;
            case R.id.ll_bank_car:
                ActivityUtil.toSimpleActivity(this, CardListFragment.class.getName());
                break;
        }
    }


    //每次调用net获取数据
    private void loadData() {

        // Disposing the previous request first means a refresh during a slow load discards the
        // older response instead of applying it afterwards.
        if (reuqetDis != null && !reuqetDis.isDisposed())
            reuqetDis.dispose();
        String path = "app/api/v1/wallet/info";
        reuqetDis = HttpMethods.getInstance().mApi.get(path, MapUtil.empty())
                .map(new HttpFunc<WalletInfo>(new TypeToken<HttpResult<WalletInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        updateView(walletInfo);
                        // Stored after updateView, so the withdrawal screen gets the amount now
                        // shown.
                        currentMoney = walletInfo.getCurrentMoney();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }, new Consumer<Throwable>() { //请求失败
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The spinner is stopped on both outcomes, so a failed pull-to-refresh
                        // does not keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    private void updateView(WalletInfo info) {
        if (info != null) {
            // getBankSum is parsed as a string, e.g. "2" gives 2 and the label shows 2张.
            bankNum = Integer.valueOf(info.getBankSum());
            tvTotalMoney.setText(info.getAllMoney());
            tvCurrentMoney.setText(info.getCurrentMoney());
            tvConsumptionMoney.setText(info.getConsumptionMoney());
            tvBankNum.setText(bankNum + "张");
        }
    }


    @Subscribe
    public void onEvent(EventWallt eventWallt) {
        // Any non-null EventWallt triggers a reload, whatever it contains.
        if (eventWallt == null)
            return;
        loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the in-flight request keeps its consumers from touching views after
        // destruction.
        if (reuqetDis != null && !reuqetDis.isDisposed())
            reuqetDis.dispose();
        EventBus.getDefault().unregister(this);
    }
}
