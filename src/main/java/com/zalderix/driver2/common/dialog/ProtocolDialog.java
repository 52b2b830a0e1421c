/*
 * Modal dialog with a title, a message, confirm and cancel buttons, and two extra clickable text
 * views, configured through a fluent Builder. The Builder collects the texts and four separately
 * typed listeners and hands them to the private constructor. On first show, onCreate inflates the
 * layout and blocks dismissal by outside touch, and initView copies any non-empty texts over the
 * layout's defaults and routes each view's click to its listener. No handler here dismisses the
 * dialog; that is left to the listeners.
 */
package com.zalderix.driver2.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huochaoduo.hcddriver.R;

import java.util.Objects;

public class ProtocolDialog extends Dialog{

    /**
     * The four texts must be non-null by the time the dialog is created, since initView calls
     * isEmpty on each one. An empty string keeps the layout's own text.
     */
    private final String mTitle;
    private final String mMessage;
    private final String mConfirmText;
    private final String mCancelText;
    /**
     * Any listener may be null here. A null listener fails only when its view is clicked.
     */
    private final onConfirmClickListener mOnConfirmClickListener;
    private final onCancelClickListener mOnCancelClickListener;
    private final onBottom2ClickListener mOnBottom2ClickListener;
    private final onBottom4ClickListener mOnBottom4ClickListener;

    private ProtocolDialog(Context context, String title, String message,String confirmText,String cancelText, onConfirmClickListener onConfirmClickListener,onCancelClickListener onCancelClickListener, onBottom2ClickListener onBottom2ClickListener,onBottom4ClickListener onBottom4ClickListener) {

        super(context, R.style.MyUsualDialog);

        this.mTitle = title;
        this.mMessage = message;
        this.mConfirmText=confirmText;
        this.mCancelText=cancelText;
        this.mOnConfirmClickListener=onConfirmClickListener;
        this.mOnCancelClickListener=onCancelClickListener;
        this.mOnBottom2ClickListener=onBottom2ClickListener;
        this.mOnBottom4ClickListener=onBottom4ClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.usual_dialog);

        setCanceledOnTouchOutside(false);//点击空白处不会隐藏

        initView();
    }
    /**
     * Static factory named like the nested class, so callers write
     * ProtocolDialog.Builder(context). The Builder constructor is private, so this is the way to
     * get one from outside.
     */
    public static Builder Builder(Context context) {

        return new Builder(context);
    }
    private void initView() {
        TextView confirmButton = findViewById(R.id.btn_confirm);
        TextView cancelButton=findViewById(com.tubb.smrv.R.id.btn_cancel);
        TextView titleView=findViewById(com.tubb.smrv.R.id.tv_title);
        TextView messageView=findViewById(com.tubb.smrv.R.id.tv_message);
        TextView bottom2View=findViewById(R.id.tv_bottom_2);
        TextView bottom4View=findViewById(R.id.tv_bottom_4);
        // Example: setTitle("") leaves the layout's title in place, while a title that was never
        // set makes isEmpty throw here.
        if (!mTitle.isEmpty()) {
            titleView.setText(mTitle);
        }
        if (!mMessage.isEmpty()) {
            messageView.setText(mMessage);
        }
        if (!mConfirmText.isEmpty()) {
            confirmButton.setText(mConfirmText);
        }
        if (!mCancelText.isEmpty()) {
            cancelButton.setText(mCancelText);
        }

        // The listener is read when the click happens, not when it is bound. If it is null,
        // requireNonNull throws a NullPointerException carrying this message.
        confirmButton.setOnClickListener(v -> Objects.requireNonNull(mOnConfirmClickListener, "clicklistener is not null").onClick(v));
        cancelButton.setOnClickListener(v -> Objects.requireNonNull(mOnCancelClickListener, "clicklistener is not null").onClick(v));
        bottom2View.setOnClickListener(v -> Objects.requireNonNull(mOnBottom2ClickListener, "clicklistener is not null").onClick(v));
        bottom4View.setOnClickListener(v -> Objects.requireNonNull(mOnBottom4ClickListener, "clicklistener is not null").onClick(v));
    }
    /**
     * Shows the dialog and returns it, so build().shown() gives the visible instance in one
     * expression.
     */
    public ProtocolDialog shown(){
        this.show();
        return this;
    }
    /**
     * build() checks nothing, but the title, message, confirm text and cancel text should all be
     * set, even to "", before the dialog is shown.
     */
    public static class Builder {
        private String mTitle;
        private String mMessage;
        private String mCancelText;
        private String mConfirmText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;
        private onBottom2ClickListener onBottom2ClickListener;
        private onBottom4ClickListener onBottom4ClickListener;

        private Context mContext;

        private Builder(Context context) {

            this.mContext = context;
        }

        public Builder setTitle(String title) {

            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {

            this.mMessage = message;
            return this;
        }

        /**
         * Sets the confirm button's text and handler together; a later call replaces both.
         */
        public Builder setOnConfirmClickListener(String confirmText,onConfirmClickListener clickListener) {
            this.mConfirmText=confirmText;
            this.mOnConfirmClickListener = clickListener;
            return this;
        }
        public Builder setOnCancelClickListener(String cancelText,onCancelClickListener clickListener) {
            this.mCancelText=cancelText;
            this.mOnCcancelClickListener = clickListener;
            return this;
        }

        /**
         * The two bottom views take no text from here; only their handlers can be configured.
         */
        public Builder setOnBottom2ClickListener(onBottom2ClickListener onBottom2ClickListener) {
            this.onBottom2ClickListener = onBottom2ClickListener;
            return this;
        }

        public Builder setOnBottom4ClickListener(onBottom4ClickListener onBottom4ClickListener) {
            this.onBottom4ClickListener = onBottom4ClickListener;
            return this;
        }


        /**
         * Each call creates a new, unshown dialog that shares the same texts and listener
         * instances.
         */
        public ProtocolDialog build() {

            return new ProtocolDialog(mContext, mTitle, mMessage,mConfirmText,mCancelText, mOnConfirmClickListener,mOnCcancelClickListener,onBottom2ClickListener,onBottom4ClickListener);
        }
    }
    /**
     * One single-method interface per clickable view, so each setter accepts only its own type,
     * and each can be given as a lambda.
     */
    public interface onConfirmClickListener {
        void onClick(View view);
    }
    public interface onCancelClickListener {
        void onClick(View view);
    }
    public interface onBottom2ClickListener {
        void onClick(View view);
    }
    public interface onBottom4ClickListener {
        void onClick(View view);
    }
}
