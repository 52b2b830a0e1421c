/*
 * Shows one status page of transport bills as a pull-to-refresh list whose request is filtered by
 * the title passed in "arg1". onInitialize registers an event bus component, installs BillAdapter
 * and starts loading. The base list fragment then uses onCreateRequestConfig and addRequestParams
 * to build the request and parse the response. Each row binds status, addresses and freight, plus
 * a fold section, state-dependent operation buttons and a click that opens a detail screen.
 */
package com.zalderix.driver2.business.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseListActivity;
import com.zalderix.driver2.BaseListFragment;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.zalderix.driver2.business.bill.liststate.ListPerformerManager;
import com.zalderix.driver2.business.bill.liststate.ListStatePerformer;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.common.EventBusLifeComponent;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.huochaoduo.hcddriver.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TransportBillTabFragment extends BaseListFragment<HttpResult<ResPageNew<TransportBillData>>> {

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    private final EventBusLifeComponent mBusCom = new EventBusLifeComponent(this);

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        // This register() call is what lets onSubscribeRefresh receive events. The same component
        // is also attached, weakly, to the fragment component owner's life cycle.
        mBusCom.register();
        getFragmentComponentOwner().registerLifeCycleComponentWeakly(mBusCom);

        // Starts with null data; rows arrive from the request that refresh() makes.
        BillAdapter adapter = new BillAdapter(null);
        getPullToRefreshLayout().setAdapter(adapter);

        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_simple_list;
    }

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // The TypeToken keeps the full generic type, so Gson parses the response into
        // HttpResult<ResPageNew<TransportBillData>> instead of raw maps.
        return BaseListActivity.RequestConfig.ofApi("app/api/v1/waybill/order/list", false,
                new TypeToken<HttpResult<ResPageNew<TransportBillData>>>(){}.getType());
    }

    @Override
    public void addRequestParams(Map<String, Object> params) {
        // This is the title set by TransportBillFragment. When it is null or empty, no "search"
        // key is sent and the request is unfiltered.
        String searchCond = getArguments().getString("arg1");
        if(!TextUtils.isEmpty(searchCond)){
            params.put("search", searchCond);
        }
    }

    /**
     * Only events of type TYPE_TRANSPORT_BILL reload the list; every other type is ignored.
     */
    @Subscribe
    public void onSubscribeRefresh(EventRefresh event) {
        switch (event.getType()) {
            case EventRefresh.TYPE_TRANSPORT_BILL:
                refresh();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the image pick component. TransportBillFragment routes its activity
        // results to the current page's fragment, which is how they reach this method.
        getImagePickComponent().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    private class BillAdapter extends QuickRecycleViewAdapter<TransportBillData> {

        /**
         * One performer manager per adapter, shared by all rows. It supplies a ListStatePerformer
         * for each bill.
         */
        final ListPerformerManager mLPM ;

        public BillAdapter(List<TransportBillData> mDatas) {
            super(R.layout.item_transport_bill, mDatas, 2);
            mLPM = new ListPerformerManager();
        }

        @Override
        protected void onBindData(Context context, int position, final TransportBillData item, int itemLayoutId, ViewHelper2 helper) {

            // Status text, enabled state and icon all come from BillOrderOperationManager based on
            // the bill status. The exception label is always hidden here.
            helper.setText(R.id.tv_state, BillOrderOperationManager.getBillStateText(item.getWaybillOrderStatus()))
                  .setEnable(R.id.tv_state, BillOrderOperationManager.isBillActivated(item.getWaybillOrderStatus()))
                  .setText(R.id.tv_good_start, item.getSendAddress())
                  .setText(R.id.tv_good_end, item.getReceiveAddress())
                  .setText(R.id.tv_good_unit_price, item.getFreight())
                  .setText(R.id.tv_str_money_unit, DisplayFormatter.unit(item.getUnit()))
                  .setImageResource(R.id.iv_bill_icon, BillOrderOperationManager.getBillIcon(item.getWaybillOrderStatus()))
                  .setVisibility(R.id.tv_excep, false);
            //展开／折叠信息
            helper.setVisibility(R.id.itemView, item.isSelected())
                  .performViewGetter(R.id.tv_fold, new Getters.TextViewGetter() {
                      @Override
                      public void onGotView(TextView textView, ViewHelper viewHelper) {
                          // The label text and arrow both follow item.isSelected(), the same flag
                          // that shows or hides itemView above.
                          textView.setText(item.isSelected()? "\u6536\u8d77\u4fe1\u606f" : "\u5c55\u5f00\u66f4\u591a");
                          textView.setCompoundDrawablesWithIntrinsicBounds(0,0,
                                  item.isSelected()? R.drawable.ic_fold_arrow_up : R.drawable.ic_fold_arrow_down, 0);
                      }
                 })
                  .setOnClickListener(R.id.vg_fold, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // Toggles the selected state of this row's position through the adapter
                          // manager's select helper. That flips the flag the fold views above
                          // read.
                          getAdapterManager().getSelectHelper().toggleSelect(position);
                      }
                  });

            //设置订单操作按钮
            ListStatePerformer p = mLPM.getListStatePerformer(item);
            // The performer receives this fragment as its context. It then fills base fields,
            // special fields and operation buttons, in that order, on the same helper.
            p.setAppContext(TransportBillTabFragment.this);
            p.performBase(context, position, item, helper);
            p.performSpecial(helper, item);
            p.performOperations(context, position, item, helper);
            //订单点击
            helper.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection, a click only shows a toast and opens nothing.
                    if (NetworkUtil.hasNoNetwork(v.getContext())) {
                        ToastUtil.show(v.getContext(), "网络不给力");
                        return;
                    }
                    // Offline bills open GoodDetailActivity for a result with request code 1,
                    // passing the id, false, true and the order state as arg1 to arg4. Other bills
                    // open TransportBillDetailActivity with only the id.
                    if (item.isOffline()) {
                        new LauncherIntent.Builder()
                                .setClass(getActivity(), GoodDetailActivity.class)
                                .putExtra("arg1", item.getId())
                                .putExtra("arg2", false)
                                .putExtra("arg3", true)
                                .putExtra("arg4", item.getOrderState())
                                .build()
                                .startActivityForResult(1);
                    } else {
                        new LauncherIntent.Builder()
                                .setClass(getActivity(), TransportBillDetailActivity.class)
                                .putExtra("arg1", item.getId())
                                .build()
                                .startActivity();
                    }
                }
            });
        }


    }
}
