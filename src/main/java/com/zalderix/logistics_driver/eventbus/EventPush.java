/*
 * Event object carrying one string action code, along with string constants for the codes it can
 * carry. The codes are strings, so a receiver has to compare getAction() against these constants
 * with equals. The constructor always requires an action, and setAction can replace it afterwards.
 */
package com.zalderix.logistics_driver.eventbus;

/**
 * 推送到首页广播相关事件动作
 *
 */
public class EventPush {

    // 推送回调事件
    public static final String LOGIN_OFFLINE      = "1";  // 退出登录
    public static final String LOGIN_FREEZE       = "2";  // 账号冻结
    public static final String WAY_BAIL_ON_WAY    = "21"; // 在途保证金
    public static final String WAY_BAIL_PENDING_SETTLE    = "22"; // 待结算保证金
    public static final String WAY_BAIL_SETTLEED    = "23"; // 已结算保证金
    public static final String REGISTER_SUCCESS = "31"; // 注册完信息审核成功
    public static final String QUOTE_UPDATE = "41"; // 物流报价更新

    public static final String CERTIFY_FAILURE = "11"; // 注册完信息审核失败
    public static final String CERTIFY_PASS = "12"; //  注册完信息审核通过


    public EventPush(String action) {
        this.action = action;
    }

    /**
     * Package-private, so classes in the same package can read or write it directly without the
     * accessors.
     */
    String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
