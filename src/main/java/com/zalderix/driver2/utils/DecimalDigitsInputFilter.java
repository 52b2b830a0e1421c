package com.zalderix.driver2.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to at most one decimal point and at most the given count of digits after
 * it. An edit that would break either rule is dropped; the field keeps its text.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int mMaxDecimals;

    public DecimalDigitsInputFilter(int maxDecimals) {
        this.mMaxDecimals = maxDecimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder()
                .append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length())
                .toString();
        int dot = result.indexOf('.');
        if (dot < 0) {
            return null;
        }
        if (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > mMaxDecimals) {
            // keep the old text: replace the inserted part with the part it replaced
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
