/*
 * Lets the user pick an exception type for a waybill order and type a cause, then posts both to
 * the order exception endpoint. The types come from the common data held by DataManager, or from
 * three built-in types when none are available. Each type is shown as a selectable row whose label
 * comes from DisplayFormatter. Typing in the cause field and tapping a row both call
 * judgeIfSubmitEnabled, which keeps submit enabled only while a type is selected and the cause is
 * non-empty. onClickSubmit relies on that to find a selected item.
 */
package com.zalderix.driver2.business.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.utils.TransportBillUtils;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.TextWatcherAdapter;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillExceptionApplyActivity extends BaseActivity {

    /**
     * 车祸
     */
    public static final int TYPE_CAR_ACCIDENT = 1;
    /**
     * 无法行驶
     */
    public static final int TYPE_CANNOT_DRIVE = 2;
    /**
     * 其它因素
     */
    public static final int TYPE_OTHER = 3;

    @BindView(R.id.tv_exception)
    RecyclerView mRv;

    @BindView(R.id.et_cause)
    EditText mEt_cause;

    @BindView(R.id.tv_submit)
    TextView mTv_submit;

    private QuickRecycleViewAdapter<Item> mAdapter;

    private String mOrderId;
    /**
     * When true, a successful post sets RESULT_OK and finishes the screen.
     */
    private boolean mFromBillDetail;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("arg1");
        mFromBillDetail = intent.getBooleanExtra("arg2", false);

        mEt_cause.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // judgeIfSubmitEnabled overrides this right away, because it also requires a
                // selected type.
                mTv_submit.setEnabled(!s.toString().isEmpty());
                judgeIfSubmitEnabled();
            }
        });

        mRv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter = new QuickRecycleViewAdapter<Item>(R.layout.item_bill_exception,
                createExceptionItems()) {
            @Override
            protected void onBindData(Context context, int position, Item item, int itemLayoutId, ViewHelper2 helper) {
                // Selected rows use the theme colour and the checked icon; other rows use the
                // secondary colour and the unchecked icon.
                helper.setText(R.id.tv_desc, item.getText())
                        .setTextColorRes(R.id.tv_desc, item.isSelected() ? com.tubb.smrv.R.color.colorTheme : com.tubb.smrv.R.color.colorSecond)
                        .setImageResource(R.id.iv_state, item.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked)
                        .setRootOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the row at this position in the adapter's select helper,
                                // then rechecks submit because the selection may have been
                                // cleared.
                                getSelectHelper().toggleSelect(position);
                                judgeIfSubmitEnabled();
                            }
                        });

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_exception_apply;
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // Not null here as long as submit could only be enabled through judgeIfSubmitEnabled.
        Item selectedItem = (Item) mAdapter.getSelectHelper().getSelectedItem();
        String cause = mEt_cause.getText().toString();
        Runnable onSuccess = mFromBillDetail ? new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        } : null;
        // Posts the order id, the selected item's type string and the cause text; onSuccess is
        // null unless the screen was opened from the bill detail.
        TransportBillUtils.postApi(this, this,
                CommonPath.getApi("app/api/v1/waybill/order/exception"),
                MapUtil.get()
                        .append("waybillOrderId", mOrderId)
                        .append("wayOrderExceptionType", selectedItem.type)
                        .append("orderExceptionRemark", cause),
                "申请运单异常", true, onSuccess);
    }

    private void judgeIfSubmitEnabled() {
        Item selectedItem = (Item) mAdapter.getSelectHelper().getSelectedItem();
        String cause = mEt_cause.getText().toString();
        mTv_submit.setEnabled(!cause.isEmpty() && selectedItem != null);
    }

    private List<Item> createExceptionItems() {
        ResCommon common = DataManager.getCommon();
        // A null common object and an empty list both lead to the fallback below.
        ArrayList<ResCommon.ItemBean> list = common != null ? common.getOrderExceptionType() : null;
        if (Predicates.isEmpty(list)) {
            return Arrays.asList(new Item(TYPE_CAR_ACCIDENT),
                    new Item(TYPE_CANNOT_DRIVE),
                    new Item(TYPE_OTHER));
        } else {
            // Each bean's id becomes an item's type, keeping the order of the server list.
            return VisitServices.from(list).map(new ResultVisitor<ResCommon.ItemBean, Item>() {
                @Override
                public Item visit(ResCommon.ItemBean itemBean, Object param) {
                    return new Item(itemBean.getId());
                }
            }).getAsList();
        }
    }

    /**
     * A selectable row that holds the exception type as a string; the int constructor turns, for
     * example, TYPE_CANNOT_DRIVE into "2".
     */
    public static class Item extends BaseSelector {
        final String type;

        public Item(String type) {
            this.type = type;
        }

        public Item(int i) {
            this.type = i + "";
        }

        public String getText() {
            return DisplayFormatter.exceptionDesc(type);
        }
    }

}
