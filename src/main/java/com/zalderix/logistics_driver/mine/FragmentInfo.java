package com.zalderix.logistics_driver.mine;

import androidx.fragment.app.Fragment;

/**
 * A tab's fragment and whether it has been added to the fragment manager yet.
 */
public class FragmentInfo {
    private Fragment fragment;
    private boolean add;

    public FragmentInfo(Fragment fragment, boolean add) {
        this.fragment = fragment;
        this.add = add;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
