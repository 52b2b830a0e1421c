/*
 * Runs a two-step password change or reset by SMS. The user requests a code for the phone number
 * and the server verifies it. Only then does the screen switch to two password fields, and their
 * matching value is posted together with the verified code. The step field decides what the single
 * submit button does, and setPwd is the one place that moves it forward. Text-change streams keep
 * phoneNum current and toggle the submit button. A successful change calls the server logout, then
 * clears the local session and opens the login screen whichever way that call ends.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventLogout;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity {
	/**
	 * Extra key that createBundle writes and onInitialize reads; true selects forgot-password
	 * mode, with an editable phone field and the reset endpoint.
	 */
	public static final String EXT_TYPE_ISFORGET = "type_isforget";

	@BindView(R.id.actionbar)
	Actionbar actionbar;
	@BindView(R.id.tv_phone)
	EditText tvPhone;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tv_getcode)
	TextView tvCode;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	@BindView(R.id.ll_code)
	LinearLayout llCode;
	@BindView(R.id.ll_pwd)
	LinearLayout llPwd;
	@BindView(R.id.et_pwd)
	EditText etPwd;
	@BindView(R.id.et_new_pwd)
	EditText etNewPwd;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.tv_process)
	TextView tvProcess;
	@BindView(R.id.tv_process_text)
	TextView tvProcessText;

	/**
	 * 1 while the SMS code is being verified, 2 once setPwd has shown the password fields; nothing
	 * sets it back to 1.
	 */
	private int step = 1;
	private Disposable timeDisposable;
	/**
	 * Length of the resend countdown in seconds, and the number of ticks code() takes.
	 */
	private int maxTime = 60;
	private String phoneNum;
	/**
	 * The code that passed verification, saved by setPwd and sent by modifyPwd.
	 */
	private String smsCode;
	private boolean isForgetPwd;

	/**
	 * Builds the extras for starting this screen; without them isForgetPwd stays false and the
	 * screen runs in modify mode.
	 */
	public static Bundle createBundle(boolean isForgetPwd) {

		Bundle bundle = new Bundle();
		bundle.putBoolean(EXT_TYPE_ISFORGET, isForgetPwd);
		return bundle;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	public void onInitialize(Context context, Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isForgetPwd = bundle.getBoolean(EXT_TYPE_ISFORGET);
		}
		// Only forgot-password mode lets the user edit the phone number; otherwise the field shows
		// the stored account phone.
		tvPhone.setEnabled(isForgetPwd);
		actionbar.setTitle(isForgetPwd ? "忘记密码" : "修改密码");
		etPwd.setTransformationMethod(new PasswordTransformationMethod());
		etNewPwd.setTransformationMethod(new PasswordTransformationMethod());

		ResUserCenter userCenter = DataManager.getUserCenter();
		if (userCenter != null) {
			phoneNum = userCenter.getPhone();
			tvPhone.setText(phoneNum);
		}

		// textChanges emits the current text on subscribe, so phoneNum is overwritten at once with
		// the trimmed field content and again on every edit.
		RxTextView.textChanges(tvPhone).subscribe(new Consumer<CharSequence>() {
			@Override
			public void accept(@NonNull CharSequence charSequence) throws Exception {
				phoneNum = charSequence.toString().trim();
			}
		});
		// This stream and the password stream below both set tvSubmit's enabled state, so
		// whichever fired last wins; in step 1 only the code field is edited, in step 2 only the
		// passwords.
		RxTextView.textChanges(etCode).subscribe(new Consumer<CharSequence>() {
			@Override
			public void accept(@NonNull CharSequence charSequence) throws Exception {
				if (!TextUtils.isEmpty(etCode.getText().toString())) {
					tvSubmit.setEnabled(true);
				} else {
					tvSubmit.setEnabled(false);
				}
			}
		});
		// Enables submit only when both password fields are non-empty; textChanges gives each side
		// an initial emission, so this first emits false.
		Observable.combineLatest(RxTextView.textChanges(etPwd), RxTextView.textChanges(etNewPwd), new BiFunction<CharSequence, CharSequence, Boolean>() {
			@Override
			public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
				return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
			}
		}).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(@NonNull Boolean aBoolean) throws Exception {
				tvSubmit.setEnabled(aBoolean);
			}
		});
	}

	@OnClick({R.id.tv_submit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_submit:
				if (step == 1) {
					smsVerify();
				} else {
					// The two entries must match exactly, with no trimming; a mismatch only shows
					// a toast and sends nothing.
					if (!etPwd.getText().toString().equals(etNewPwd.getText().toString())) {
						ToastUtil.show(this, "两次密码不一致，请确认");
					} else {
						showSimpleLoading(false);
						modifyPwd();
					}

				}
				break;
		}
	}

	private void modifyPwd() {
		// The new password is sent as typed, with the phone and the code saved when verification
		// passed; the endpoint depends on the mode.
		MapUtil.CustomerHashMap map = MapUtil.get().append("password", etPwd.getText().toString()).append("phone", phoneNum).append("smsCode", smsCode);
		HttpMethods.getInstance().mApi.postBody(isForgetPwd ? "app/api/v1/user/forgetPassword" : "app/api/v1/user/editPassoword", HttpMethods.mGson.toJson(map))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String result) throws Exception {
						JSONObject object = new JSONObject(result);
						hideSimpleLoading();
						// A response code of 10000 counts as success and leads to logout; any
						// other code shows the server message and keeps the screen open.
						if (object.getInt("code") == 10000) {
							ToastUtil.show(mContext, "密码修改成功");
							logout();
						} else {
							ToastUtil.show(mContext, object.getString("message"));
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						hideSimpleLoading();
						// A NullPointerException only hides the loading dialog; other errors are
						// also shown to the user.
						if (!(throwable instanceof NullPointerException)) {
							ToastUtil.error(mContext, throwable);
						}
					}
				});

	}

	@OnClick(R.id.tv_getcode)
	public void onCodeClick(View v) {
		// phoneNum is empty when the field is blank or no user center was stored.
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtil.show(this, "手机号不能为空");
			return;
		}
		requestCode();
	}

	/**
	 * Starts a resend countdown, first disposing any running one so two timers never write the
	 * button. interval emits 0, 1, 2, ... one second apart, and take(maxTime) stops after 60
	 * ticks. Tick 0 shows "59s", tick 58 shows "1s", and tick 59 re-enables the button with its
	 * original label.
	 */
	private void code() {
		if (timeDisposable != null && !timeDisposable.isDisposed()) {
			timeDisposable.dispose();
		}
		timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
				.take(maxTime)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(@NonNull Long aLong) throws Exception {
						if (aLong == maxTime - 1) {
							tvCode.setEnabled(true);
							tvCode.setText("获取验证码");
						} else {
							tvCode.setEnabled(false);
							tvCode.setText(maxTime - 1 - aLong + "s");
						}
					}
				});
	}

	private void requestCode() {
		String id = DeviceUtil.getDeviceId(this);

		// The md5 field is MD5 applied twice to the device id followed by the fixed text
		// "logistics"; the type value is chosen by mode.
		MapUtil.CustomerHashMap map = MapUtil.get().append("phone", phoneNum)
				.append("deviceId", id)
				.append("md5", MD5Util.encode(MD5Util.encode(id + "logistics")))
				.append("type", isForgetPwd ? "7" : "5");

		String url = "app/api/v1/sms/send";
		HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(map))
				.map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
				}.getType()))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String result) throws Exception {
						tvCode.setEnabled(false);
						code();
						ToastUtil.show(mContext, "验证码发送成功");
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// A NullPointerException is handled like a success here: the success toast
						// is shown and the countdown starts.
						if (!(throwable instanceof NullPointerException)) {
							ToastUtil.error(mContext, throwable);
						} else {
							ToastUtil.show(mContext, "验证码发送成功");
							tvCode.setEnabled(false);
							code();
						}
					}
				});

	}


	/**
	 * Checks the entered code with a GET request; on success setPwd switches the screen to step 2,
	 * otherwise the server message is shown and step stays 1.
	 */
	private void smsVerify() {
		MapUtil.CustomerHashMap map = MapUtil.get().append("phone", phoneNum).append("smsCode", etCode.getText().toString().trim());
		HttpMethods.getInstance().mApi.get("app/api/v1/sms/verify", map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String result) throws Exception {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getInt("code") == 10000) {
							setPwd();

							hideSimpleLoading();
							ToastUtil.show(mContext, "验证成功");
						} else {
							hideSimpleLoading();
							ToastUtil.show(mContext, jsonObject.getString("message"));
						}

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						hideSimpleLoading();
						ToastUtil.error(mContext, throwable);
					}
				});
	}

	/**
	 * Moves to step 2. It hides the code row, shows the password row and disables submit until the
	 * password stream enables it. It also marks the progress indicator as reached and saves the
	 * verified code for modifyPwd.
	 */
	private void setPwd() {
		llCode.setVisibility(View.GONE);
		llPwd.setVisibility(View.VISIBLE);
		tvSubmit.setEnabled(false);
		tvProcess.setEnabled(true);
		tvProcessText.setEnabled(true);
		line.setBackgroundColor(getResources().getColor(R.color.c_0e7ae6));
		step = 2;
		smsCode = etCode.getText().toString();
		tvSubmit.setText("确认");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the countdown so its main-thread callbacks no longer touch views after the
		// activity is destroyed.
		if (timeDisposable != null && !timeDisposable.isDisposed()) {
			timeDisposable.dispose();
		}
	}

	/**
	 * Calls the server logout and goes to login on both success and error, so the local session is
	 * cleared after every successful password change.
	 */
	private void logout() {
		HttpMethods.getInstance().mApi.post("app/api/v1/user/logout", MapUtil.empty())
				.map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
				}.getType()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String s) throws Exception {
						toLogin();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						toLogin();
					}
				});
	}

	/**
	 * While a user is still stored, removes the push alias tied to the device token. Then it
	 * clears the token and user center and posts a sticky EventLogout, which subscribers
	 * registered later still receive. Last, it opens the login screen.
	 */
	private void toLogin() {
		//logout umeng
		if (DataManager.getUserCenter() != null) {

			// The callback ignores the result, and the steps below run without waiting for it.
			PushAgent.getInstance(mContext).deleteAlias(DataManager.getDeviceToken(), "logistics_driver", new UTrack.ICallBack() {
				@Override
				public void onMessage(boolean isSuccess, String message) {

				}
			});
		}
		DataManager.updateToken(null);
		DataManager.updateUserCenter(null);
		EventBus.getDefault().postSticky(new EventLogout());
		ActivityUtil.toLogin(mContext);
	}
}
