package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.driver2.business.bill.AppraisalActivity;
import com.zalderix.driver2.business.bill.TransportBillDetailActivity;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

/**
 * Opens the appraisal screen for this bill, passing the bill id as arg1.
 */
public class AppraisalOperator extends BaseBillButtonOperator implements BillButtonOperator {

    @Override
    public String getText() {
        return "评价";
    }

    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {
        // From the detail screen it launches for a result with request code REQ_APPRAISAL and arg2 true.
        // From any other screen it is a plain launch with arg2 false.
        if (getActivity() instanceof TransportBillDetailActivity) {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), AppraisalActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", true)
                    .build()
                    .startActivityForResult(TransportBillDetailActivity.REQ_APPRAISAL);
        } else {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), AppraisalActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", false)
                    .build()
                    .startActivity();
        }
    }
}
