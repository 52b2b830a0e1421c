/*
 * Centered dialog that lists labelled times in an ItemInfoView, pairing two parallel lists by
 * index.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

import java.util.List;

public class TimeContractDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.infoView)
    ItemInfoView mInfoView;

    private final List<String> mKeys;
    private final List<String> mBillTimes;

    public TimeContractDialog(List<String> keys, List<String> billTimes) {
        this.mKeys = keys;
        this.mBillTimes = billTimes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time_contract;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, contentView, args, actionProvider);
        // Iterates by the key count, so mBillTimes needs at least as many entries as mKeys, and
        // null or empty times are skipped. For keys [A, B] and times ["8:00", ""] only the line
        // "A:  8:00" is added.
        int size = mKeys.size();
        for (int i = 0; i < size; i++) {
            String billTime = mBillTimes.get(i);
            if (!TextUtils.isEmpty(billTime)) {
                mInfoView.titleLine(mKeys.get(i) + ":  " + billTime);
            }
        }
        // Called once, after every line has been queued.
        mInfoView.inflate();
    }
}
