/*
 * Picks the ListStatePerformer for a bill row from its waybill order status. The two button
 * operators always come from BillOrderOperationManager.getOperators, using the item's appraisal
 * flag and status. A performer found in mMap receives them through setOperators; otherwise a new
 * performer is built with them. Several statuses share one performer class, and an unknown status
 * gets a BaseListPerformer plus an error log.
 */
package com.zalderix.driver2.business.bill.liststate;

import com.zalderix.driver2.business.bill.BillOrderOperationManager;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.SparseArrayDelegate;
import com.heaven7.java.base.util.SparseFactory;

/**
 * <p> the bill item performer manager. </p>
 */
public final class ListPerformerManager {

    private static final String TAG = "ListPerformerManager";

    /**
     * Keyed by waybill order status, with an initial capacity of 10.
     */
    private final SparseArrayDelegate<ListStatePerformer> mMap = SparseFactory.newSparseArray(10);

    public ListStatePerformer getListStatePerformer(BillItemDelegate item) {
        ListStatePerformer lp = mMap.get(item.getWaybillOrderStatus());
        // The operators are fetched before the lookup, so both a found performer and a new one get
        // operators that match the item's current state. The returned array must hold at least two
        // elements.
        final BillButtonOperator[] bs = BillOrderOperationManager
                .getOperators(item.canAppraisal(), item.getWaybillOrderStatus());
        if (lp != null) {
            //update
            lp.setOperators(bs);
            return lp;
        }
        final BillButtonOperator leftOp = bs[0];
        final BillButtonOperator rightOp = bs[1];
        //create
        switch (item.getWaybillOrderStatus()) {
            case 1://待装车

                lp =  new WaitLoadPerformer(leftOp, rightOp);
                break;
            case 2:
                //已装车
                lp =  new AlreadyLoadPerformer(leftOp, rightOp);
                break;
            case 3:
                //待司机确认
                lp =  new WaitConfirmPerformer(leftOp, rightOp);
                break;
            case 4://确认装车
            case 15:
                //运输中(已装车)
                lp =  new AlreadyLoadPerformer(leftOp, rightOp);
                break;
            case 5:
                //待司机卸货确认
                lp =  new AlreadyLoadPerformer(leftOp, rightOp);
                break;
            case 7:
                //待司机运费确认
                lp =  new AlreadyLoadPerformer(leftOp, rightOp);
                break;
            case 8:
                //司机确认
                lp =  new AlreadyLoadPerformer(leftOp, rightOp);
                break;
            case 9:
                //未成交
                //发货单位意外情况
                lp =  new WaitLoadPerformer(leftOp, rightOp);
                break;
            case 10:
                //待装货（已用车）
                lp =  new WaitLoadPerformer(leftOp, rightOp);
                break;
            case 11:
                //运输中
            case 12:
                //运输中
            case 14:
                //司机卸货
                lp =  new TransportingPerformer(leftOp, rightOp);
                break;
            case 13:
                //已签收
                lp = new SettlePerformer(leftOp, rightOp);
                break;
            // The bad status is logged, but a usable performer is still returned, so the row can
            // still bind its buttons.
            default:
                lp =  new BaseListPerformer(leftOp, rightOp);
                Logger.e(TAG, "getListStatePerformer", "wrong state = " + item.getWaybillOrderStatus());
                break;
        }

        return lp;
    }
}
