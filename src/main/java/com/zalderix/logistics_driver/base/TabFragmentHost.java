package com.zalderix.logistics_driver.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * Tab host of MainActivity: each tab shows a fragment, created on first selection and tagged
 * with the tab's tag (setup / addTab as in FragmentTabHost).
 */
@SuppressWarnings("deprecation")
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
