/*
 * Shows a cancel-confirmation dialog for a bill and, only when the driver confirms, posts the
 * item's ID to the order cancel endpoint through the shared postApi helper, using the button label
 * as the notice prefix.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;
import android.view.View;

import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.business.bill.dialog.OrderCancelDialog;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.logistics_driver.common.CommonPath;
import com.heaven7.adapter.util.ViewHelper2;

import java.util.HashMap;

public class ApplyBreachOperator extends BaseBillButtonOperator implements BillButtonOperator {
    @Override
    public String getText() {
        return "申请违约";
    }

    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {
        new OrderCancelDialog() {
            @Override
            public void onClickOk(View v) {
                // Dismissing first closes the dialog before the request starts; closing without
                // confirming sends nothing.
                dismiss();
                String url = CommonPath.getApi("app/api/v1/waybill/order/cancel");
                HashMap<String, Object> map = MapUtil.get().append("id", item.getId());
                postApi(url, map, "申请违约");
            }
        }.show(getActivity());
    }
}
