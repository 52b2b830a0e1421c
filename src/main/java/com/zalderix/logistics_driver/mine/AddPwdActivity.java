/*
 * Lets the user set a password, typed twice, or skip straight to the main screen. The submit
 * button is enabled only while both fields hold text. On submit the two entries must match exactly
 * before a loading indicator is shown and the password is posted as JSON. Both the success and the
 * error path hide that indicator.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class AddPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.tv_pwd_submit)
    TextView tvPwdSubmit;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        CommonUtils.changeStatusTextColor(getWindow(), true);

        // textChanges emits each field's current text on subscribe, so combineLatest produces a
        // value at once and the button starts disabled if either field is empty; for example pwd
        // "a" with rePwd "" gives false.
        Observable.combineLatest(RxTextView.textChanges(etPwd), RxTextView.textChanges(etRePwd), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence pwd, CharSequence rePwd) throws Exception {
                return !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(rePwd);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bool) throws Exception {
                tvPwdSubmit.setEnabled(bool);
            }
        });
    }

    private void addPwd() {

        // modifyFlag is sent as false next to the new password, and the map is serialized with the
        // shared Gson instance as the request body.
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("password", etPwd.getText().toString())
                .append("modifyFlag", false);
        HttpMethods.getInstance().mApi.postBody("app/api/v1/user/editPassoword", HttpMethods.mGson.toJson(map))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        hideSimpleLoading();
                        // Only a code of 10000 goes to the main screen; any other code shows the
                        // server's message. If parsing throws here, RxJava routes the exception to
                        // the error consumer, which still hides the loading indicator.
                        if (jsonObject.getInt("code") == 10000) {
                            ActivityUtil.toMain(mContext);
                        } else
                            ToastUtil.show(mContext, jsonObject.getString("message"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        // A NullPointerException only hides the indicator with no toast; every
                        // other error is shown to the user.
                        if (!(throwable instanceof NullPointerException))
                            ToastUtil.error(mContext, throwable);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pwd;
    }


    @OnClick({R.id.skip, R.id.tv_pwd_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                ActivityUtil.toMain(this);
                break;
            case R.id.tv_pwd_submit:
                // The comparison is exact, so "abc" and "abc " count as different; a mismatch
                // shows a toast and sends no request.
                if (etPwd.getText().toString().equals(etRePwd.getText().toString())) {
                    showSimpleLoading(false);
                    addPwd();
                } else {
                    ToastUtil.show(this, "两次密码不一致，请确认");
                }
                break;
        }
    }
}
