package com.zalderix.logistics_driver.utils;

import android.text.TextUtils;

/**
 * Input checks of the login and register forms.
 */
public class VerificationUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean phoneCheck(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
