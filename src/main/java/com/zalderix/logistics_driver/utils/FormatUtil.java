/*
 * Formats numeric strings and doubles for display, with prices at two decimals and weights at
 * three, plus helpers that cap fraction digits or strip trailing zeros.
 */
package com.zalderix.logistics_driver.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FormatUtil {
    public static String priceTrans(String price) {
        // Any parse failure, including null or text such as abc, yields ?? instead of throwing.
        try {
            double value = Double.valueOf(price);
            return priceTrans(value);
        } catch (Exception e) {
            return "??";
        }
    }

    public static String priceTrans(double price) {
        return FormatUtil.getFormat2Decimal(price);
    }


    public static String weightTrans(String weight) {
        try {
            double value = Double.valueOf(weight);
            return weightTrans(value);
        } catch (Exception e) {
            return "??";
        }
    }

    public static String weightTrans(double weight) {
        return FormatUtil.getFormat3Decimal(weight);
    }


    /**
     * Keeps exactly two decimals with no grouping and DecimalFormat's default HALF_EVEN rounding,
     * so 1234.5 gives 1234.50 and 0.125 gives 0.12.
     */
    public static String getFormat2Decimal(double number) {
        DecimalFormat df = new DecimalFormat("#########0.00");
        return df.format(number);
    }

    public static String getFormat3Decimal(double number) {
        DecimalFormat df = new DecimalFormat("#########0.000");
        return df.format(number);
    }


    public static String maxFractionCount(String val, int count) {
        // Uses the default locale, so grouping separators appear; with count 2, 1234.5678 gives
        // 1,234.57 in an English locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(count);
        return nf.format(Float.parseFloat(val));
    }

    public static String trimSuffixZero(String string, String defValue) {
        if (null == string) {
            return defValue;
        }
        // Only strings with a dot after the first character are trimmed: 12.500 gives 12.5 and
        // 12.000 gives 12, while 100 and .50 come back unchanged.
        return string.indexOf(".") > 0 ? string.replaceAll("0+?$", "").replaceAll("[.]$", "") : string;
    }
}
