// Stand-in for the heaven7 pull-refresh library (com.heaven7.android.pullrefresh), which no registry serves: written from the app's calls.
package com.heaven7.android.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The swipe-to-refresh container of the app's lists (the androidx SwipeRefreshLayout).
 */
public class SwipeRefreshLayout2 extends SwipeRefreshLayout {

    public SwipeRefreshLayout2(Context context) {
        super(context);
    }

    public SwipeRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
