/*
 * Sends a feedback text to the server. onInitialize keeps the send button enabled only while the
 * trimmed text is not empty. submit disables the button, shows a loading view and posts the
 * trimmed text as the JSON field "content". A reply, or a success without data, leads to onSent,
 * which thanks the user and finishes the host activity; any other error restores the button and
 * shows a toast.
 */
package com.zalderix.logistics_driver.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈: a text the user sends to "app/api/v1/feedback/save"; the screen closes once it is sent.
 */
public class FeedbackFragment extends BaseFragment {

    private EditText etContent;
    private TextView tvSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        View view = getView();
        ((Actionbar) view.findViewById(R.id.actionbar)).setTitle("意见反馈");
        etContent = (EditText) view.findViewById(R.id.et_content);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        // Sending is possible only with some text.
        RxTextView.textChanges(etContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Trimming keeps the button disabled for text made only of spaces; the field's
                // current text is emitted at subscription, so the button starts in the right
                // state.
                tvSubmit.setEnabled(!TextUtils.isEmpty(charSequence.toString().trim()));
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Disabled before the request so a second tap cannot send the same text twice.
        tvSubmit.setEnabled(false);
        showSimpleLoading(false);
        // The trimmed text is sent, the same value the enable check tested.
        MapUtil.CustomerHashMap map = MapUtil.get().append("content", etContent.getText().toString().trim());
        Disposable disposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/feedback/save", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<Object>(new TypeToken<HttpResult<Object>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // a success without data arrives as NullPointerException
                        if (throwable instanceof NullPointerException) {
                            onSent();
                            return;
                        }
                        // On failure the button comes back and the text stays in the field for
                        // another try.
                        hideSimpleLoading();
                        tvSubmit.setEnabled(true);
                        ToastUtil.error(getContext(), throwable);
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    private void onSent() {
        hideSimpleLoading();
        ToastUtil.show(getContext(), "提交成功，感谢您的反馈");
        // Finishes the whole activity that hosts this fragment, not only the fragment.
        getActivity().finish();
    }
}
