/*
 * Shows the stored phone number and avatar to a driver who is not yet certified. It offers two
 * actions: contacting support, or starting certification through CertifyUtil. The submit button is
 * disabled on tap and re-enabled only in onResume.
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

public class MineNoCertificationFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    Unbinder unbinder;


    @Override
    public void onInitialize(Context context, Bundle bundle) {
        initView();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        ResUserCenter resUserCenter = DataManager.getUserCenter();
        // With no stored data, the views keep their layout defaults. There is no redirect to login
        // here.
        if (resUserCenter != null) {
            tvPhone.setText(resUserCenter.getPhone());
            // The same drawable serves as both the loading image and the fallback image.
            GlideUtils.loadCircleImageViewLoading(getContext(), resUserCenter.getPhoto(),
                    ivIcon, R.drawable.driver_img_not_pass, R.drawable.driver_img_not_pass);
        }

    }

    @Override
        public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables submit on every resume, undoing the disable from a previous tap.
        tvSubmit.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_nocertification;
    }

    /**
     * Both ids route to this one handler, and view.getId() chooses the branch.
     */
    @OnClick({R.id.tv_submit,R.id.tv_contact,})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_contact:
                ActivityUtil.to400Call(getContext());
                break;
            case R.id.tv_submit:
                // Disabling submit blocks a second request while one is in progress. The callback
                // only hides the loading view, so the button stays disabled until the next
                // onResume.
                tvSubmit.setEnabled(false);
                this.showSimpleLoading(false);
                CertifyUtil.setCertInfo(getContext(), new CertInfoHandleCallBack() {
                    @Override
                    public void handleMessage() {
                        hideSimpleLoading();
                    }
                });
                break;
            // No other ids are bound to this handler.
            default:

        }
    }
}
