/*
 * Confirms the logged-in user by an SMS code before a bank-card action. With a cardId extra, the
 * code goes straight into the unbind request. Without one, the code is verified on its own and the
 * add-card screen opens. The cardId extra also sets the title and the SMS type sent with the code
 * request. The get-code button starts the same one-minute countdown as the password screen, and
 * submit is enabled only while a code is entered.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.eventbus.EventWallt;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhoneVerifyActivity extends BaseActivity {

	@BindView(R.id.actionbar)
	Actionbar actionbar;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tv_getcode)
	TextView tvCode;
	@BindView(R.id.tv_submit)
	TextView tvSumbit;
	private String phoneNum;
	/**
	 * Countdown length in seconds and tick count for code().
	 */
	private int maxTime = 60;
	/**
	 * SMS type sent with the code request, set in onInitialize from whether a cardId was passed.
	 */
	private String type;
	private String cardId;
	private Disposable timeDisposable;

	/**
	 * Builds extras for the unbind flow; starting the screen without a cardId gives the add-card
	 * flow.
	 */
	public static Bundle createBunld(String cardId) {
		Bundle bundle = new Bundle();
		bundle.putString("cardId", cardId);
		return bundle;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_phone_verify;
	}

	@Override
	public void onInitialize(Context context, Bundle savedInstanceState) {

		cardId = getIntent().getStringExtra("cardId");
		if (!TextUtils.isEmpty(cardId)) {
			type = "3";
			actionbar.setTitle("解绑银行卡");
		} else {
			type = "2";
			actionbar.setTitle("添加银行卡");
		}
		setHintSize();
		phoneNum = DataManager.getUserCenter().getPhone();
		// Masks the middle of the number, keeping the first four and last three characters, so
		// 12345678901 becomes 1234****901; the number needs at least four characters.
		tvPhone.setText(phoneNum.substring(0, 4) + "****" + phoneNum.substring(phoneNum.length() - 3, phoneNum.length()));
		RxTextView.textChanges(etCode).subscribe(new Consumer<CharSequence>() {
			@Override
			public void accept(@NonNull CharSequence charSequence) throws Exception {
				tvSumbit.setEnabled(!TextUtils.isEmpty(charSequence));
			}
		});
		// throttleFirst passes the first click and drops further clicks for the next 1000 ms, so a
		// fast double tap sends one request.
		RxView.clicks(tvCode).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(@NonNull Object o) throws Exception {
				requestCode();
			}
		});

		tvSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The loading dialog shown here is hidden by every response and error handler of
				// both requests.
				showSimpleLoading(false);
				if (!TextUtils.isEmpty(cardId)) {
					unBindCard();
				}else {
					smsVerify();
				}
			}
		});

	}

	/**
	 * Sets the hint to 14 dip with an AbsoluteSizeSpan, so the hint size does not follow the
	 * field's text size.
	 */
	private void setHintSize() {
		SpannableString ss = new SpannableString("请输入短信验证码");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		etCode.setHint(new SpannedString(ss));
	}

	/**
	 * Same countdown as the password screen: ticks 0 to 58 show 59s down to 1s, and tick 59
	 * re-enables the button.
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

	@Override
	protected void onDestroy() {
		if (timeDisposable != null && !timeDisposable.isDisposed()) {
			timeDisposable.dispose();
		}
		super.onDestroy();
	}

	private void requestCode() {
		String id = DeviceUtil.getDeviceId(this);

		MapUtil.CustomerHashMap map = MapUtil.get().append("phone", phoneNum)
				.append("deviceId", id)
				.append("md5", MD5Util.encode(MD5Util.encode(id + "logistics")))
				.append("type", type);

		String url = "app/api/v1/sms/send";
		HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(map))
				.map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
				}.getType()))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String result) throws Exception {
						ToastUtil.show(mContext, "验证码发送成功");
						tvCode.setEnabled(false);
						code();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// A NullPointerException starts the countdown without the success toast;
						// other errors are shown.
						if (!(throwable instanceof NullPointerException)) {
							ToastUtil.error(mContext, throwable);
						} else {
							tvCode.setEnabled(false);
							code();
						}
					}
				});

	}


	/**
	 * Used only for adding a card: on a 10000 code it opens the add-card screen and closes this
	 * one.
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
							hideSimpleLoading();
							ToastUtil.show(mContext, "验证成功");
							ActivityUtil.toFundAddCard(mContext);
							finish();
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
	 * Sends the card id with the entered code in one POST, without a separate verify call. On
	 * success it posts a refresh event and a wallet event to current subscribers and closes.
	 * Otherwise it shows the server message and stays open.
	 */
	private void unBindCard(){
		MapUtil.CustomerHashMap map = MapUtil.get().append("id", cardId).append("phone", phoneNum).append("smsCode", etCode.getText().toString().trim());
		HttpMethods.getInstance().mApi.post("app/api/v1/bankcard/unbind", map)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String result) throws Exception {
						JSONObject jsonObject = new JSONObject(result);
						hideSimpleLoading();
						if (jsonObject.getInt("code") == 10000) {
							EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
							EventBus.getDefault().post(new EventWallt());
							ToastUtil.show(mContext,"解绑成功");
							finish();
						} else {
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
}
