// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager of fragments, one per {@link FragmentData}; the page title is {@link FragmentData#title}.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<FragmentData> mDatas;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<FragmentData> list) {
        super(fm);
        this.mFragmentManager = fm;
        this.mDatas = list;
    }

    public List<FragmentData> getFragmentDatas() {
        return mDatas;
    }

    /** The fragment of the page, or null while the page has not been created. */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentData data = mDatas.get(position);
        Fragment fragment = mFragmentManager.getFragmentFactory()
                .instantiate(data.clazz.getClassLoader(), data.clazz.getName());
        fragment.setArguments(data.args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).title;
    }

    /** One page: its title, fragment class and fragment arguments. */
    public static class FragmentData {
        public String title;
        public Class<? extends Fragment> clazz;
        public Bundle args;

        public FragmentData(String title, Class<? extends Fragment> clazz, Bundle args) {
            this.title = title;
            this.clazz = clazz;
            this.args = args;
        }
    }
}
