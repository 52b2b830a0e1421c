/*
 * Shows a driver whose certification was refused: the refusal opinion, the phone number and the
 * avatar, all taken from stored user-center data. With no stored data it opens login. Tapping
 * submit disables the button, shows a loading view and calls CertifyUtil.setCertInfo. That call's
 * callback opens the user-info screen. onResume re-enables the button.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;

public class MineRefusedFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    Unbinder unbinder;

    @Override
    public void onInitialize(Context context, Bundle bundle) {
        initView();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        ResUserCenter resUserCenter = DataManager.getUserCenter();
        if (resUserCenter != null) {
            // The opinion text comes from the cert part of the stored data, not from the top
            // level.
            ResUserCenter.CertBean certBean = resUserCenter.getCert();
            tvReason.setText(certBean.getOpinion());
            tvPhone.setText(resUserCenter.getPhone());
            GlideUtils.loadCircleImageViewLoading(getContext(), resUserCenter.getPhoto(),
                    ivIcon, R.drawable.driver_img_not_pass, R.drawable.driver_img_not_pass);
        } else {
            // With no stored data, the user is sent to the login screen.
            ActivityUtil.toLogin(getContext());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables submit when returning, for example from the user-info screen that the submit
        // callback opens.
        tvSubmit.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_refused;
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_submit:
                // Disabled before the request starts, so repeated taps cannot start a second
                // CertifyUtil call.
                tvSubmit.setEnabled(false);
                this.showSimpleLoading(false);
                CertifyUtil.setCertInfo(getContext(), new CertInfoHandleCallBack() {
                    @Override
                    public void handleMessage() {
                        // Navigates to user info first, then hides the loading view.
                        ActivityUtil.toUserInfo(getContext());
                        hideSimpleLoading();
                    }
                });
                break;
            default:

        }




    }
}
