/*
 * Dialog base that docks its window to the bottom edge at full width and content height. It also
 * holds a small record with an id, a label and a checked flag.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class BaseBottomDialog extends BaseDialog {
    public BaseBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs each time the dialog starts. The current attributes are copied first so that only
     * gravity, width and height change.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    public final static class LabelEntity {
        public boolean checked;
        public String label;
        public String id;
        public String extLabel;

        public LabelEntity(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public LabelEntity(String id, String label, boolean checked) {
            this.id = id;
            this.label = label;
            this.checked = checked;
        }

        /**
         * Returns label, so anything that displays items through toString shows it; this is null
         * when the record was built with a null label.
         */
        @NonNull
        @Override
        public String toString() {
            return label;
        }
    }
}
