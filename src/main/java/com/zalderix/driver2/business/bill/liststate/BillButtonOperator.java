package com.zalderix.driver2.business.bill.liststate;

import android.content.Context;

import com.zalderix.driver2.AppContext;
import com.heaven7.adapter.util.ViewHelper2;

/**
 * One button on a bill list item. Implementations are shared across items, so per-item data
 * arrives only through onClick arguments.
 */
public interface BillButtonOperator {

    /**
     * 绑定AppContext。
     * @param context the AppContext
     */
    void attach(AppContext context);

    /**
     * 解绑AppContext 。
     */
    void detach();

    /**
     * 是否可见
     *
     * @return 是否可见
     */
    default boolean visible() {
        // Shown unless an operator overrides this.
        return true;
    }

    /**
     * 获取文字
     *
     * @return 文字
     */
    String getText();

    /**
     * 设置 当操作成功后是否finish 当前Activity.
     *
     * @param finishOnSuccess 是否 finish
     */
    void setFinishOnSuccess(boolean finishOnSuccess);

    /**
     * 处理当按钮被点击
     *
     * @param context  the context
     * @param position 数据的位置.
     * @param item     订单信息. 注意： 这里 item 会通过{@link BillDataDelegate} 解耦.
     * @param holder   the view holder
     */
    void onClick(Context context, int position, BillDataDelegate item, ViewHelper2 holder);


    /**
     * 订单的数据代理.
     */
    interface BillDataDelegate {
        /**
         * 获取订单id
         *
         * @return the id
         */
        String getId();

        /**
         * get the order state.
         *
         * @return the order state.
         */
        int getOrderState();

        /**
         * 获取发货地址代码【省市区】
         *
         * @return 省市区代码
         */
        String getSendCode();

        /**
         * 获取接货地址代码【省市区】
         *
         * @return 省市区代码
         */
        String getReceiveCode();

        /**
         * The delegate lets operators work on any bill type without depending on the concrete list
         * item class.
         */
        boolean isOffline();

        String getTransportUnit();

        /**
         * 是否可评价
         *
         * @return 是否可评价
         */
        boolean canAppraisal();

        String getPayType();

        String getBillNo();
    }
}
