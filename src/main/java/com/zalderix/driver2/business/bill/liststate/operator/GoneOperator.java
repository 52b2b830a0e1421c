/*
 * Stands for a bill button that is never shown: it has no label, ignores clicks and lifecycle
 * calls, and reports itself invisible.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;

public class GoneOperator implements BillButtonOperator {

    /**
     * The private constructor keeps this the single shared instance, which works because the
     * object holds no state.
     */
    public static final GoneOperator DEFAULT = new GoneOperator();

    private GoneOperator() {}

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {

    }

    @Override
    public void setFinishOnSuccess(boolean finish) {

    }

    @Override
    public void attach(AppContext appContext) {

    }

    @Override
    public void detach() {

    }

    @Override
    public boolean visible() {
        return false;
    }
}
