/*
 * Finds GoodRunningActivity's pull-to-refresh layout and action bar under a root view and assigns
 * them to its fields. unbind nulls both fields and then releases the base bindings.
 */
package com.zalderix.driver2.business.running;

import android.view.View;

import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

public class GoodRunningActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which makes a second unbind throw IllegalStateException.
     */
    private GoodRunningActivity target;

    public GoodRunningActivity_ViewBinding(GoodRunningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodRunningActivity_ViewBinding(GoodRunningActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, com.wintone.R.id.action_bar, "field 'mActionBar'", Actionbar.class);
    }

    @Override
    public void unbind() {
        GoodRunningActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullLayout = null;
        target.mActionBar = null;

        super.unbind();
    }
}
