/*
 * Default performer for a bill list row. It holds a left and a right BillButtonOperator plus an
 * AppContext, and renders the two action buttons through a BillOrderOperationManager on each bind.
 * Subclasses override performBase to fill the info block and performSpecial to drive tv_spec1,
 * which is hidden here.
 */
package com.zalderix.driver2.business.bill.liststate;

import android.content.Context;
import android.widget.TextView;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.BillOrderOperationManager;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.zalderix.driver2.business.utils.ItemViewGetter;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.huochaoduo.hcddriver.R;

/**
 * <p> 基础的列表项执行者。
 * 参考 {@link BillOrderOperationManager},订单可以展示2个按钮。</p>
 */
public class BaseListPerformer implements ListStatePerformer {

    private AppContext mAppContext;
    /**
     * These are replaced by setOperators. performOperations builds a fresh array from them on
     * every call, so a swap takes effect at the next bind.
     */
    private BillButtonOperator left, right;

    public BaseListPerformer(BillButtonOperator left, BillButtonOperator right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void setOperators(BillButtonOperator[] operators) {
        // Only indices 0 and 1 are read. An array shorter than two throws
        // ArrayIndexOutOfBoundsException, and any extra elements are ignored.
        this.left = operators[0];
        this.right = operators[1];
    }

    @Override
    public void setAppContext(AppContext appContext) {
        this.mAppContext = appContext;
    }

    @Override
    public void performSpecial(ViewHelper2 helper, TransportBillData item) {
        helper.setVisibility(R.id.tv_spec1, false);
    }

    @Override
    public AppContext getAppContext() {
        return mAppContext;
    }

    /**
     * One manager per performer instance, reused for every row this performer binds.
     */
    private final BillOrderOperationManager opm = new BillOrderOperationManager();

    @Override
    public final void performOperations(Context context, int position, TransportBillData item, ViewHelper2 helper) {
        // The order is attach the two button views, bind, then detach, so the manager holds this
        // row's TextViews only for the duration of the call. mAppContext is passed as it is at
        // this moment, so setAppContext must already have run.
        opm.attach((TextView) helper.getView(R.id.tv_apply), (TextView) helper.getView(R.id.tv_upload));
        opm.bind(mAppContext, position, item, helper, new BillButtonOperator[]{left, right});
        opm.detach();
    }

    public void performItemView(ViewHelper2 helper, final TransportBillData item) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper vh) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .itemLine("标签:  " + item.getLabel()
                        ).inflate();
            }
        });
    }

    /**
     * Empty, so a row handled by this default performer gets no info-block lines and no text in
     * tv_loading_or_rob from here.
     */
    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {

    }
}
