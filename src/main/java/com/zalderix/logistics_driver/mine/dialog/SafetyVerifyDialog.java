/*
 * Verifies the user's phone by SMS in a centered dialog: it shows the cached phone number,
 * requests a code from the server, runs a 60 second resend countdown, then checks the typed code.
 * The send button calls requestCode, and a successful send starts code(). The confirm button calls
 * smsVerify, which on a passing result dismisses the dialog and hands the code to the
 * ConfirmListener. The type given to the constructor is sent with each send request, and phoneNum
 * is shared by both requests.
 */
package com.zalderix.logistics_driver.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * @Description:银行安全校验
 */
public class SafetyVerifyDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.tv_phone_num)
    TextView tvNum;

    @BindView(R.id.et_code)
    EditText etCode;

    private ConfirmListener listener;

    /**
     * Countdown length in one-second ticks; code() and its display math both depend on it.
     */
    private int maxTime = 60;
    private Context mContext;

    private String type;
    private String phoneNum;
    /**
     * Current countdown subscription, kept so that a new countdown can cancel the old one.
     */
    private Disposable timeDisposable;
    public  SafetyVerifyDialog(String msgType){
        type = msgType;
    }
    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels * 9 / 10;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_safety_verfy;
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments, CommonDialogFragment.ActionProvider provider) {

        super.onBindData(context, view, arguments, provider);
        mContext = context;
        ResUserCenter resUserCenter = DataManager.getUserCenter();
        if(null!=resUserCenter){
            // When no user center is cached, phoneNum stays null and both requests send it as is.
            phoneNum = resUserCenter.getPhone();
            tvNum.setText(phoneNum);
        }

        // Taps within one second of the first are dropped. Confirm stays disabled until the
        // smsVerify response re-enables it, which blocks duplicate checks.
        RxView.clicks(tvConfirm)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        tvConfirm.setEnabled(false);
                        smsVerify();
                    }
                });

        RxView.clicks(tvGetCode)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requestCode();
                    }
                });

        RxTextView.textChanges(etCode)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {

                        // textChanges emits the current text on subscription, so confirm starts
                        // disabled while the code field is empty.
                        tvConfirm.setEnabled(!TextUtils.isEmpty(charSequence));

                    }
                });
    }

    private void code(){
        // Disposing the old timer first keeps two countdowns from writing to the button at once.
        if(timeDisposable!=null && !timeDisposable.isDisposed()){
            timeDisposable.dispose();//取消计时功能
        }

        // Emits ticks 0 to 59, one per second, and stops early when the send button leaves the
        // window.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(maxTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(tvGetCode))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Ticks 0 through 58 show 59s down to 1s with the button disabled; tick 59
                        // restores the button and its label.
                        if(aLong == maxTime-1){
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("获取验证码");
                        }else{
                            tvGetCode.setEnabled(false);
                            tvGetCode.setText(maxTime-1 - aLong+"s");
                        }
                    }
                });

    }

    private void requestCode(){

        String deviceId = DeviceUtil.getDeviceId(getActivity());
        // The md5 field is MD5 applied twice to the device id followed by the fixed suffix.
        String md5Str =  MD5Util.encode(MD5Util.encode(deviceId+"logistics"));//md5(deviceId + 'logistics');
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("phone",phoneNum)
                .append("deviceId",deviceId)
                .append("md5",md5Str)
                .append("type",type);

        HttpMethods.getInstance().mApi.postBody("app/api/v1/sms/send", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>(){}.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ToastUtil.show(getActivity(), "验证码发送成功");
                        // Disabling here covers the one second before the first countdown tick
                        // arrives.
                        tvGetCode.setEnabled(false);
                        code();
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException is handled like a success and starts the
                        // countdown. Any other error is shown as a toast and leaves the button
                        // usable.
                        if(!(throwable instanceof NullPointerException)){
                            ToastUtil.error(mContext,throwable);
                        }else{
                            tvGetCode.setEnabled(false);
                            code();

                        }

                    }
                });

    }
    /**
     * Checks the trimmed code against the cached phone number; the response body is parsed here as
     * raw JSON rather than through HttpFunc.
     */
    private void smsVerify(){
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("phone",phoneNum)
                .append("smsCode",etCode.getText().toString().trim());

        HttpMethods.getInstance().mApi.get("app/api/v1/sms/verify",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 10000 counts as a pass; any other code shows the server's
                        // message.
                        if(jsonObject.getInt("code")==10000){
                            // Without a listener, a passing code neither dismisses the dialog nor
                            // reports anything.
                            if (listener!=null){
                                dismiss();
                                listener.OnClick(etCode.getText().toString().trim());
                            }
                        }else{
                            ToastUtil.show(getActivity(),jsonObject.getString("message"));
                        }
                        // Confirm is re-enabled on every outcome so that the user can retry.
                        tvConfirm.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getActivity(),throwable);
                        tvConfirm.setEnabled(true);
                    }
                });
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
    public interface ConfirmListener{
        void OnClick(String verifyCode);
    }
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


}
