package com.zalderix.driver2.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * A SpannableStringBuilder whose appends chain and can style the appended part: a colour, bold,
 * a text size in dip, or any given spans.
 */
public class StyledText extends SpannableStringBuilder {

    public StyledText() {
        super();
    }

    @Override
    public StyledText append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * Appends the text and sets every given span over exactly the appended part.
     */
    public StyledText append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        int end = length();
        for (Object span : spans) {
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Appends the text in the given colour value (not a resource id).
     */
    public StyledText appendForeground(String text, int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    public StyledText appendBold(String text) {
        return append(text, new StyleSpan(Typeface.BOLD));
    }

    /**
     * Appends the text with its size set to the given dip.
     */
    public StyledText appendDip(String text, int dip) {
        return append(text, new AbsoluteSizeSpan(dip, true));
    }
}
