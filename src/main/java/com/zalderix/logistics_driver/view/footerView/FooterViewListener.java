/*
 * Declares the callbacks a load-more footer uses to show loading, end-of-list, error, click and
 * network states.
 */
package com.zalderix.logistics_driver.view.footerView;

import android.view.View;

public interface FooterViewListener {
    void onLoadingMore();

    void onNoMore(CharSequence msg);

    void onError(CharSequence msg);

    void onClick(View.OnClickListener listener);

    void onNetChange(boolean isState);
}
