/*
 * Wires the four clickable views of the share dialog's layout to its click handlers, and removes
 * that wiring again. The constructor looks each view up, stores it in a field, and attaches a
 * debouncing listener that calls the matching method on the dialog. unbind may run only once. It
 * detaches those listeners and drops the references before the superclass releases its own
 * bindings.
 */
package com.zalderix.driver2.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class EnterShareDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    /**
     * Non-null from construction until unbind, which also uses it to detect a second call.
     */
    private EnterShareDialog target;

    /**
     * Stored so unbind can detach each listener and drop the view reference.
     */
    private View view7f09058b;
    private View view7f090615;
    private View view7f090616;
    private View view7f09055a;

    public EnterShareDialog_ViewBinding(final EnterShareDialog target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails when the id is absent from the inflated layout, and the string
        // names the handler in that error.
        View view = Utils.findRequiredView(source, R.id.tv_gen_image, "method 'onClickGenImage'");
        view7f09058b = view;
        // Debouncing ignores a click that follows another in quick succession, so a double tap
        // does not dismiss and call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGenImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClickWeixin'");
        view7f090615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixin(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onClickWeixinCircle'");
        view7f090616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixinCircle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        view7f09055a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared on the first unbind, so a second call throws here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f09058b.setOnClickListener(null);
        view7f09058b = null;
        view7f090615.setOnClickListener(null);
        view7f090615 = null;
        view7f090616.setOnClickListener(null);
        view7f090616 = null;
        view7f09055a.setOnClickListener(null);
        view7f09055a = null;

        // The superclass is released last, after this class has cleared its own views.
        super.unbind();
    }
}
