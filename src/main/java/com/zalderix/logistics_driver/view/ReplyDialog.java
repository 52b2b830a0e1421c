/*
 * A DialogFragment inflated from dialog_reply, with its views bound by ButterKnife. The hint
 * travels in the fragment arguments set by newInstance, while the listener is a plain field.
 * onStart turns the window into a full-width bar at the bottom, asks for the keyboard and focuses
 * the field. The text is never cleared here; callers reach the field through getEtReply.
 */
package com.zalderix.logistics_driver.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.logistics_driver.R;

/**
 * Input bar at the bottom of the screen for replying from an H5 page. The send button hands the
 * typed text to the OnEnterClickListener; the dialog stays open.
 */
public class ReplyDialog extends DialogFragment {

    public static final String EXT_HINT = "hint";

    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Unlike the hint, this is not kept when the fragment is recreated; without it the send button
     * does nothing.
     */
    private OnEnterClickListener mListener;

    public static ReplyDialog newInstance(String hint) {
        ReplyDialog dialog = new ReplyDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXT_HINT, hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        mListener = listener;
    }

    /**
     * Null until onCreateView has run, because ButterKnife fills it there.
     */
    public EditText getEtReply() {
        return etReply;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply, container, false);
        ButterKnife.bind(this, view);
        // Arguments are null when the fragment was built directly instead of through newInstance;
        // the layout's hint then stays.
        if (getArguments() != null) {
            etReply.setHint(getArguments().getString(EXT_HINT));
        }
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The text goes out as typed, possibly empty; the listener decides what to do
                    // with it.
                    mListener.onEnterClick(etReply.getText().toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; the window setup is then
        // skipped.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // STATE_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE shrinks the
            // window so the bar sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Runs on every start, so the keyboard types into the reply field again after the dialog
        // comes back.
        etReply.requestFocus();
    }

    public interface OnEnterClickListener {
        void onEnterClick(String text);
    }
}
