/*
 * Holds the state the bill button operators share: the AppContext set by attach and cleared by
 * detach, and the finish-on-success flag. Subclasses reach the host activity and post requests
 * through it, so attach must come before any click handling.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.driver2.business.utils.TransportBillUtils;

import java.util.HashMap;

public abstract class BaseBillButtonOperator implements BillButtonOperator {

    protected AppContext mAppContext;
    protected boolean mFinish;

    @Override
    public void setFinishOnSuccess(boolean finish) {
        this.mFinish = finish;
    }

    @Override
    public void attach(AppContext appContext) {
        this.mAppContext = appContext;
    }

    @Override
    public void detach() {
        this.mAppContext = null;
    }

    public AppContext getAppContext() {
        return mAppContext;
    }

    public FragmentActivity getActivity() {
        // After detach mAppContext is null, so this call throws NullPointerException.
        return mAppContext.getAppComponentOwner().getActivity();
    }

    public void postApi(String url, HashMap<String, Object> args, String noticePrefix) {
        // When mFinish is true the activity itself is passed rather than its application context.
        TransportBillUtils.postApi(mAppContext, mFinish ? getActivity() : getActivity().getApplicationContext(),
                url, args, noticePrefix);
    }

}
