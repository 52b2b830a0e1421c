/*
 * Shows the signed-in user's display name and avatar from DataManager, or opens the login screen
 * when no user-center data is stored. The display name falls back from the full name, to the phone
 * number, to a fixed text.
 */
package com.zalderix.logistics_driver.mine;

import android.text.TextUtils;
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

public class MineOtherFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Although named tvName, this field is bound to R.id.tv_phone and shows the name.
     */
    @BindView(R.id.tv_phone)
    TextView tvName;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_other;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        ResUserCenter data = DataManager.getUserCenter();
        if (data != null) {
            String name = data.getFullName();
            // Example: if the full name is empty and the phone is null, the phone fallback is also
            // empty, so the next line uses the fixed "暂无信息" text.
            if (TextUtils.isEmpty(name)) {
                name = data.getPhone();
            }
            name = TextUtils.isEmpty(name) ? "暂无信息" : name;
            tvName.setText(name);
            GlideUtils.loadCircleImageViewLoading(getContext(), data.getPhoto(), ivIcon,
                    R.drawable.driver_img_not_pass, R.drawable.driver_img_not_pass);

        } else {
            // Without stored data there is nothing to show, so the user is sent to login.
            ActivityUtil.toLogin(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
