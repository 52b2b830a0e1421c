/*
 * Colours a phone-number span from a colour resource, without underline, and on tap opens the
 * dialer with the number filled in; ACTION_DIAL does not place the call.
 */
package com.zalderix.driver2.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A phone number span drawn in the given colour resource; a tap opens the dialer with the number.
 */
public class GxPhoneSpan extends ClickableSpan {

    private final Activity mActivity;
    private final String mPhone;
    private final int mColorRes;

    public GxPhoneSpan(Activity activity, String phone, int colorRes) {
        this.mActivity = activity;
        this.mPhone = phone;
        this.mColorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The resource is resolved on every draw-state update, so mColorRes must be a colour
        // resource id, not a colour value.
        ds.setColor(mActivity.getResources().getColor(mColorRes));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
        mActivity.startActivity(intent);
    }
}
