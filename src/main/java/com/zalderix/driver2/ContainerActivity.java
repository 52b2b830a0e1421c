/*
 * Hosts any Fragment chosen at launch. start and startResult put the fragment class name under
 * "arg1" and an argument Bundle under "arg2". onInitialize then creates that class by reflection,
 * gives it the bundle as its arguments and places it in the container view. The top background
 * view is sized to the system UI height, and the container is pushed down by the same amount. A
 * RESULT_OK from an activity started here becomes this activity's result and closes it.
 */
package com.zalderix.driver2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zalderix.common.utils.SystemConfig;
import com.heaven7.android.util2.LauncherIntent;
import com.huochaoduo.hcddriver.R;

public class ContainerActivity extends BaseActivity {

    @BindView(R.id.main_bg)
    View main_bg;

    public static void start(Activity activity, Class<? extends Fragment> fragmentClazz, Bundle extra) {
        new LauncherIntent.Builder()
                .setClass(activity, ContainerActivity.class)
                .putExtra("arg1", fragmentClazz.getName())
                .putExtra("arg2", extra)
                .build()
                .startActivity();
    }

    /**
     * Same extras as start, but launched for a result under requestCode.
     */
    public static void startResult(Activity activity, Class<? extends Fragment> fragmentClazz, Bundle extra, int requestCode) {
        new LauncherIntent.Builder()
                .setClass(activity, ContainerActivity.class)
                .putExtra("arg1", fragmentClazz.getName())
                .putExtra("arg2", extra)
                .build()
                .startActivityForResult(requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_container;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("arg2");
        String clazz = getIntent().getStringExtra("arg1");
        Fragment fragment;
        try {
            // The class needs a public no-argument constructor and must be a Fragment. Any
            // failure, such as an unknown name or a failed cast, is rethrown unchecked and ends
            // the launch.
            fragment = (Fragment) Class.forName(clazz).newInstance();
            fragment.setArguments(bundle);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(com.tubb.smrv.R.id.vg_container, fragment)
                .commitAllowingStateLoss();
        fixActionbarExtraHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置结果并结束activity
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Example: if h is 72, main_bg becomes 72 tall and the container's top margin grows by 72. The
     * margin is added to rather than set, so a second call shifts the container down by another h.
     */
    public void fixActionbarExtraHeight(){
        int h = SystemConfig.getSystemUIHeight(this);
        main_bg.getLayoutParams().height = h;
        View container = findViewById(com.tubb.smrv.R.id.vg_container);
        // The cast needs the container's layout params to be MarginLayoutParams; any other kind
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) container.getLayoutParams());
        lp.topMargin += h;
        container.requestLayout();
    }
}
