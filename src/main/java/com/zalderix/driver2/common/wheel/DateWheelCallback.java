package com.zalderix.driver2.common.wheel;

import java.util.Date;

/**
 * Receives the date picked in a DateWheelHelper dialog, with the builder's param passed back
 * unchanged.
 */
public interface DateWheelCallback {
    /**
     * 当选中日期回调
     * @param date 选中的日期
     * @param param 附加参数
     */
    void onClickOk(Date date, Object param);
}
