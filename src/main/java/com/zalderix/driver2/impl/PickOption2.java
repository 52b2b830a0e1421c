/*
 * Adds two settings to the gallery PickOption: a confirm text and a permission-check flag.
 */
package com.zalderix.driver2.impl;

import com.heaven7.android.component.gallery.PickOption;

public class PickOption2 extends PickOption {
    private String confirmText;
    /**
     * Defaults to true, so permission checking stays on unless setCheckPermission(false) is
     * called.
     */
    private boolean checkPermission = true;

    /**
     * confirmText stays null until setConfirmText is called.
     */
    public PickOption2(Builder builder) {
        super(builder);
    }

    public PickOption2(Builder builder, String confirmText) {
        super(builder);
        this.confirmText = confirmText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }
}
