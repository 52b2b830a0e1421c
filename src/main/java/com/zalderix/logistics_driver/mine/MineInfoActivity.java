/*
 * Shows the activity_mine_info layout and does no other setup, because onInitialize is empty.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;

import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;

public class MineInfoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {

    }
}
