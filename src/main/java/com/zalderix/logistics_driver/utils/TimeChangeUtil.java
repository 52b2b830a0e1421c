package com.zalderix.logistics_driver.utils;

import android.text.TextUtils;

/**
 * Dates come from the server and from OCR as "yyyyMMdd"; the screens show them as "yyyy.MM.dd"
 * (and strip the dots again before submitting).
 */
public class TimeChangeUtil {

    /**
     * "20200131" gives "2020.01.31". Anything that is not eight digits (e.g. "长期", empty or
     * null) is returned unchanged.
     */
    public static String getFormateDate(String date) {
        if (TextUtils.isEmpty(date) || !date.matches("\\d{8}")) {
            return date;
        }
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
    }
}
