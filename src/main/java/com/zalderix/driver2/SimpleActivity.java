/*
 * Generic host for a single Fragment whose class name travels in the launch extras under
 * "fragment_name". On first creation the fragment is built with all the extras as its arguments
 * and added with its class name as its tag. Every later callback finds it again by that tag.
 * Activity results, permission results, new intents and back presses are passed on to it; the last
 * two only reach it when it implements IFragmentCallback.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tubb.smrv.R;
import com.xuexiang.xui.XUI;

/**
 * 用于承载Fragment的通用activity
 */
public class SimpleActivity extends BaseActivity {
    private static final String TAG = "SimpleActivity";
    private static final String EXT_FRAGMENT_NAME = "fragment_name";
    private String mFragmentName;

    /**
     * Callers can add their own extras to this bundle. The whole extras set becomes the fragment's
     * arguments, so those extras reach the fragment too.
     */
    public static Bundle createBundle(String fragmentName) {
        Bundle args = new Bundle();
        args.putString(EXT_FRAGMENT_NAME, fragmentName);
        return args;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is delivered straight to the fragment found by its tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        XUI.initTheme(this);
        Bundle arguments = getIntent().getExtras();
        // Read on every creation so that lookups by tag keep working after the activity is
        // recreated.
        mFragmentName = arguments.getString(EXT_FRAGMENT_NAME);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.simple_content, Fragment.instantiate(this, mFragmentName, arguments),
                            mFragmentName).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, and the fragment's arguments
        // are replaced with those same extras.
        setIntent(intent);
        Fragment f = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        f.setArguments(intent.getExtras());
        if (f instanceof IFragmentCallback) {
            ((IFragmentCallback) f).onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        // The activity handles the back press unless the fragment implements IFragmentCallback and
        // its onBackPressed returns true.
        if (!(f instanceof IFragmentCallback) || !((IFragmentCallback) f).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple;
    }

    public interface IFragmentCallback {
        /**
         * @return true 如果activity不需要调用onBackPressed()
         */
        boolean onBackPressed();

        /**
         * Called after the fragment's arguments have already been replaced with the new intent's
         * extras.
         */
        void onNewIntent(Intent intent);
    }
}
