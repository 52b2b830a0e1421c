/*
 * Lets the user pick at most one goods type among single, batch and offline for a filter, and
 * applies it on confirm. mGoodType holds the chosen type constant, or 0 for none. toggleGoodType
 * changes it and redraws the check icons and colours of the three options. On bind the current
 * choice is restored from the query params' type string through toTypeBit, and refresh maps the
 * choice back to a server code string for FilterGoodStateContext.
 */
package com.zalderix.driver2.home.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.driver2.home.state.FilterGoodStateContext;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.java.visitor.collection.VisitServices;
import com.wintone.R;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeDialogCallback extends DialogManagerDelegate.SimpleDialogManager {
    
    @BindView(com.huochaoduo.hcddriver.R.id.tv_single_type)
    TextView mTv_single;
    @BindView(com.huochaoduo.hcddriver.R.id.tv_batch_type)
    TextView mTv_batch;
    @BindView(com.huochaoduo.hcddriver.R.id.tv_offline_type)
    TextView mTv_offline;
    @BindView(R.id.action_bar)
    Actionbar mActionBar;
    private FilterGoodStateContext mGoodContext;

    //------ status --------
    private int mGoodType; //default is zero

    public GoodTypeDialogCallback(FilterGoodStateContext mGoodContext) {
        this.mGoodContext = mGoodContext;
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle bundle, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, contentView, bundle, provider);
        mActionBar.setAlpha(0.6f);
        // The stored string must hold a single integer code, as refresh writes it; an empty or
        // null string leaves nothing selected.
        String gts = mGoodContext.getQueryParams().getGoodTypesStr();
        if (!TextUtils.isEmpty(gts)) {
            // Converts the server code back to a type constant; for example, "3" becomes
            // GOOD_TYPE_BATCH and is then drawn as checked.
            int goodType = toTypeBit(Integer.parseInt(gts));
            toggleGoodType(goodType);
        }
    }

    @OnClick(com.huochaoduo.hcddriver.R.id.tv_single_type)
    public void onClickSingle(View v) {
        toggleGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
    }

    @OnClick(com.huochaoduo.hcddriver.R.id.tv_batch_type)
    public void onClickBatch(View v) {
        toggleGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
    }

    @OnClick(com.huochaoduo.hcddriver.R.id.tv_offline_type)
    public void onClickOffline(View v) {
        toggleGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
    }

    @OnClick(com.huochaoduo.hcddriver.R.id.tv_reset)
    public void onClickReset(View v) {
        mGoodType = 0;
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
    }

    @OnClick(com.tubb.smrv.R.id.tv_confirm)
    public void onClickConfirm(View v) {
        refresh();
        dismiss();
    }

    /**
     * Tapping the type that is already selected clears it, and tapping another type makes it the
     * only selection, checking it and unchecking the other two. For example, with batch selected,
     * a batch tap sets mGoodType to 0 and shows batch unchecked.
     */
    private void toggleGoodType(int goodType) {
        if (this.mGoodType == goodType) {
            this.mGoodType = 0;
            onUnselectGoodType(goodType);
        } else {
            this.mGoodType = goodType;
            switch (mGoodType) {
                case FilterGoodStateContext.GOOD_TYPE_SINGLE:
                    onSelectGoodType(mGoodType);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
                    break;

                case FilterGoodStateContext.GOOD_TYPE_BATCH:
                    onSelectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
                    break;

                case FilterGoodStateContext.GOOD_TYPE_OFFLINE:
                    onSelectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
                    break;
            }
        }
    }

    /**
     * True when every bit of type is present in mGoodType; with mGoodType at 0 it is false for any
     * nonzero type.
     */
    private boolean isGoodTypeSelected(int type) {
        return (this.mGoodType & type) == type;
    }

    /**
     * Shows the check icon and theme colour on the option for goodType; other values change
     * nothing.
     */
    private void onSelectGoodType(int goodType) {
        Resources res = getActivity().getResources();
        switch (goodType) {
            case FilterGoodStateContext.GOOD_TYPE_SINGLE:
                mTv_single.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_checked, 0, 0, 0);
                mTv_single.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
                break;

            case FilterGoodStateContext.GOOD_TYPE_BATCH:
                mTv_batch.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_checked, 0, 0, 0);
                mTv_batch.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
                break;

            case FilterGoodStateContext.GOOD_TYPE_OFFLINE:
                mTv_offline.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_checked, 0, 0, 0);
                mTv_offline.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
                break;
        }
    }

    /**
     * Shows the unchecked icon and secondary colour on the option for goodType; other values
     * change nothing.
     */
    private void onUnselectGoodType(int goodType) {
        Resources res = getActivity().getResources();
        switch (goodType) {
            case FilterGoodStateContext.GOOD_TYPE_SINGLE:
                mTv_single.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_single.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
                break;

            case FilterGoodStateContext.GOOD_TYPE_BATCH:
                mTv_batch.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_batch.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
                break;

            case FilterGoodStateContext.GOOD_TYPE_OFFLINE:
                mTv_offline.setCompoundDrawablesWithIntrinsicBounds(com.huochaoduo.hcddriver.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_offline.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
                break;
        }
    }

    /**
     * Codes are added in the order single, batch, offline, and one selection yields one code; for
     * example, batch gives "3". With no selection an empty list is joined, and the result goes to
     * refreshByGoodType.
     */
    public void refresh() {
        // UI type bits are mapped to the query codes expected by the server
        List<Integer> types = new ArrayList<>();
        if (isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_SINGLE)) {
            types.add(2);
        }
        if (isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_BATCH)) {
            types.add(3);
        }
        if (isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_OFFLINE)) {
            types.add(1);
        }
        String str = VisitServices.from(types).joinToString(",");
        mGoodContext.refreshByGoodType(str);
    }

    /**
     * Inverse of the mapping in refresh: 1 is offline, 3 is batch, and 2 or any other code falls
     * back to single.
     */
    private int toTypeBit(int goodType) {
        switch (goodType) {
            case 1:
                return FilterGoodStateContext.GOOD_TYPE_OFFLINE;

            case 3:
                return FilterGoodStateContext.GOOD_TYPE_BATCH;

            default:
                return FilterGoodStateContext.GOOD_TYPE_SINGLE;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getLayoutId() {
        return com.huochaoduo.hcddriver.R.layout.dynamic_good_type;
    }
}
