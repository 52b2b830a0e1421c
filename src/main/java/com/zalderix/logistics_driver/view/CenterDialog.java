/*
 * Shows a centred dialog whose title, body text, button labels and click handlers all come from a
 * ViewCompleteCallback, read once during onCreate. The callback has to be set through
 * setViewCompleteCallback before the dialog is first shown; otherwise onCreate stops after binding
 * and the layout keeps its defaults. A non-null OK listener selects the two-button OK/cancel row;
 * otherwise a single acknowledge button is shown. Either default handler simply dismisses the
 * dialog. SimpleViewCompleteCallback supplies default labels and no listeners, so callers override
 * only what they need.
 */
package com.zalderix.logistics_driver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.logistics_driver.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 居中显示的对话框
 */
public class CenterDialog extends Dialog {

    /**
     * Action keys passed to getActionListener to ask the callback for each button's listener.
     */
    public static final String OK = "ok";
    public static final String CANCEL = "cancel";
    public static final String KNOW = "know";
    private ViewCompleteCallback viewCompleteCallback;

    /**
     * Source-only marker on the action parameter; it declares no members and is discarded at
     * compile time, so nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionType {
    }


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.ll_ok_cancel_group)
    LinearLayout mLlOkCancelGroup;
    @BindView(R.id.tv_ok_group)
    TextView mTvOkGroup;

    public CenterDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base, null);
        setContentView(contentView);

        ButterKnife.bind(this, contentView);

        // Without a callback the dialog keeps the inflated layout's texts and visibilities and
        // still gets no width adjustment below.
        if (viewCompleteCallback == null)
            return;

        String title = viewCompleteCallback.getTitle();
        // A null or empty title hides the view, so no blank line is left above the content.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        String text = viewCompleteCallback.getText();
        if (TextUtils.isEmpty(text)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(text);
        }
        View.OnClickListener okOnclickListener = viewCompleteCallback.getActionListener(OK);
        View.OnClickListener cancelOnclickListener = viewCompleteCallback.getActionListener(CANCEL);
        View.OnClickListener knowOnclickListener = viewCompleteCallback.getActionListener(KNOW);
        // The OK listener alone decides the layout: with it the OK/cancel row is shown, without it
        // the single acknowledge button is used and the KNOW listener applies.
        if (okOnclickListener != null) {
            mLlOkCancelGroup.setVisibility(View.VISIBLE);
            mTvOk.setOnClickListener(okOnclickListener);
            if (cancelOnclickListener != null) {
                mTvCancel.setOnClickListener(cancelOnclickListener);
            } else {
                mTvCancel.setOnClickListener(new View.OnClickListener() {//不设置监听器，取消按钮默认是退出对话框
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        } else {
            mTvOkGroup.setVisibility(View.VISIBLE);
            if (knowOnclickListener != null) {
                mTvOkGroup.setOnClickListener(knowOnclickListener);
            } else {
                mTvOkGroup.setOnClickListener(new View.OnClickListener() {//不设置监听器，知道了按钮默认是退出对话框
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        // Label overrides are applied to all three buttons whichever group is visible; a null or
        // empty label keeps the layout's text.
        String ok = viewCompleteCallback.getOk();
        if (!TextUtils.isEmpty(ok)) {
            mTvOk.setText(ok);
        }
        String cancel = viewCompleteCallback.getCancel();
        if (!TextUtils.isEmpty(cancel)) {
            mTvCancel.setText(cancel);
        }
        String know = viewCompleteCallback.getKnow();
        if (!TextUtils.isEmpty(know)) {
            mTvOkGroup.setText(know);
        }

        // Attributes are copied first so other window settings survive; only the width and height
        // change. For example, a 1080 px wide screen gives 1080 × 0.8 = 864 px.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = (int) (DeviceUtil.getScreenWidth(getContext()) * 0.8f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Must be called before the first show, because onCreate reads the callback only once.
     */
    public void setViewCompleteCallback(ViewCompleteCallback viewCompleteCallback) {
        this.viewCompleteCallback = viewCompleteCallback;
    }

    public interface ViewCompleteCallback {
        String getText();

        String getTitle();

        /**
         * Receives one of OK, CANCEL or KNOW; returning null picks the default dismiss behaviour
         * or, for OK, the single-button layout.
         */
        View.OnClickListener getActionListener(@ActionType String action);

        String getOk();

        String getCancel();

        String getKnow();
    }

    /**
     * Returns no title, text or listeners. Used unchanged, it produces the single acknowledge
     * button that dismisses the dialog, labelled with the default text below.
     */
    public static class SimpleViewCompleteCallback implements ViewCompleteCallback {
        @Override
        public String getText() {
            return null;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public View.OnClickListener getActionListener(@ActionType String action) {
            return null;
        }

        @Override
        public String getOk() {
            return "确认";
        }

        @Override
        public String getCancel() {
            return "取消";
        }

        @Override
        public String getKnow() {
            return "好的";
        }
    }

}
