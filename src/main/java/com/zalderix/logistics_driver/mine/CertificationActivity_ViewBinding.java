/*
 * Binds the certification screen's action bar, tab labels and divider into the activity's fields
 * after the base binding has run. In unbind it clears them before the base class clears its own.
 * The one-argument constructor searches the window's decor view, so the layout must already be set
 * when it runs.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.view.Actionbar;

public class CertificationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CertificationActivity target;

    public CertificationActivity_ViewBinding(CertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
        super(target, source);
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
        target.userNum = Utils.findRequiredViewAsType(source, R.id.user_info_number, "field 'userNum'", TextView.class);
        target.userText = Utils.findRequiredViewAsType(source, R.id.user_info_text, "field 'userText'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_info_number, "field 'carNum'", TextView.class);
        target.carText = Utils.findRequiredViewAsType(source, R.id.car_info_text, "field 'carText'", TextView.class);
        // carInfoLine stays a plain View because the activity only changes its background colour.
        target.carInfoLine = Utils.findRequiredView(source, R.id.car_info_line, "field 'carInfoLine'");
    }

    @Override
    public void unbind() {
        CertificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so a second unbind throws. super.unbind runs last, after this
        // class's fields are cleared.
        this.target = null;

        target.actionbar = null;
        target.userNum = null;
        target.userText = null;
        target.carNum = null;
        target.carText = null;
        target.carInfoLine = null;

        super.unbind();
    }
}
