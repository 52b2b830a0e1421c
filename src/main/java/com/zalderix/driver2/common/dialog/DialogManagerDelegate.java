package com.zalderix.driver2.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.huochaoduo.hcddriver.R;

import com.zalderix.driver2.common.component.UIComponent;

/**
 * What a {@link CommonDialogFragment} asks of the object that manages it: the content view, the
 * dialog and window setup, and the dismiss notice.
 */
public interface DialogManagerDelegate {

    /**
     * Creates the content view of the dialog.
     */
    View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called once the content view is created.
     */
    void onBindData(Context context, View contentView, Bundle args, CommonDialogFragment.ActionProvider provider);

    /**
     * Called before the dialog is first shown, after the fragment's own setup of the dialog.
     */
    void onSetDialog(Dialog dialog);

    /**
     * Sets the window's size and gravity before the dialog is first shown.
     */
    void onSetWindow(Window window, Context context);

    /**
     * Called after the dialog became visible with its content view.
     */
    void onShown(View contentView);

    /**
     * Called when the dialog of the fragment is gone.
     */
    void onDismiss(CommonDialogFragment fragment);

    /**
     * A dialog as a {@link UIComponent}: it shows its layout in a {@link CommonDialogFragment},
     * sized, placed and animated by the hooks below. Its views are bound with ButterKnife in
     * {@link #onBindData}; the views tv_ok and tv_cancel, where present, call
     * {@link #onClickOk(View)} and {@link #onClickCancel(View)}.
     */
    abstract class SimpleDialogManager implements DialogManagerDelegate, UIComponent {

        private FragmentActivity mActivity;
        private CommonDialogFragment mFragment;
        private boolean mShown;
        private boolean mEnableAnim = true;
        private Object mExtra;

        protected abstract int getLayoutId();

        /**
         * The window width in pixels or a LayoutParams constant. Default: the screen width.
         */
        protected int getWidth(DisplayMetrics dm) {
            return dm.widthPixels;
        }

        /**
         * The window height in pixels or a LayoutParams constant. Default: wrap content.
         */
        protected int getWindowLayoutHeight(Context context) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        /**
         * The gravity of the window. Default: center.
         */
        protected int getGravity() {
            return Gravity.CENTER;
        }

        /**
         * The animation when the dialog shows (null for none). Default: slide in from the edge of
         * a top or bottom dialog, else fade in.
         */
        protected BaseAnimator getEnterAnimator() {
            return BaseAnimator.enterOf(getGravity());
        }

        /**
         * The animation before the dialog is dismissed (null for none).
         */
        protected BaseAnimator getExitAnimator() {
            return BaseAnimator.exitOf(getGravity());
        }

        /**
         * Turns the enter and exit animations on or off (default on).
         */
        public void setEnableAnim(boolean enable) {
            this.mEnableAnim = enable;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(getLayoutId(), container, false);
        }

        /**
         * Binds this dialog's views (ButterKnife). Subclasses call super first.
         */
        @Override
        public void onBindData(Context context, View contentView, Bundle args,
                               CommonDialogFragment.ActionProvider provider) {
            ButterKnife.bind(this, contentView);
        }

        @Override
        public void onSetDialog(Dialog dialog) {
        }

        @Override
        public void onSetWindow(Window window, Context context) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getWidth(context.getResources().getDisplayMetrics());
            lp.height = getWindowLayoutHeight(context);
            lp.gravity = getGravity();
            window.setAttributes(lp);
        }

        @Override
        public void onShown(View contentView) {
            BaseAnimator animator = mEnableAnim ? getEnterAnimator() : null;
            if (animator != null && contentView != null) {
                animator.start(contentView, null);
            }
        }

        @Override
        public void onDismiss(CommonDialogFragment fragment) {
            if (fragment == mFragment) {
                mFragment = null;
                mShown = false;
            }
        }

        @Optional
        @OnClick(R.id.tv_ok)
        public void onClickOk(View view) {
            dismiss();
        }

        @Optional
        @OnClick(R.id.tv_cancel)
        public void onClickCancel(View view) {
            dismiss();
        }

        @Override
        public void show(FragmentActivity activity) {
            if (mShown) {
                return;
            }
            mActivity = activity;
            mShown = true;
            CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.setDelegate(this);
            mFragment = fragment;
            // allowing state loss: a dialog asked for while the activity is stopped still comes
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, getClass().getName())
                    .commitAllowingStateLoss();
        }

        @Override
        public void hide(FragmentActivity activity) {
            dismiss();
        }

        @Override
        public boolean isShown() {
            return mShown;
        }

        /**
         * Closes the dialog, after the exit animation when there is one.
         */
        public void dismiss() {
            final CommonDialogFragment fragment = mFragment;
            if (!mShown || fragment == null) {
                return;
            }
            mShown = false;
            View view = fragment.getView();
            BaseAnimator animator = mEnableAnim ? getExitAnimator() : null;
            if (animator != null && view != null) {
                animator.start(view, new Runnable() {
                    @Override
                    public void run() {
                        fragment.dismissSafely();
                    }
                });
            } else {
                fragment.dismissSafely();
            }
        }

        /**
         * Cancels the dialog, like a press of back.
         */
        public void cancel() {
            CommonDialogFragment fragment = mFragment;
            if (fragment != null) {
                mShown = false;
                fragment.cancel();
            }
        }

        /**
         * The activity the dialog was last shown on (kept after it is dismissed).
         */
        public FragmentActivity getActivity() {
            return mActivity;
        }

        public Resources getResources() {
            return mActivity.getResources();
        }

        @Override
        public void setExtra(Object data) {
            this.mExtra = data;
        }

        @Override
        public Object getExtra() {
            return mExtra;
        }

        /**
         * The fragment showing this dialog, or null when it is not shown.
         */
        CommonDialogFragment getDialogFragment() {
            return mFragment;
        }
    }
}
