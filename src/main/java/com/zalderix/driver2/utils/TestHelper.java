/*
 * A singleton holding test login data: the type value read from prop chooses dev, test or online,
 * and only dev returns the phone number and verification code stored in prop.
 */
package com.zalderix.driver2.utils;

import android.content.Context;

import com.heaven7.core.util.Properties2;

public final class TestHelper {

    private static final TestHelper sINSTANCE = new TestHelper();

    private static final int TYPE_DEV       = 1 ;
    private static final int TYPE_TEST      = 2 ;
    private static final int TYPE_ONLINE      = 3 ;

    public static final String KEY_PHONE = "phone";
    public static final String KEY_VERIFY_CODE = "code";
    public static final String KEY_TYPE = "type";

    /**
     * A value of -1 marks the type as not yet read; getType loads it from prop once and caches it
     * for later calls.
     */
    private  int type = -1;
    private Properties2 prop ;

    public static TestHelper get(){
        return sINSTANCE;
    }

    public  boolean isDev(){
        return getType() == TYPE_DEV ;
    }
    public String getPhoneNumber() {
        switch (getType()){
            case TYPE_DEV:
                return prop.getString(KEY_PHONE);

            case TYPE_TEST:
            case TYPE_ONLINE:
                return "";

            // Types other than 1, 2 and 3 throw IllegalStateException, while the test and online
            // types return an empty string.
            default: throw new IllegalStateException();
        }
    }

    public String getCode() {
        switch (getType()){
            case TYPE_DEV:
                return prop.getString(KEY_VERIFY_CODE);

            case TYPE_TEST:
            case TYPE_ONLINE:
                return "";

            default: throw new IllegalStateException();
        }
    }

    public int getType() {
        if(type < 0) {
            type = prop.getInt(KEY_TYPE);
        }
        return type ;
    }

    public static void init(Context context, int resId) {
    }
}
