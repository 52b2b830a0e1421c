/*
 * Sends a reminder for a bill as soon as its button is tapped, with no confirmation dialog,
 * posting the item's ID to the remind endpoint through the shared postApi helper.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.logistics_driver.common.CommonPath;
import com.heaven7.adapter.util.ViewHelper2;

import java.util.HashMap;

public class ReminderOperator extends BaseBillButtonOperator implements BillButtonOperator {
    @Override
    public String getText() {
        return "催单";
    }

    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {
        String url = CommonPath.getApi("app/api/v1/waybill/order/remind");
        HashMap<String, Object> map = MapUtil.get().append("id", item.getId());
        // The label doubles as the notice prefix.
        postApi(url, map, "催单");
    }
}
