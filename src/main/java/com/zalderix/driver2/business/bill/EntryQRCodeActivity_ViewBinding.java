/*
 * Connects EntryQRCodeActivity to its layout. The constructor stores the QR ImageView in the
 * activity and routes clicks on the whole-screen view to onClickWhole. unbind undoes both and may
 * run only once.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class EntryQRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EntryQRCodeActivity target;

    private View vgWhole;

    public EntryQRCodeActivity_ViewBinding(EntryQRCodeActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public EntryQRCodeActivity_ViewBinding(final EntryQRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks this id, so mIv is never null after a successful bind.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIv'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.vg_whole, "method 'onClickWhole'");
        vgWhole = view;
        // The debouncing listener ignores a repeat click that arrives while one is still being
        // handled, so one double tap doesn't call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWhole();
            }
        });
    }

    @Override
    public void unbind() {
        EntryQRCodeActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;

        // Removing the listener drops its reference to the activity.
        vgWhole.setOnClickListener(null);
        vgWhole = null;

        super.unbind();
    }
}
