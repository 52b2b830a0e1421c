/*
 * Gathers up to five lists of wheel items, an activity, a callback and an opaque param through the
 * Builder. show() turns each list into an array and opens a column wheel dialog with them. On
 * confirm, it passes the selected item of every column, plus the param, to the WheelCallback.
 * Lists never set stay null and reach the dialog as null arrays.
 */
package com.zalderix.driver2.common.wheel;

import android.app.Activity;
import android.view.View;

import com.huochaoduo.hcddriver.R;

import java.lang.reflect.Array;
import java.util.List;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.dialog.ColumnWheelDialog;

public class WheelHelper {

    private Activity activity;
    /**
     * Column data, one list per wheel column from first to fifth; null for columns that are not
     * used.
     */
    private List<? extends IWheel> list1;
    private List<? extends IWheel> list2;
    private List<? extends IWheel> list3;
    private List<? extends IWheel> list4;
    private List<? extends IWheel> list5;
    private Object param;
    /**
     * Receives the confirmed choice; it must be set before the user presses OK, because show()
     * calls it without a null check.
     */
    private WheelCallback wheelCallback;

    protected WheelHelper(Builder builder) {
        activity = builder.activity;
        list1 = builder.list1;
        list2 = builder.list2;
        list3 = builder.list3;
        list4 = builder.list4;
        list5 = builder.list5;
        param = builder.param;
        wheelCallback = builder.wheelCallback;
    }

    /**
     * Builds an array whose runtime element type is the class of the first item. For example,
     * three items of class A give an A[3] filled by toArray. A null list gives null. A non-null
     * list must hold at least one item, and every item must fit the first item's class.
     */
    private static IWheel[] getArray(List<? extends IWheel> list) {
        IWheel[] iWheels = null;
        if(list != null){
            iWheels = (IWheel[]) Array.newInstance(list.get(0).getClass(),list.size());
        }
        // iWheels is non-null exactly when the list is non-null. Its length already equals
        // list.size(), so toArray fills and returns this same array.
        if(iWheels != null){
            iWheels = list.toArray(iWheels);
        }
        return iWheels;
    }

    public ColumnWheelDialog show(){

        IWheel[] array1 = getArray(list1);
        IWheel[] array2 = getArray(list2);
        IWheel[] array3 = getArray(list3);
        IWheel[] array4 = getArray(list4);
        IWheel[] array5 = getArray(list5);

        ColumnWheelDialog dialog = new ColumnWheelDialog(activity);
        dialog.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        dialog.setContentLayoutId(R.layout.wheel_dialog_base2);
        dialog.show();
        dialog.setTextSize(17);
        dialog.setCancelButton("取消", null);
        dialog.setItems(array1, array2, array3, array4, array5);
        dialog.setOKButton("确认", new ColumnWheelDialog.OnClickCallBack<IWheel, IWheel, IWheel, IWheel, IWheel>() {
            @Override
            public boolean callBack(View view, IWheel iWheel1, IWheel iWheel2, IWheel iWheel3, IWheel iWheel4, IWheel iWheel5) {
                // The five selections arrive in column order and are forwarded in that order, with
                // the stored param passed back unchanged.
                wheelCallback.onClickOk(activity, iWheel1, iWheel2, iWheel3, iWheel4, iWheel5, param);
                return false;
            }
        });
        return dialog;
    }

    /**
     * Each setter stores one value and returns the builder for chaining; build() copies the
     * references into a new WheelHelper.
     */
    public static class Builder{
        private Activity activity;
        private List<? extends IWheel> list1;
        private List<? extends IWheel> list2;
        private List<? extends IWheel> list3;
        private List<? extends IWheel> list4;
        private List<? extends IWheel> list5;
        private Object param;
        private WheelCallback wheelCallback;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setList1(List<? extends IWheel> list1) {
            this.list1 = list1;
            return this;
        }

        public Builder setList2(List<? extends IWheel> list2) {
            this.list2 = list2;
            return this;
        }

        public Builder setList3(List<? extends IWheel> list3) {
            this.list3 = list3;
            return this;
        }

        public Builder setList4(List<? extends IWheel> list4) {
            this.list4 = list4;
            return this;
        }

        public Builder setList5(List<? extends IWheel> list5) {
            this.list5 = list5;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setWheelCallback(WheelCallback wheelCallback) {
            this.wheelCallback = wheelCallback;
            return this;
        }

        public WheelHelper build(){
            return new WheelHelper(this);
        }
    }
}
