/*
 * Shows a dialog where the driver types a verification code, with a resend link that a countdown
 * hides until it runs out. The host builds it through newInstance so that onCreate can read the
 * countdown length from the arguments, registers an OnDialogActionListener, and calls
 * startTimeCount only after the view has been inflated and bound, because that method writes to
 * the bound text views. Clicks on resend, cancel and confirm are all forwarded to the listener,
 * the confirm one with the trimmed code. The countdown subscription is kept in a field so
 * onDestroy can dispose it.
 */
package com.zalderix.logistics_driver.signature;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.logistics_driver.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IdentifyingCodeDialog extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.easy_dialog_btn_divide_view)
    View easyDialogBtnDivideView;
    @BindView(R.id.easy_dialog_negative_btn)
    Button easyDialogNegativeBtn;
    @BindView(R.id.easy_dialog_positive_btn)
    Button easyDialogPositiveBtn;
    private OnDialogActionListener onDialogActionListener;
    private Disposable subscribe;
    /**
     * Seconds to count down; the 60 default is replaced in onCreate by the "time" argument.
     */
    private int timeCount = 60;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every branch checks for a listener first, so clicks made before setOnDialogActionListener
     * are dropped without effect.
     */
    @OnClick({R.id.tv_resend, R.id.easy_dialog_negative_btn, R.id.easy_dialog_positive_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_resend:
                if (onDialogActionListener != null) {
                    onDialogActionListener.onResend();
                }
                break;
            case R.id.easy_dialog_negative_btn:
                if (onDialogActionListener != null) {
                    onDialogActionListener.doCancelAction();
                }
                break;
            case R.id.easy_dialog_positive_btn:
                if (onDialogActionListener != null) {
                    onDialogActionListener.doOkAction(etCode.getText().toString().trim());
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the tick stream so no further ticks are delivered once the fragment is
        // destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Passing the length through arguments instead of a field lets onCreate read it again when the
     * system recreates the fragment.
     */
    public static IdentifyingCodeDialog newInstance(int time) {
        Bundle args = new Bundle();
        args.putInt("time", time);
        IdentifyingCodeDialog fragment = new IdentifyingCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance; without arguments,
        // getArguments() returns null here.
        timeCount = getArguments().getInt("time");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's default background so only the inflated layout's own shape is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_identifying_code, container, false);
        //绑定view
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setOnDialogActionListener(OnDialogActionListener onDialogActionListener) {
        this.onDialogActionListener = onDialogActionListener;
    }


    public void startTimeCount() {
        tvTime.setText(timeCount + "s");
        tvResend.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        // Emits 0, 1, 2… once per second on a background scheduler and stops after 60 ticks; each
        // value is moved to the main thread before it touches views. With timeCount 60, tick 0
        // arrives after one second and shows 59s, and tick 59 shows 0s and equals timeCount - 1,
        // so the timer is hidden and resend shown.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .take(60L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvTime.setText((timeCount - aLong - 1) + "s");
                        if (aLong.intValue() == timeCount - 1) {
                            tvTime.setVisibility(View.INVISIBLE);
                            tvResend.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the countdown is abandoned and resend is offered at once.
                        tvTime.setVisibility(View.INVISIBLE);
                        tvResend.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Always answers false, whatever setCancelable was given.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * 对话框按钮操作的监听
     */
    public interface OnDialogActionListener {
        // 点击取消按钮
        void doCancelAction();

        // 点击确定按钮
        void doOkAction(String code);

        void onResend();
    }
}
