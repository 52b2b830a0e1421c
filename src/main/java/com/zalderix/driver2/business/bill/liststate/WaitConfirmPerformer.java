/*
 * Reuses the AlreadyLoadPerformer info block and adds behaviour to tv_spec1. That view is shown
 * only when the bill has a non-empty pickup QR code, and clicking it opens EntryQRCodeActivity
 * with the code as the "arg1" extra.
 */
package com.zalderix.driver2.business.bill.liststate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.EntryQRCodeActivity;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;
import com.huochaoduo.hcddriver.R;

/**
 * <p> 待确认。有提货码时可查看提货码。</p>
 */
public class WaitConfirmPerformer extends AlreadyLoadPerformer {

    public WaitConfirmPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performSpecial(ViewHelper2 helper, final TransportBillData item) {
        helper.setVisibility(R.id.tv_spec1, !TextUtils.isEmpty(item.getPygtQrCode()));
        // The listener is attached whether or not the view is visible. The AppContext is read at
        // click time, so it must then be an Activity or a Fragment, or the click throws
        // RuntimeException.
        helper.setOnClickListener(R.id.tv_spec1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext ac = getAppContext();
                Activity activity;
                if(ac instanceof Activity){
                    activity = (Activity) ac;
                }else if(ac instanceof Fragment){
                    // A Fragment supplies its host Activity as the launch context.
                    activity = ((Fragment) ac).getActivity();
                }else {
                    throw new RuntimeException();
                }
                new LauncherIntent.Builder()
                        .setClass(activity, EntryQRCodeActivity.class)
                        .putExtra("arg1", item.getPygtQrCode())
                        .build()
                        .startActivity();
            }
        });
    }
}
