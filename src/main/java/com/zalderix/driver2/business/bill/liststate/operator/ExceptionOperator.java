/*
 * Opens the exception application screen for a bill, passing the item's ID, and picks the launch
 * style by whether the host is the transport bill detail screen.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.driver2.business.bill.BillExceptionApplyActivity;
import com.zalderix.driver2.business.bill.TransportBillDetailActivity;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

public class ExceptionOperator extends BaseBillButtonOperator implements BillButtonOperator {
    @Override
    public String getText() {
        return "异常申请";
    }

    /**
     * The host is taken from getActivity, so the operator must be attached before a click.
     */
    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {
        // From the detail screen it launches for a result with request code REQ_EXCEPTION and arg2 true.
        // From elsewhere it is a plain launch with arg2 false.
        if (getActivity() instanceof TransportBillDetailActivity) {
            // arg1 carries the item ID in both branches, and arg2 mirrors which branch ran.
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillExceptionApplyActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", true)
                    .build()
                    .startActivityForResult(TransportBillDetailActivity.REQ_EXCEPTION);
        } else {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillExceptionApplyActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", false)
                    .build()
                    .startActivity();
        }
    }
}
