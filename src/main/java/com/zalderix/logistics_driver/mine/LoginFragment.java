/*
 * Drives the driver login screen, which offers SMS-code login and password login in two panels
 * that swap with an animation. Changes to the text fields and the checkbox feed one combined
 * stream. It enables the submit button only when the active mode's phone passes the phone check,
 * its code or password is non-empty and the protocol box is checked. Submitting first loads the
 * shared config and the dictionary when DataManager lacks them, then builds the login body, logs
 * in, stores the token, fetches the user center and opens the next screen. Rx subscriptions are
 * handed to the component from getRetrofitRxComponent, and the EventBus registration made on init
 * is undone in onDestroyView.
 */
package com.zalderix.logistics_driver.mine;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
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
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.driver2.common.dialog.ProtocolDialog;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventLogin;
import com.zalderix.logistics_driver.eventbus.EventLoginType;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.VerificationUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.zalderix.passport.rx.HttpWrapperFunc;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.heaven7.core.util.SPHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements SimpleActivity.IFragmentCallback {

    @BindView(R.id.iv_aim)
    ImageView ivAim;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbProtocal;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_login_vesion)
    TextView tvLoginVesion;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_login_kind_btn)
    TextView tvLoginKindBtn;
    @BindView(R.id.et_psw_phone)
    EditText etPswPhone;
    @BindView(R.id.et_code_phone)
    EditText etCodePhone;
    @BindView(R.id.et_code)
    EditText etVcode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    /**
     * Countdown subscription for the send-code button, kept so that starting a new countdown can
     * dispose the old one.
     */
    private Disposable timeDisposable;
    private List<ResDict> mList;
    /**
     * Selects the active panel; true starts the screen in SMS-code mode. Read by the combined
     * enable check, changeLoginType and getParam.
     */
    private boolean isCodeMethod = true;
    /**
     * Toggled by the eye icon; false means the password starts masked.
     */
    private boolean isShowPasswd = false;
    private boolean running;
    /**
     * Number of one-second ticks in the resend countdown. With 60 the button shows 59s down to 1s,
     * then resets on the 60th tick.
     */
    private int maxTime = 60;//倒计时
    /**
     * Set from the login response inside the flatMap and read after the user center arrives, to
     * choose the main screen or the set-password screen.
     */
    private boolean hasPassword = false;
    private List<String> driverPermitType;
    Unbinder unbinder;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always consumed.
     */
    private long mTime;
    /**
     * Held so the dialog's own button handlers can dismiss it.
     */
    private ProtocolDialog protocolDialog;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // initView reads the bound views, so it runs before the EventBus registration that lets
        // login-type events call changeLoginType.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @SuppressLint("CheckResult")
    protected void initView() {
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//默认隐藏密码
        // Bind result kept so onDestroyView can unbind.
        unbinder = ButterKnife.bind(this, getView());
        //版本号
        tvLoginVesion.setText(ActivityUtil.getVerName(getContext()));

        loginFilter();
        // Defaults to true, so a fresh install shows the protocol dialog; only the confirm button
        // writes false.
        boolean isFirst = SPHelper.getBoolean(getContext(), "first_login_protocol", true);
        if (isFirst) {
            showProtocolDialog();
        }
        // Mirrors the code-mode phone field into DataManager on every edit, because getSmsParam
        // reads the phone from DataManager rather than from the field. This subscription is not
        // added to the task component.
        RxTextView.textChanges(etCodePhone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                DataManager.updatePhoneNumber(charSequence.toString());
            }
        });

        // Runs once at start to show the panel matching isCodeMethod (code mode by default) and to
        // set the submit button state.
        changeLoginType();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(EventLoginType event) {
        if (event == null) {
            return;
        }
        // Type 0 switches to password mode and 1 to code mode. Any other value keeps the mode but
        // still reruns changeLoginType, which replays the panel animation.
        int returnType = event.getType();
        switch (returnType) {
            case 0:
                isCodeMethod = false;
                break;

            case 1:
                isCodeMethod = true;
                break;

            default:
                break;
        }
        changeLoginType();
    }

    private void showProtocolDialog() {
        // Builds and shows the first-run protocol dialog. The two bottom links open the privacy
        // and user-agreement web pages without closing it.
        protocolDialog = ProtocolDialog.Builder(getContext())
                .setTitle(getString(R.string.protocol_title))
                .setMessage(getString(R.string.protocol_message))
                .setOnConfirmClickListener(getString(R.string.protocol_confirm), view -> {
                    if (protocolDialog != null) {
                        protocolDialog.dismiss();
                        // The flag is written only on confirm, so from then on the dialog no
                        // longer appears on later visits.
                        SPHelper.putBoolean(getContext(), "first_login_protocol", false);
                    }
                })
                .setOnCancelClickListener(getString(R.string.protocol_cancel), view -> {
                    if (protocolDialog != null) {
                        protocolDialog.dismiss();
                        // Cancel closes the host activity without clearing the flag, so the dialog
                        // shows again next time.
                        getActivity().finish();
                    }
                })
                .setOnBottom2ClickListener(new ProtocolDialog.onBottom2ClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.toH5(getContext(), CommonPath.H5_PRIVACY);
                    }
                })
                .setOnBottom4ClickListener(new ProtocolDialog.onBottom4ClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtil.toH5(getContext(), CommonPath.H5_USER_PORTOCAL);
                    }
                })
                .build()
                .shown();
    }

    private void loginFilter() {
        // The RxBinding streams each emit their current value on subscribe, so combineLatest
        // yields a result at once instead of waiting until all five sources have changed.
        final Observable<CharSequence> codePhoneChanges = RxTextView.textChanges(etCodePhone);
        final Observable<CharSequence> vcodeChanges = RxTextView.textChanges(etVcode);
        final Observable<CharSequence> pswPhoneChanges = RxTextView.textChanges(etPswPhone);
        final Observable<CharSequence> passwdChanges = RxTextView.textChanges(etPassword);
        final Observable<Boolean> protocol = RxCompoundButton.checkedChanges(cbProtocal);
        // Any edit recomputes the flag. isCodeMethod is read at that moment, so fields of the
        // hidden panel still trigger a recompute but their values don't count.
        Disposable loginContiditionDisposable = Observable.combineLatest(codePhoneChanges, vcodeChanges, pswPhoneChanges, passwdChanges, protocol,
                new Function5<CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence codePhone, CharSequence code, CharSequence pswPhone, CharSequence passwd, Boolean isCheck) throws Exception {
                        // Example: in code mode with a valid phone, code "1234" and the box
                        // unchecked the result is false; checking the box makes it true.
                        if (isCodeMethod) {
                            return VerificationUtil.phoneCheck(String.valueOf(codePhone)) && (!TextUtils.isEmpty(code)) && isCheck;
                        } else {
                            return VerificationUtil.phoneCheck(String.valueOf(pswPhone)) && (!TextUtils.isEmpty(passwd)) && isCheck;
                        }
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvSubmit.setEnabled(aBoolean);
            }
        });
        // Registered so the subscription is tracked with the fragment's other tasks.
        getRetrofitRxComponent().addTask(loginContiditionDisposable);

        // throttleFirst keeps the first tap and drops further taps within the next second, so a
        // quick double tap sends one request.
        Disposable getCodeClicksDisposable = RxView.clicks(tvGetcode).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Validates the field text directly, not the copy held in DataManager.
                if (VerificationUtil.phoneCheck(etCodePhone.getText().toString())) {
                    if (NetworkUtil.getConnectivityStatus(getContext()) == NetworkUtil.TYPE_NOT_CONNECTED) {
                        ToastUtil.show(getContext(), "网络不给力");
                    } else {
                        //请求发送验证码
                        requestCode();
                    }
                } else {
                    ToastUtil.show(getContext(), "请输入正确的手机号码");
                }
            }
        });
        getRetrofitRxComponent().addTask(getCodeClicksDisposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Pairs with the registration in onInitialize.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    @OnClick({R.id.iv_aim, R.id.tv_login_kind_btn, R.id.tv_forget, R.id.tv_submit, R.id.tv_portocal, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_aim:
                setPasswdState();
                break;

            //切换登录方式
            case R.id.tv_login_kind_btn:
                // Flips the mode, then reapplies the panel, the label and the button state. The
                // combined enable stream itself will not rerun until the next edit.
                isCodeMethod = !isCodeMethod;
                changeLoginType();
                break;

            case R.id.tv_forget:
                ActivityUtil.toForgetPwd(getContext());
                break;

            case R.id.tv_portocal:
                ActivityUtil.toH5(getContext(), CommonPath.H5_REGISTER_PORTOCAL);
                break;

            case R.id.tv_register:
                ActivityUtil.toRegister(getContext());
                break;

            case R.id.tv_submit:
                // Starts the submit chain getCommonData → getDataCode → getParam → login. The
                // button is disabled only once getParam runs.
                getCommonData();
                break;

            default:
                break;
        }
    }

    //是否显示密码
    private void setPasswdState() {
        // HideReturnsTransformationMethod shows the text plainly and PasswordTransformationMethod
        // masks it; the icon follows the state.
        isShowPasswd = !isShowPasswd;
        if (isShowPasswd) {
            //显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivAim.setImageResource(R.drawable.openaim);
        } else {
            //隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivAim.setImageResource(R.drawable.closeaim);
        }
    }

    //切换登录方式
    private void changeLoginType() {
        // Code mode shows the code panel, offers password login on the label and hides and
        // disables the forget-password link.
        if (isCodeMethod) {
            translate(llPsw, llCode);
            tvLoginKindBtn.setText("密码登录");
            tvForget.setVisibility(View.INVISIBLE);
            tvForget.setClickable(false);
            // Re-evaluated here because the combined stream only reruns on an edit. This check
            // needs only non-empty phone text, not the phone format check; the stricter result
            // arrives on the next edit.
            tvSubmit.setEnabled(!TextUtils.isEmpty(etCodePhone.getText().toString())
                    && !TextUtils.isEmpty(etVcode.getText().toString())
                    && cbProtocal.isChecked());
        } else {
            translate(llCode, llPsw);
            tvLoginKindBtn.setText("验证码登录");
            tvForget.setVisibility(View.VISIBLE);
            tvForget.setClickable(true);
            tvSubmit.setEnabled(!TextUtils.isEmpty(etPswPhone.getText().toString())
                    && !TextUtils.isEmpty(etPassword.getText().toString())
                    && cbProtocal.isChecked());
        }
    }

    private void translate(final View oldView, final View newView) {
        AnimatorSet set = null;
        // Animators are inflated anew on each call, so every switch gets its own instances.
        AnimatorSet animatorgone = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.anim_right_out);
        AnimatorSet animatorvisble = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.anim.anim_left_in);
        set = new AnimatorSet();
        animatorgone.setTarget(oldView);
        animatorvisble.setTarget(newView);
        set.playTogether(animatorgone, animatorvisble);
        //设置动画完毕后监听事件
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Both panels are visible at the start so the outgoing one can be seen sliding out
                // while the new one slides in.
                oldView.setVisibility(View.VISIBLE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide the old panel is GONE, so it takes no layout space. Cancel does
                // the same, so a switch that cuts an animation short still leaves one panel
                // showing.
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }
        });

        set.start();
    }

    @SuppressLint("CheckResult")
    private void code() {
        // Disposes any running countdown so two timers never write the label at once.
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        // interval emits 0, 1, 2… once per second, the first after one second; take(maxTime) stops
        // after 60 values, 0 through 59.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS).take(maxTime).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long val) throws Exception {
                        // The last tick (val 59) re-enables the button and restores its label.
                        // Otherwise the label shows the remaining seconds: val 0 gives "59s" and
                        // val 58 gives "1s".
                        if (val == maxTime - 1) {
                            running = false;
                            tvGetcode.setEnabled(true);
                            tvGetcode.setText("发送验证码");
                        } else {
                            running = true;
                            tvGetcode.setEnabled(false);
                            tvGetcode.setText((maxTime - 1 - val) + "s");
                        }
                    }
                });
        getRetrofitRxComponent().addTask(timeDisposable);
    }

    //请求发送验证码
    @SuppressLint("CheckResult")
    private void requestCode() {
        // Posts the parameters from getSmsParam. On success the button is disabled and the
        // countdown starts.
        Disposable disposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/sms/send", HttpMethods.mGson.toJson(getSmsParam()))
                .map(new HttpWrapperFunc<>(new TypeToken<HttpResult<String>>() {
                }.getType())).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        tvGetcode.setEnabled(false);
                        code();
                        ToastUtil.show(getContext(), "验证码发送成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //只需处理服务器成功但是空结果的情况,其他异常统一处理
                        if (throwable instanceof NullPointerException) {
                            // This case starts the countdown without a success toast.
                            tvGetcode.setEnabled(false);
                            code();
                        } else {
                            // Other errors show the network toast when offline, otherwise the
                            // error's own message.
                            if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())) {
                                ToastUtil.show(getContext(), "网络不给力");
                            } else {
                                ToastUtil.show(getContext(), throwable.getMessage());
                            }
                        }
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    private MapUtil.CustomerHashMap getSmsParam() {
        // The device id comes from CommonUtils, while the login body uses
        // DataManager.getDeviceToken.
        String deviceId = CommonUtils.getDeviceId();
        return MapUtil.get().append("deviceId", deviceId)
                .append("phone", DataManager.getPhoneNumber())
                .append("md5", MD5Util.encode(MD5Util.encode(deviceId + "driver")))
                .append("type", 1);
    }

    private void getParam() {
        // Disabled before the request; in this chain only login's error path enables it again.
        tvSubmit.setEnabled(false);
        String vcode = etVcode.getText().toString();
        String phone = etCodePhone.getText().toString();
        String pswPhone = etPswPhone.getText().toString();
        String password = etPassword.getText().toString();
        String deviceId = DataManager.getDeviceToken();
        // The body always carries deviceId. Code mode adds ktUserDTO with loginName, then smsCode
        // and loginType "0". Password mode adds ktUserDTO with loginName and password, then
        // loginType "1".
        final MapUtil.CustomerHashMap map = MapUtil.get().append("deviceId", deviceId);
        if (isCodeMethod) {
            JsonObject jsonObject = new JsonObject();
            //验证码
            jsonObject.addProperty("loginName", phone);
            map.append("ktUserDTO", jsonObject).append("smsCode", vcode)
                    .append("loginType", "0");
            // Stores the phone actually used, so DataManager holds the login phone afterwards.
            DataManager.updatePhoneNumber(phone);
        } else {
            //密码
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("loginName", pswPhone);
            jsonObject.addProperty("password", password);
            map.append("ktUserDTO", jsonObject).append("loginType", "1");
            DataManager.updatePhoneNumber(pswPhone);
        }
        login(map);
    }

    private void login(final MapUtil.CustomerHashMap param) {
        // The loading view is hidden on both the success path and the error path.
        showSimpleLoading(false);
        Disposable disposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/user/loginV2", HttpMethods.mGson.toJson(param))
                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType()))
                .flatMap(new Function<ResLogin, ObservableSource<ResUserCenter>>() {
                    @Override
                    public ObservableSource<ResUserCenter> apply(ResLogin resLogin) throws Exception {
                        // Certificate info is cleared on every login. A null response skips the
                        // token and hasPassword updates, leaving their earlier values.
                        DataManager.updateCertInfo(null);
                        if (resLogin != null) {
                            DataManager.updateToken(resLogin.getToken());
                            hasPassword = resLogin.getHasPassword();
                        }
                        // The user-center request runs only after login returns and the new token
                        // is stored. A failure in either request reaches the same error consumer.
                        return HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                                }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter userCenter) throws Exception {
                        DataManager.updateUserCenter(userCenter);
                        // A sticky post, so subscribers that register later still receive the
                        // login event.
                        EventBus.getDefault().postSticky(new EventLogin());

                        if (DataManager.getUserCenter() != null) {
                            /**
                             * DeviceToken信息
                             */
                            PushAgent.getInstance(getContext()).setAlias(DataManager.getDeviceToken(), "logistics_driver", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {

                                }
                            });
                        }

                        // The main screen opens when the account has a password; otherwise the
                        // user sets one first. The activity finishes in either case.
                        if (hasPassword) {
                            ActivityUtil.toMain(getContext());
                        } else {
                            ActivityUtil.toAddPwd(getContext());
                        }
                        getActivity().finish();
                        hideSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Re-enables the submit button that getParam disabled.
                        tvSubmit.setEnabled(true);
                        hideSimpleLoading();
                        // A NullPointerException only resets the button and the loading view, with
                        // no toast.
                        if (!(throwable instanceof NullPointerException)) {
                            if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())) {
                                ToastUtil.show(getContext(), "网络不给力");
                            } else {
                                ToastUtil.show(getContext(), throwable.getMessage());
                            }
                        }
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    private void getDataCode() {
        // The dictionary is fetched only when DataManager has none; a cached value goes straight
        // to getParam.
        if (DataManager.getDictType() == null) {
            // Requests types 2 and 7 in one call.
            MapUtil.CustomerHashMap map = MapUtil.get().append("types", new int[]{2, 7});
            Disposable getDictDisposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/getDictByType", HttpMethods.mGson.toJson(map))
                    .map(new HttpFunc<List<ResDict>>(new TypeToken<HttpResult<List<ResDict>>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ResDict>>() {
                        @Override
                        public void accept(List<ResDict> resDicts) throws Exception {
                            Log.e("lbj", "get dict type ok");
                            DataManager.updateDictType(resDicts);
                            getParam();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the chain stops here. Submit stays enabled because
                            // getParam was never reached.
                            ToastUtil.error(getContext(), throwable);
                        }
                    });
            getRetrofitRxComponent().addTask(getDictDisposable);
        } else {
            getParam();
        }
    }

    private void getCommonData() {
        // Same cache-or-fetch pattern as getDataCode; this runs first in the chain.
        if (DataManager.getCommon() == null) {
            Disposable getCommonDataDisposable = HttpMethods.getInstance().mApi.get("app/api/v1/dict", MapUtil.empty())
                    .map(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResCommon>() {
                        @Override
                        public void accept(ResCommon resCommon) throws Exception {
                            DataManager.updateCommon(resCommon);
                            getDataCode();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.error(getContext(), throwable);
                        }
                    });
            getRetrofitRxComponent().addTask(getCommonDataDisposable);
        } else {
            getDataCode();
        }
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume the press when more than three seconds have passed since the
        // last toast. Example: presses at 10.0 s and 12.5 s give a gap of 2500 ms, so the second
        // returns false; presses at 10.0 s and 14.0 s show the toast again.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mTime > 3000) {
            ToastUtil.show(getContext(), "再点一次退出应用");
            mTime = currentTimeMillis;
            return true;
        }
        return false;
    }
}
