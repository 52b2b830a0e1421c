/*
 * Per-activity helper that records the default display's size in pixels at construction and swaps
 * fragments into a container, optionally reusing one instance per tag. A tagged replace looks in
 * the cache and creates the fragment only the first time that tag is used, so later replaces with
 * the same tag show the same instance and getFragment can return it. An untagged replace always
 * builds a new instance that is never cached.
 */
package com.zalderix.driver2.common;

import android.util.ArrayMap;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalderix.driver2.BaseActivity;

public final class ContextHelper {

    private final BaseActivity activity;
    public final int width;
    public final int height;
    private final ArrayMap<String, Fragment> mFragmentMap = new ArrayMap<>(3);

    public ContextHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;
        DisplayMetrics dm = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void replaceFragment(int layoutId, Class<? extends Fragment> fragmentClass) {
        replaceFragment(null, layoutId, fragmentClass);
    }

    public void replaceFragment(String tag, int layoutId, Class<? extends Fragment> fragmentClass) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment frg = null;
        try {
            if (tag != null) {
                frg = mFragmentMap.get(tag);
                if (frg == null) {
                    // newInstance needs an accessible no-argument constructor; the reflective
                    // failures are rethrown unchecked.
                    frg = fragmentClass.newInstance();
                    mFragmentMap.put(tag, frg);
                }
            } else {
                frg = fragmentClass.newInstance();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        manager.beginTransaction().replace(layoutId, frg, tag).commit();
    }

    public <T extends Fragment> T getFragment(String tag) {
        return (T) mFragmentMap.get(tag);
    }
}
