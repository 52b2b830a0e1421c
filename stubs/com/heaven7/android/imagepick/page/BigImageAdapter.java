// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager of full-size ImageViews, one per item, bound by {@link #onBindItem}. With
 * carouselAllTime the pages repeat without end.
 */
public abstract class BigImageAdapter<T> extends PagerAdapter {

    private final boolean mCarouselAllTime;
    private final List<T> mDatas;

    public BigImageAdapter(boolean carouselAllTime, List<T> data) {
        this.mCarouselAllTime = carouselAllTime;
        this.mDatas = data;
    }

    protected abstract void onBindItem(ImageView iv, int position, T item);

    @Override
    public int getCount() {
        int size = mDatas != null ? mDatas.size() : 0;
        return mCarouselAllTime && size > 0 ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position % mDatas.size();
        ImageView iv = new ImageView(container.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onBindItem(iv, realPosition, mDatas.get(realPosition));
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
