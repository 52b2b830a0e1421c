/*
 * Looks up the bar's seven child views by id and stores them in its package-visible fields, then
 * clears them again on unbind. The one-argument constructor searches the bar itself, and the
 * two-argument form searches the given source view.
 */
package com.zalderix.logistics_driver.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class Actionbar_ViewBinding implements Unbinder {
    private Actionbar target;

    public Actionbar_ViewBinding(Actionbar target) {
        this(target, target);
    }

    public Actionbar_ViewBinding(Actionbar target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type, and the message
        // names the field.
        target.mViewActionbarBack = Utils.findRequiredViewAsType(source, R.id.view_actionbar_back, "field 'mViewActionbarBack'", ImageView.class);
        target.mViewActionbarTitle = Utils.findRequiredViewAsType(source, R.id.view_actionbar_title, "field 'mViewActionbarTitle'", TextView.class);
        target.mViewActionbarMenu2 = Utils.findRequiredViewAsType(source, R.id.view_actionbar_menu_2, "field 'mViewActionbarMenu2'", TextView.class);
        target.mViewActionbarMenu1 = Utils.findRequiredViewAsType(source, R.id.view_actionbar_menu_1, "field 'mViewActionbarMenu1'", TextView.class);
        target.mFlActionbarContent = Utils.findRequiredViewAsType(source, R.id.fl_actionbar_content, "field 'mFlActionbarContent'", FrameLayout.class);
        target.mFlActionbarGroup = Utils.findRequiredViewAsType(source, R.id.fl_actionbar_group, "field 'mFlActionbarGroup'", FrameLayout.class);
        target.mVg_menus = Utils.findRequiredViewAsType(source, R.id.vg_menus, "field 'mVg_menus'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target. After unbind, the bar's
        // view fields are null and any of its setters would throw NullPointerException.
        Actionbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewActionbarBack = null;
        target.mViewActionbarTitle = null;
        target.mViewActionbarMenu2 = null;
        target.mViewActionbarMenu1 = null;
        target.mFlActionbarContent = null;
        target.mFlActionbarGroup = null;
        target.mVg_menus = null;
    }
}
