package com.zalderix.driver2.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose content, size, place and animation come from its
 * {@link DialogManagerDelegate}. Recreated by the system without a delegate (after a process
 * or configuration restart), it closes itself.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * The actions the dialog fragment offers its delegate: close or cancel the dialog.
     */
    public interface ActionProvider {
        void dismiss();

        void cancel();
    }

    private final ActionProvider mActionProvider = new ActionProvider() {
        @Override
        public void dismiss() {
            dismissSafely();
        }

        @Override
        public void cancel() {
            CommonDialogFragment.this.cancel();
        }
    };

    private DialogManagerDelegate mDelegate;
    private boolean mSetUp;

    public CommonDialogFragment() {
    }

    void setDelegate(DialogManagerDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (mDelegate == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mDelegate == null) {
            return null;
        }
        return mDelegate.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDelegate != null) {
            mDelegate.onBindData(view.getContext(), view, getArguments(), mActionProvider);
        }
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        boolean first = !mSetUp && mDelegate != null && dialog != null;
        if (first) {
            mSetUp = true;
            mDelegate.onSetDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDelegate.onSetWindow(window, requireContext());
            }
        }
        super.onStart();
        if (first) {
            mDelegate.onShown(getView());
        }
    }

    /**
     * Cancels the dialog as back would: the cancel and dismiss callbacks both run.
     */
    public void cancel() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        } else {
            dismissSafely();
        }
    }

    /**
     * Dismisses allowing state loss; does nothing when the fragment is no longer attached to a
     * fragment manager.
     */
    void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // not attached any more: nothing left to dismiss
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDelegate != null) {
            mDelegate.onDismiss(this);
        }
    }
}
