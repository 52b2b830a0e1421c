/*
 * Dialog base using the dialog style that holds an optional OK/cancel callback for subclasses to
 * invoke. SimpleCallback dismisses the dialog on either action.
 */
package com.zalderix.logistics_driver.view;

import android.app.Dialog;
import android.content.Context;

import com.zalderix.logistics_driver.R;

public class BaseDialog extends Dialog {
    /**
     * Public, and null until setCallback is called.
     */
    public Callback mCallback;

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onOk();

        void onCancel();
    }

    public static class SimpleCallback implements Callback {
        private Dialog dialog;

        public SimpleCallback(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onOk() {
            dialog.dismiss();
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }
    }
}
