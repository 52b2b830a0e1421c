/*
 * Shows a loading spinner through the shared dialog machinery: showLoading asks the component to
 * add a CommonDialogFragment to the activity, then returns the fragment the component now holds.
 * The component builds its content in code instead of from a layout and turns its enter and exit
 * animations off. When the fragment first starts it sets whether back closes the dialog and
 * narrows the window to its content.
 */
package com.zalderix.driver2.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows common dialogs as {@link CommonDialogFragment}s.
 */
public final class DialogFragmentHelper {

    private DialogFragmentHelper() {
    }

    /**
     * Shows the loading dialog on the activity and returns its fragment (dismiss it to hide the
     * loading).
     */
    public static CommonDialogFragment showLoading(FragmentActivity activity, CommonLoadingUIComponent component) {
        // show stores the new fragment at once even though its commit runs later, so the next line
        // gets it; when the component is already shown, show returns early and the fragment
        // already on screen comes back.
        component.show(activity);
        return component.getDialogFragment();
    }

    /**
     * A centred spinner in a dialog. cancelable: whether back closes it.
     */
    public static class CommonLoadingUIComponent extends DialogManagerDelegate.SimpleDialogManager {

        private final boolean mCancelable;

        public CommonLoadingUIComponent(boolean cancelable) {
            this.mCancelable = cancelable;
            // With animations off, onShown plays nothing and dismiss removes the fragment at once
            // instead of after an exit animation.
            setEnableAnim(false);
        }

        /**
         * No layout: the content is built in {@link #onCreateView}.
         */
        @Override
        protected int getLayoutId() {
            // Never inflated: the override of onCreateView below replaces the base inflate that
            // would read this id.
            return 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);
            // 16dp turned into pixels and truncated by the cast, e.g. density 2.0 gives 32px on
            // each side.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return root;
        }

        /**
         * Does not call super, so no ButterKnife binding runs; the view built here has no tv_ok or
         * tv_cancel to wire.
         */
        @Override
        public void onBindData(Context context, View contentView, Bundle args,
                               CommonDialogFragment.ActionProvider provider) {
            // nothing to bind
        }

        @Override
        public void onSetDialog(Dialog dialog) {
            super.onSetDialog(dialog);
            // Runs from the fragment's onStart before the window is set up; with mCancelable false
            // back does nothing, and a touch outside never closes it either way.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected int getWidth(DisplayMetrics dm) {
            // Wrap content instead of the screen width, so the window is only as wide as the
            // spinner plus padding; height stays wrap content and gravity stays centre.
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }
}
