/*
 * Gives BaseListActivity a fixed layout that holds an action bar and a pull-to-refresh view, both
 * bound to fields. Subclasses set up the action bar and still provide the request config.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

public abstract class SimpleListActivity<T> extends BaseListActivity<T> {

    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The action bar is set up before the superclass creates the ListHelper.
        setupActionBar(mActionBar);
        super.onInitialize(context, savedInstanceState);
    }

    protected abstract void setupActionBar(Actionbar actionbar);

    @Override
    public int getLayoutId() {
        return R.layout.ac_simple_list;
    }
}
