/*
 * Drives a driver sign-up screen: a phone field, two password fields and an agreement checkbox
 * feed both a form model and a combined stream that enables the submit button only when the phone
 * passes VerificationUtil.phoneCheck, both passwords are non-empty and the box is checked. A
 * submit click first makes sure the shared dictionary from app/api/v1/dict is cached in
 * DataManager, then compares the two passwords, builds the request body and posts the
 * registration. On success the returned token is stored, the user-center profile is fetched and
 * stored, a sticky EventLogin is posted and the main screen is opened. initView reads the bound
 * views, so it depends on the ButterKnife binding done in onCreateView, and each subscription in
 * loginFilter, register and getCommonData is handed to the fragment's task component.
 */
package com.zalderix.logistics_driver.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventLogin;
import com.zalderix.logistics_driver.eventbus.EventLoginType;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.VerificationUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view field below.
     */
    Unbinder      unbinder;
    @BindView(R.id.et_register_phone)
    EditText      etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText      etRegisterCode;
    @BindView(R.id.iv_register_aim)
    ImageView     ivRegisterAim;
    @BindView(R.id.et_register_confirm)
    EditText      etRegisterConfirm;
    @BindView(R.id.iv_register_aim2)
    ImageView     ivRegisterAim2;
    @BindView(R.id.ll_register_code)
    LinearLayout  llRegisterCode;
    @BindView(R.id.cb_regitster_portocal)
    AppCompatCheckBox cbRegitsterPortocal;
    @BindView(R.id.tv_regitster_portocal)
    TextView      tvRegitsterPortocal;
    @BindView(R.id.ll_register_bottom)
    LinearLayout  llRegisterBottom;
    @BindView(R.id.tv_regitster)
    TextView      tvRegitster;
    @BindView(R.id.tv_login_kind_passwd)
    TextView      tvLoginKindPasswd;
    @BindView(R.id.tv_login_kind_code)
    TextView      tvLoginKindCode;
    @BindView(R.id.register_content)
    LinearLayout  registerContent;
    @BindView(R.id.tv_register_vesion)
    TextView tvRegisterVesion;

    /**
     * Whether the first password field currently shows plain text; changed only by setPasswdState
     * with type 1, while isShowPasswd2 does the same for the confirm field with any other type.
     */
    boolean isShowPasswd1 = false;
    boolean isShowPasswd2 = false;
    /**
     * Form model mirrored from the inputs by initView's text-change subscribers; getParam reads
     * the phone and both passwords from it, so it holds the latest typed text rather than a server
     * login result.
     */
    private ResLogin resLogin = new ResLogin();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        tvRegisterVesion.setText(ActivityUtil.getVerName(getContext()));
        // Both password fields start masked, matching the false initial value of the two show
        // flags.
        etRegisterCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etRegisterConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // RxBinding emits the current text on subscribe and then each change, so resLogin holds
        // non-null strings from the start and getParam can call equals on them directly.
        RxTextView.textChanges(etRegisterPhone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPhone(charSequence.toString());
            }
        });
        RxTextView.textChanges(etRegisterCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPasswd(charSequence.toString());
            }
        });
        RxTextView.textChanges(etRegisterConfirm).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPasswd2(charSequence.toString());
            }
        });
        loginFilter();

    }

    /**
     * Recomputes the submit button's enabled state from the latest value of all four sources.
     * combineLatest waits until each source has emitted once, which happens at once because
     * RxBinding emits the current text and checked state on subscription. Example: a phone passing
     * phoneCheck, password "a", an empty confirm field and the box checked give false; typing one
     * character into confirm flips it to true. The passwords need not match here; getParam checks
     * that.
     */
    private void loginFilter() {
        Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(etRegisterPhone),
                RxTextView.textChanges(etRegisterCode),
                RxTextView.textChanges(etRegisterConfirm),
                RxCompoundButton.checkedChanges(cbRegitsterPortocal),
                new Function4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Boolean aBoolean) throws Exception {
                        boolean phoneEnable = VerificationUtil.phoneCheck(String.valueOf(charSequence));
                        return phoneEnable && !TextUtils.isEmpty(charSequence2)
                                && !TextUtils.isEmpty(charSequence3) && aBoolean;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvRegitster.setEnabled(aBoolean);
            }
        });
        // Handed to the fragment's task component together with the network subscriptions.
        getRetrofitRxComponent().addTask(disposable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding right after fills the @BindView fields from
        // that inflated view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references and click listeners; after this the view fields are
        // null.
        unbinder.unbind();
    }

    /**
     * Single handler for every annotated view. Clicks on the three input fields reach it but match
     * no case, so they do nothing; the two eye icons toggle masking, the submit text starts
     * registration, the agreement text opens the H5 page, and the two login-kind links post an
     * EventLoginType (type 1 for the code link, 0 for the password link) and then close the
     * hosting activity when the context is one.
     */
    @OnClick({R.id.et_register_phone, R.id.et_register_code, R.id.iv_register_aim, R.id.et_register_confirm,
            R.id.iv_register_aim2, R.id.tv_regitster, R.id.tv_login_kind_passwd, R.id.tv_login_kind_code,
            R.id.tv_regitster_portocal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_aim:
                // The flag is passed by value, so the type argument tells setPasswdState which
                // field to write the new state back to.
                setPasswdState(etRegisterCode, ivRegisterAim, isShowPasswd1, 1);
                break;
            case R.id.iv_register_aim2:
                setPasswdState(etRegisterConfirm, ivRegisterAim2, isShowPasswd2, 2);
                break;
            case R.id.tv_regitster:
                // Registration goes through getCommonData so the dictionary is loaded before the
                // request is sent.
                getCommonData();
                break;
            case R.id.tv_regitster_portocal:
                ActivityUtil.toH5(getContext(), CommonPath.H5_REGISTER_PORTOCAL);
                break;
            case R.id.tv_login_kind_code:
                EventBus.getDefault().post(EventLoginType.builder().type(1).build());
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_login_kind_passwd: // 密码登录
                EventBus.getDefault().post(EventLoginType.builder().type(0).build());
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }

    /**
     * Last step before the network call: mismatched passwords produce a toast and return with the
     * button still enabled; otherwise the submit button is disabled so repeat taps cannot start a
     * second request, loginName and password are wrapped in a JSON object under the key ktUserDTO,
     * the phone is recorded in DataManager and register is called.
     */
    private void getParam() {
        String phone = resLogin.getPhone();
        String passwd = resLogin.getPasswd();
        String passwd2 = resLogin.getPasswd2();
        if (!passwd.equals(passwd2)) {
            ToastUtil.show(getContext(), "两次密码不一致");
            return;
        }
        tvRegitster.setEnabled(false);
        MapUtil.CustomerHashMap map = MapUtil.get();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginName", phone);
        jsonObject.addProperty("password", passwd);
        map.append("ktUserDTO", jsonObject);
        DataManager.updatePhoneNumber(phone);
        register(map);
    }

    /**
     * Runs two requests in sequence on the io scheduler: the register POST, whose HttpResult is
     * unwrapped into a ResLogin by HttpFunc, and, inside flatMap, the user-center GET. The token
     * is stored before the second request is built, so anything reading DataManager during that
     * call sees it. Results arrive on the main thread, where the profile is saved, a sticky
     * EventLogin is posted for later subscribers, and the main screen is opened.
     */
    private void register(MapUtil.CustomerHashMap customerHashMap) {

        showSimpleLoading(false);
        Disposable disposable = HttpMethods.getInstance()
                .mApi.postBody("app/api/v1/driver/register", HttpMethods.mGson.toJson(customerHashMap))
                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType()))
                .flatMap(new Function<ResLogin, ObservableSource<ResUserCenter>>() {
                    @Override
                    public ObservableSource<ResUserCenter> apply(ResLogin resLogin) throws Exception {
                        DataManager.updateToken(resLogin.getToken());
                        return HttpMethods.getInstance()
                                .mApi.get("app/api/v1/user/center", MapUtil.empty())
                                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                                }.getType()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                ;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter result) throws Exception {
                        DataManager.updateUserCenter(result);

                        EventBus.getDefault().postSticky(new EventLogin());
                        ActivityUtil.toMain(getContext());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvRegitster.setEnabled(true);
                        hideSimpleLoading();
                        if (throwable instanceof NullPointerException) {
                            return;
                        }
                        if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())) {
                            ToastUtil.show(getContext(), "网络不给力");
                        } else {
                            ToastUtil.show(getContext(), throwable.getMessage());
                        }
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }


    /**
     * Makes sure DataManager has the dictionary before registering: if it is already cached,
     * getParam runs at once; otherwise it is fetched, stored and then getParam runs. If the fetch
     * fails only an error toast appears, registration is not attempted and the button stays
     * enabled.
     */
    private void getCommonData() {
        if (DataManager.getCommon() == null) {
            Disposable disposable = HttpMethods.getInstance()
                    .mApi
                    .get("app/api/v1/dict", MapUtil.empty())
                    .map(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResCommon>() {
                        @Override
                        public void accept(ResCommon result) throws Exception {
                            DataManager.updateCommon(result);
                            getParam();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.error(getContext(), throwable);
                        }
                    });
            getRetrofitRxComponent().addTask(disposable);
        } else {
            getParam();
        }
    }


    /**
     * Flips one password field between plain and masked text, swaps the eye icon and writes the
     * new state to the flag chosen by type. Example: type 1 with isShowPasswd false shows the
     * text, sets openaim and makes isShowPasswd1 true; the next tap passes true and reverses all
     * three. Any type other than 1 updates isShowPasswd2.
     */
    private void setPasswdState(EditText editText, ImageView imageView, boolean isShowPasswd, int type) {
        if (!isShowPasswd) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.openaim);
            if (type == 1) {
                isShowPasswd1 = true;
            } else {
                isShowPasswd2 = true;
            }

        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.closeaim);
            if (type == 1) {
                isShowPasswd1 = false;
            } else {
                isShowPasswd2 = false;
            }
        }
    }


}
