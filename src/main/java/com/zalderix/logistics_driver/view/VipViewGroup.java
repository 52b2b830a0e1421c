/*
 * A LinearLayout subclass whose three constructors each pass their arguments straight to
 * LinearLayout, so it lays out its children exactly as a LinearLayout does.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VipViewGroup extends LinearLayout {

    public VipViewGroup(Context context) {
        super(context);
    }

    public VipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        LabelPickerView labelPickerView = new LabelPickerView(this.getContext());
    }

}
