/*
 * Drives the pair of action buttons shown for a bill. It picks a left and a right
 * BillButtonOperator from the numeric order state, pushes their text and visibility into two
 * TextViews, and forwards debounced clicks to them. attach must be called with both TextViews
 * before any bind, and detach must run before a new pair is attached. Static helpers map the same
 * state numbers to an icon, a status label, a label colour and whether the bill counts as active.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator.BillDataDelegate;
import com.zalderix.driver2.business.bill.liststate.operator.ApplyBreachOperator;
import com.zalderix.driver2.business.bill.liststate.operator.AppraisalOperator;
import com.zalderix.driver2.business.bill.liststate.operator.ConfirmLoadOperator;
import com.zalderix.driver2.business.bill.liststate.operator.ExceptionOperator;
import com.zalderix.driver2.business.bill.liststate.operator.GoneOperator;
import com.zalderix.driver2.business.bill.liststate.operator.ReminderOperator;
import com.zalderix.driver2.business.bill.liststate.operator.ReuploadOperator;
import com.zalderix.driver2.business.bill.liststate.operator.UploadOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.Logger;
import com.huochaoduo.hcddriver.R;

public class BillOrderOperationManager {

    private TextView mTv_left;
    private TextView mTv_right;

    public void detach(){
        this.mTv_left = null;
        this.mTv_right = null;
    }
    public void attach(TextView mTv_left, TextView mTv_right){
        // attach throws while either view from an earlier attach is still held, so callers must
        // detach first; detach clears both references so the old views can be released.
        if(this.mTv_left != null || this.mTv_right !=null){
            throw new IllegalStateException("memory may leaked.");
        }
        this.mTv_left = mTv_left;
        this.mTv_right = mTv_right;
    }

    /**
     * Short form with no list position, no helper and operators chosen from the delegate's state;
     * position -1 is passed through to the click handlers.
     */
    public boolean bind(AppContext context, BillDataDelegate delegate, boolean finishOnSuccess){
        return bind( context, -1, delegate, null, null, finishOnSuccess);
    }
    /**
     * List form that never finishes on success; null operators fall back to getOperators.
     */
    public boolean bind(AppContext context, final int position, final BillDataDelegate delegate,
                        final ViewHelper2 helper, final BillButtonOperator[] operators){
        return bind( context, position, delegate, helper, operators, false);
    }

    public boolean bind(AppContext context, final int position, final BillDataDelegate delegate,
                        final ViewHelper2 helper, final BillButtonOperator[] operators,
                        boolean finishOnSuccess){
        // With null operators the pair comes from the delegate's state. A caller-supplied array
        // must hold at least two entries: index 0 drives the left view and index 1 the right.
        final BillButtonOperator[] operators1 = operators == null ? getOperators(delegate.canAppraisal(), delegate.getOrderState())
                : operators;
        final BillButtonOperator left = operators1[0];
        final BillButtonOperator right = operators1[1];

        // Both operators get the context and the finish flag before the views are wired, so any
        // later click sees both already set.
        left.attach(context);
        right.attach(context);
        left.setFinishOnSuccess(finishOnSuccess);
        right.setFinishOnSuccess(finishOnSuccess);

        // A view whose operator reports not visible is set to GONE rather than INVISIBLE, so it
        // takes no space in the layout.
        mTv_left.setText(left.getText());
        mTv_left.setVisibility(left.visible() ? View.VISIBLE : View.GONE);
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that isFastClick flags as too quick are dropped, so a double tap cannot
                // run the operator twice.
                if(DebouncingOnClickListener.isFastClick()){
                    return;
                }
                // The clicked view's own context is passed to the operator, not the AppContext
                // given to bind.
                left.onClick( v.getContext(), position, delegate, helper);
            }
        });

        mTv_right.setText(right.getText());
        mTv_right.setVisibility(right.visible() ? View.VISIBLE : View.GONE);
        mTv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DebouncingOnClickListener.isFastClick()){
                    return;
                }
                right.onClick(v.getContext(), position, delegate, helper);
            }
        });
        // Returns false only when both sides are GoneOperator. For example, state 9 gives two
        // GoneOperator.DEFAULT and returns false, while state 4 with canAppraisal true returns
        // true.
        return !(left instanceof GoneOperator && right instanceof GoneOperator);
    }

    /*
     *   状态  1 待装货 2已装货 3待确认回单 4 已完成 5 回单已打回 7 异常待处理
     *        8 异常已处理 9 已取消 10 对方已取消 11 运输中 12 待结算 13 已结算 14 已失效
     *        15 待付款 16 待结算
     */
    public static BillButtonOperator[] getOperators(boolean canAppraisal, int state){
        // Builds a new two-element array, left then right. States that offer no action get the
        // shared GoneOperator.DEFAULT on both sides.
        BillButtonOperator left, right;
        switch (state){
            case 1:
                left = new ApplyBreachOperator();
                right = new ConfirmLoadOperator();
                break;
            case 2:
                left = new ExceptionOperator();
                right = new UploadOperator();
                break;
            case 3:
                left = new ExceptionOperator();
                right = new ReminderOperator();
                break;
            case 4:
                left = GoneOperator.DEFAULT;
                // In state 4 the left button is never shown, and the right one appears only when
                // canAppraisal is true.
                right = canAppraisal ? new AppraisalOperator() : GoneOperator.DEFAULT;
                break;
            case 5:
                left = GoneOperator.DEFAULT;
                right = new ReuploadOperator();
                break;

            case 7:
            case 8:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;
            case 9:
            case 10:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;


            // State 11 has no statements of its own and falls through to the 12 to 16 group.
            case 11:

            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            // Unknown states, 6 included, still yield two gone operators so bind never receives
            // nulls; the bad value is logged as an error.
            default:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                Logger.e(BillOrderOperationManager.class.getSimpleName(), "getListStatePerformer", "wrong state = " + state);
        }
        return new BillButtonOperator[]{left, right};
    }

    public static int getBillIcon(int state){
        // Only states 4 and 13 get the arrived icon; every other number, unknown ones included,
        // gets the on-the-way icon.
        return (state == 4 || state == 13) ? R.drawable.ic_bill_arrived
                : R.drawable.ic_bill_on_the_way;
    }

    public static String getBillStateText(int state){
        // Starts empty, so a state without a case, such as 6 or 17, yields an empty label; 12 and
        // 16 share one label.
        String value = "";
        switch (state){
            case 1:
                value = "待装货";
                break;

            case 2:
                value = "已装货";
                break;
            case 3:
                value = "待确认回单";
                break;
            case 4:
                value = "已完成";
                break;

            case 5:
                value = "回单已打回";
                break;

            case 7:
                value = "异常待处理";
                break;
            case 8:
                value = "异常已处理";
                break;

            case 9:
                value = "已取消";
                break;
            case 10:
                value = "对方已取消";
                break;

            case 11:
                value = "运输中";
                break;

            case 12:
            case 16:
                value = "待结算";
                break;
            case 13:
                value = "已结算";
                break;
            case 14:
                value = "已失效";
                break;

            case 15:
                value = "待付款";
                break;
        }
        return value;
    }

    public static int getBillStateTextColor(int state){
        switch (state){
            case 4:
            case 13:
            case 9:
            case 10:
                // States 4, 13, 9 and 10 take the colorSecond resource from the com.tubb.smrv
                // package; every other state, unknown ones included, gets the app's c_f15164
                // colour.
                return com.tubb.smrv.R.color.colorSecond;

            default:
                return R.color.c_f15164;
        }
    }

    /**
     * A bill is inactive only for states 4, 9, 10, 13 and 14; any other value, unknown ones
     * included, counts as active.
     */
    public static boolean isBillActivated(int state){
        switch (state){
            case 4:
            case 9:
            case 10:
            case 13:
            case 14:
                return false;
        }
        return true;
    }
}
