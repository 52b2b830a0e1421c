/*
 * A TextView set up in code as a list header: 12dp padding on all sides, vertically centred 13sp
 * dark text, and full-width AbsListView params so a ListView accepts it; the caller sets the text.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.logistics_driver.R;

/**
 * Header line of the quotation list, showing when the quotations were last updated.
 */
public class QuotationHeadView extends TextView {

    public QuotationHeadView(Context context) {
        super(context);
        // Converted from dp so the padding looks the same on every screen density.
        int padding = DimenUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(13);
        setTextColor(context.getResources().getColor(R.color.c_333333));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
    }
}
