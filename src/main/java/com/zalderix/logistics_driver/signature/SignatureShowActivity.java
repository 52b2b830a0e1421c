/*
 * Shows the driver's current electronic signature, or a placeholder for creating one, and opens
 * the edit screen from either. The signature is fetched from the server on every onResume, so
 * coming back from the edit screen shows the newly saved image without extra wiring. The response
 * is mapped to a ResSign: a non-empty signatureUrl is loaded into the image view with Glide,
 * otherwise the placeholder is shown.
 */
package com.zalderix.logistics_driver.signature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResSign;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignatureShowActivity extends BaseActivity {
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.iv_signature)
    ImageView ivSignature;


    @Override
    public void onInitialize(final Context mContext, Bundle state) {
        //设置状态栏字体颜色
        CommonUtils.changeStatusTextColor(getWindow(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        HttpMethods.getInstance().mApi
                .get("app/api/v1/agreement/signature", MapUtil.empty())
                .map(new HttpFunc<ResSign>(new TypeToken<HttpResult<ResSign>>() {
                }.getType()))
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSign>() {
                    @Override
                    public void accept(ResSign result) throws Exception {
                        // A null result and a blank URL are both handled as having no signature.
                        if (result != null && !TextUtils.isEmpty(result.getSignatureUrl())) {
                            llNull.setVisibility(View.GONE);
                            Glide.with(SignatureShowActivity.this)
                                    .load(result.getSignatureUrl())
                                    .into(ivSignature);
                        }else{
                            llNull.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException is handled like an absent signature, so the
                        // placeholder is shown instead of an error toast; any other failure is
                        // reported.
                        if (throwable instanceof NullPointerException) {
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.error(SignatureShowActivity.this, throwable);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature_show;

    }


    /**
     * Tapping either the placeholder or the change link opens the same edit screen.
     */
    @OnClick({R.id.ll_null, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_null:
            case R.id.tv_change:
                ActivityUtil.toSigntureEdit(this);
                break;
        }
    }
}
