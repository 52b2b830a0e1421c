/*
 * Shows the signed-in user's phone number and round avatar from the cached user center, or sends
 * the user to login when nothing is cached. Views are bound in initView and released in
 * onDestroyView.
 */
package com.zalderix.logistics_driver.mine;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.ui.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;

public class MineCheckingFragment extends BaseFragment {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    Unbinder unbinder;

    @Override
    protected void initView() {
        // getView() must already return the inflated layout, and the stored unbinder is what
        // onDestroyView relies on.
        unbinder = ButterKnife.bind(this, getView());

        ResUserCenter userCenter = DataManager.getUserCenter();
        if (userCenter != null) {
            tvPhone.setText(userCenter.getPhone());
            // The same drawable serves as both placeholder and error image, so a missing or
            // failing photo looks the same.
            GlideUtils.loadCircleImageViewLoading(getContext(), userCenter.getPhoto(), ivIcon, R.drawable.driver_img_not_pass,R.drawable.driver_img_not_pass);
        } else {
            ActivityUtil.toLogin(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on initView having run; unbinder is set only there.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_checking;
    }

}
