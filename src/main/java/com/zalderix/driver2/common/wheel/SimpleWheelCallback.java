package com.zalderix.driver2.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

/**
 * The casts to T are unchecked, so a wheel of another type fails only where the subclass uses it
 * as T. Null wheels pass through as null.
 */
public abstract class SimpleWheelCallback<T extends IWheel> implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2, IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param) {
        onClickOk0(activity, (T)wheel1, (T)wheel2, (T)wheel3, (T)wheel4, (T)wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, T wheel1, T wheel2, T wheel3, T wheel4, T wheel5, Object param);
}
