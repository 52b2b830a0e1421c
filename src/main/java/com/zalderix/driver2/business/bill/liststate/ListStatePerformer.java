package com.zalderix.driver2.business.bill.liststate;

import android.content.Context;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.heaven7.adapter.util.ViewHelper2;

/**
 * <p> the list state performer ,to handle special state of bill item.
 * base state operation such as {@link #performOperations(Context, int, TransportBillData, ViewHelper2)} is not allow override.
 * the operators of base layout come from {@code BillOrderOperationManager#getOperators(boolean, int)}.
 * to handle something special of base layout. may override code:
 * <pre> override {@link #performBase(Context, int, BillItemDelegate, ViewHelper2)} </pre>
 *
 * to handle special list item should override function code:
 * <pre>override {@link #performSpecial(ViewHelper2, TransportBillData)}</pre>
 * </p>
 */
public interface ListStatePerformer {

    /**
     * bind the app context to this performer, for bills operation. must call before performOperations.
     *
     * @param appContext the AppContext
     */
    void setAppContext(AppContext appContext);

    /**
     * get the AppContext which is set. may be null.
     *
     * @return the AppContext
     */
    AppContext getAppContext();

    /**
     * perform the bill-item operations.
     *
     * @param context  the context
     * @param position the position of current item in adapter.
     * @param item     the waybill order item
     * @param helper    the view helper of item
     */
    void performOperations(Context context, int position, TransportBillData item, ViewHelper2 helper);

    /**
     * called on perform. and you can override it to do something special.
     */
    void performSpecial(ViewHelper2 helper, TransportBillData item);

    /**
     * called on base perform.
     */
    void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper);

    /**
     * set the operators to BillOrderOperationManager
     * @param operators the operators.  default is 2 element array. the left == 0, right == 1
     */
    void setOperators(BillButtonOperator[] operators);
}
