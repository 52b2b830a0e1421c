/*
 * Connects an UpgradeDialog to its inflated layout. The constructor looks up the close icon,
 * content text and OK button by id, stores them in the dialog's fields and routes close-icon
 * clicks to onClickDelete. unbind reverses this and may run only once per binding.
 */
package com.zalderix.logistics_driver.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.zalderix.logistics_driver.R;

public class UpgradeDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
    private UpgradeDialog target;

    private View deleteView;

    public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, and the description names
        // the field and method in the error message.
        View view = Utils.findRequiredView(source, R.id.img_delete, "field 'imageDelete' and method 'onClickDelete'");
        target.imageDelete = Utils.castView(view, R.id.img_delete, "field 'imageDelete'", ImageView.class);
        deleteView = view;
        // The debouncing listener drops rapid repeat taps, so a burst of clicks calls
        // onClickDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete(p0);
            }
        });
        target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvUpdate'", TextView.class);
    }

    @Override
    public void unbind() {
        UpgradeDialog target = this.target;
        // A second unbind throws, since the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageDelete = null;
        target.tvUpdateContent = null;
        target.tvUpdate = null;

        // Removing the listener means the close view no longer holds a reference to the dialog.
        deleteView.setOnClickListener(null);
        deleteView = null;

        super.unbind();
    }
}
