/*
 * Binds GoodDetailActivity's annotated views from a root view and wires the rob button's click to
 * onClickRob through a debouncing listener. unbind clears the fields and that listener, and allows
 * only one unbind.
 */
package com.zalderix.driver2.business.running;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.view.Actionbar;
import com.huochaoduo.hcddriver.R;

public class GoodDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GoodDetailActivity target;

    private View tvRobView;

    /**
     * Uses the window's decor view as the search root for the activity's own layout.
     */
    public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup uses the required-view variant, and the description string names the field
        // for the error raised when the view is missing.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
        target.mVg_signup = Utils.findRequiredViewAsType(source, R.id.vg_signup, "field 'mVg_signup'", ViewGroup.class);
        target.mVg_offline = Utils.findRequiredViewAsType(source, R.id.vg_offline, "field 'mVg_offline'", ViewGroup.class);
        target.mVg_online = Utils.findRequiredViewAsType(source, R.id.vg_online, "field 'mVg_online'", ViewGroup.class);
        target.mVg_content = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'mVg_content'", ViewGroup.class);
        View view;
        // The rob view is kept in tvRobView so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_rob, "field 'mTv_rob' and method 'onClickRob'");
        target.mTv_rob = Utils.castView(view, R.id.tv_rob, "field 'mTv_rob'", TextView.class);
        tvRobView = view;
        // The debouncing listener forwards clicks to onClickRob, so rapid repeat taps do not each
        // start a permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRob(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoodDetailActivity target = this.target;
        // A second unbind throws because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mVg_signup = null;
        target.mVg_offline = null;
        target.mVg_online = null;
        target.mVg_content = null;
        target.mTv_rob = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        tvRobView.setOnClickListener(null);
        tvRobView = null;

        super.unbind();
    }
}
