/*
 * Collects an activity, a date range, a display flag, a callback and an opaque param through the
 * nested Builder, then show() builds and opens a date-time wheel dialog from them. When the user
 * confirms, the chosen Date and the stored param go to the DateWheelCallback. The constructor
 * copies the builder's field references, so setters called on the builder afterwards do not change
 * a helper that is already built.
 */
package com.zalderix.driver2.common.wheel;

import android.app.Activity;
import android.view.View;

import com.huochaoduo.hcddriver.R;

import java.util.Date;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

/**
 * 日期选中帮助封装
 */
public class DateWheelHelper {

    private Activity activity;
    /**
     * Handed back unchanged alongside the chosen date, so one callback can tell apart several
     * pickers that share it.
     */
    private Object param;
    private Date startDate;
    private Date endDate;
    private DateWheelCallback callback;
    /**
     * Passed straight to configShowUI after the dialog is shown; the library decides what each
     * value displays.
     */
    private int showFlag;

    protected DateWheelHelper(Builder builder) {
        activity = builder.activity;
        param = builder.param;
        startDate = builder.startDate;
        endDate = builder.endDate;
        callback = builder.callback;
        showFlag = builder.showFlag;
    }

    public DateTimeWheelDialog show(){
        DateTimeWheelDialog dialog = new DateTimeWheelDialog(activity);
        dialog.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        dialog.setLayoutId(R.layout.wheel_dialog_base2);
        dialog.setItemVerticalSpace(24);
        dialog.show();
        dialog.configShowUI(showFlag);
        dialog.setCancelButton("取消", null);
        dialog.setOKButton("确认",  new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, Date date) {
                // The callback must be non-null by the time the user presses OK; the helper does
                // not check it.
                callback.onClickOk(date, param);
                return false;
            }
        });
        // Limits selection to startDate through endDate as given to the builder; either may still
        // be null if its setter was never called.
        dialog.setDateArea(startDate, endDate, true);
        // The initial selection is always the current moment, whatever range was set.
        dialog.updateSelectedDate(new Date());
        return dialog;
    }

    /**
     * Each setter stores one value and returns the same builder, so calls chain; anything not set
     * stays null, or 0 for showFlag.
     */
    public static class Builder{
        private Activity activity;
        private Object param;
        private Date startDate;
        private Date endDate;
        private DateWheelCallback callback;
        private int showFlag;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setCallback(DateWheelCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setShowFlag(int showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public DateWheelHelper build(){
            return new DateWheelHelper(this);
        }
    }


    public Activity getActivity() {
        return activity;
    }

    public Object getParam() {
        return param;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public DateWheelCallback getCallback() {
        return callback;
    }

    public int getShowFlag() {
        return showFlag;
    }
}
