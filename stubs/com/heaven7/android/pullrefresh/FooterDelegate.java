// Stand-in for the heaven7 pull-refresh library (com.heaven7.android.pullrefresh), which no registry serves: written from the app's calls.
package com.heaven7.android.pullrefresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * The footer shown under the list of a {@link PullToRefreshLayout}.
 */
public interface FooterDelegate {

    /** Nothing to show (footer hidden). */
    int STATE_NORMAL = 1;
    /** No more data. */
    int STATE_THE_END = 2;
    /** The next page is loading. */
    int STATE_LOADING = 3;
    /** Loading the next page failed. */
    int STATE_NET_ERROR = 4;

    /** Creates the footer view for the parent (the list); the parent attaches it itself. */
    void prepareFooterView(ViewGroup parent);

    View getView();

    void setState(int state);

    int getState();
}
