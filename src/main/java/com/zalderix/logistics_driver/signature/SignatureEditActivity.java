/*
 * Lets the driver draw a new signature full screen, then confirms it with an SMS code and
 * registers it with the server. The clear menu wipes the drawing; the save menu refuses an empty
 * pad, writes it out as a PNG and opens a verification dialog. Confirming there with a code starts
 * a chain: uploadSign sends the file found at DataManager.getSignature() and gets back a string,
 * and saveSigntoServer posts that string with the phone number and code. The loading indicator
 * stays up across both steps and is hidden in every branch that ends the chain; only a success
 * closes the screen.
 */
package com.zalderix.logistics_driver.signature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.dialog.SafetyVerifyDialog;
import com.zalderix.logistics_driver.signature.view.SignatureView;
import com.zalderix.logistics_driver.utils.PhotoUtils;
import com.zalderix.logistics_driver.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class SignatureEditActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.sv_signature)
    SignatureView svSignature;
    private SafetyVerifyDialog dialog;

    @Override
    public void onInitialize(Context context, Bundle state) {
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actionbar.fixActionbarExtraHeight();
        //找到清除按钮
        TextView mViewActionbarMenu2 = actionbar.getmViewActionbarMenu2();
        mViewActionbarMenu2.setBackgroundResource(R.drawable.background_ffb549_4);
        mViewActionbarMenu2.setTextColor(getResources().getColor(R.color.white));
        //找到保存按钮
        TextView mViewActionbarMenu1 = actionbar.getmViewActionbarMenu1();
        mViewActionbarMenu1.setBackgroundResource(R.drawable.background_2d8fff_4);
        mViewActionbarMenu1.setTextColor(getResources().getColor(R.color.white));

        mViewActionbarMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                svSignature.clear();
            }
        });

        mViewActionbarMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pad stops the save before any file is written or the dialog is shown.
                if (svSignature.isEmpty()) {
                    ToastUtil.show(mContext, "请输入您的签名");
                    return;
                }
                //保存图片
                svSignature.savePng();
                showMsgDialog();
            }
        });
    }


    private void showMsgDialog() {
        // The dialog is built once and reused on later saves, while its listener is replaced on
        // each call so it calls back into this activity.
        if (dialog == null) {
            dialog = new SafetyVerifyDialog("6");
        }
        dialog.setListener(new SafetyVerifyDialog.ConfirmListener() {
            @Override
            public void OnClick(final String code) {
                //显示进度条
                showSimpleLoading(false);
                // 操作上传
                uploadSign(code, DataManager.getSignature());

            }
        });
        performUIComponent()
                .add(dialog)
                .show();
    }


    /**
     * 操作上传
     */
    private void uploadSign(final String code, final String path) {
        // An empty path means no saved image is available, so the loading started by the dialog
        // callback is hidden and the chain ends here.
        if (TextUtils.isEmpty(path)) {
            hideSimpleLoading();
            ToastUtil.show(mContext, "保存签名失败");
        } else {
            showSimpleLoading(false);
            // The emitted string is what gets sent as signatureKey; an empty value is treated as a
            // failed upload, the same as an error.
            PhotoUtils.getUploadObservable(path).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (!TextUtils.isEmpty(s)) {
                        saveSigntoServer(code, s);
                    } else {
                        hideSimpleLoading();
                        ToastUtil.show(SignatureEditActivity.this, "上传电子签名失败，请重试！");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    hideSimpleLoading();
                    ToastUtil.show(SignatureEditActivity.this, "上传电子签名失败，请重试！");
                }
            });
        }
    }


    /**
     * 调接口
     */
    private void saveSigntoServer(String code, String url) {
        // phone falls back to an empty string when no user record is held, so the request is still
        // sent.
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("signatureKey", url)
                .append("phone", DataManager.getUserCenter() != null ? DataManager.getUserCenter().getPhone() : "")
                .append("smsCode", code);
        HttpMethods.getInstance().mApi.postBody("app/api/v1/agreement/config/signature", HttpMethods.mGson.toJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // If the body is not valid JSON, the exception thrown here is routed by
                        // RxJava to the error consumer below, which also hides the loading.
                        JSONObject object = new JSONObject(s);
                        hideSimpleLoading();
                        // Only code 10000 counts as success and closes the screen; any other code
                        // leaves the driver on this screen and shows the server's message.
                        if (object.getInt("code") == 10000) {
                            ToastUtil.show(mContext, "签名修改成功");
                            finish();
                        } else {
                            ToastUtil.show(mContext, object.getString("message"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        ToastUtil.error(mContext, throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature_edit;
    }
}
