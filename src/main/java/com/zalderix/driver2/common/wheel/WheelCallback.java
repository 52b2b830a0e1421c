package com.zalderix.driver2.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

/**
 * 封装ColumnWheelDialog的回调
 * 注意：  最好使用 SimpleWheelCallback 抽象类而非该接口。
 */
public interface WheelCallback {
    /**
     * 当选中IWheel回调
     * @param activity 当前activity
     * @param wheel1 选中的IWheel1
     * @param wheel2 选中的IWheel2
     * @param wheel3 选中的IWheel3
     * @param wheel4 选中的IWheel4
     * @param wheel5 选中的IWheel5
     * @param param 附加参数
     */
    void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2, IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param);
}
