package com.zalderix.driver2.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

/**
 * Only the first two wheels get typed, with the same unchecked casts; the other three stay plain
 * IWheel.
 */
public abstract class TwoWheelCallback<T1 ,T2> implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2, IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param) {
        onClickOk0(activity, (T1)wheel1, (T2)wheel2, wheel3, wheel4, wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, T1 wheel1, T2 wheel2, IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param);
}
