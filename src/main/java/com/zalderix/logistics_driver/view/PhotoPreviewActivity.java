/*
 * Builds its layout in code: a black FrameLayout with a full-screen ViewPager and a white page
 * counter pinned top-centre 40dp down. The photo list is read from the intent once, in onCreate,
 * and is shared by the pager adapter and the counter. The adapter makes one ImageView per page and
 * loads getPath() into it through Glide, and the page-change listener keeps the counter in step
 * with swipes.
 */
package com.zalderix.logistics_driver.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.logistics_driver.entity.PrePhotoInfo;

import java.util.ArrayList;

/**
 * Full-screen viewer of the images in "BUNDLE_VIP_LIST" (PrePhotoInfo paths or urls), swiped one
 * by one, starting at "EXTR_POSITION" (-1 = the first). A tap on an image closes it.
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    public static final String EXTR_POSITION = "EXTR_POSITION";
    public static final String BUNDLE_VIP_LIST = "BUNDLE_VIP_LIST";

    private ArrayList<PrePhotoInfo> mPhotos;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so getCount and showIndex can rely on a non-null
        // list.
        mPhotos = getIntent().getParcelableArrayListExtra(BUNDLE_VIP_LIST);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        // The default and any negative value, such as -1, become 0, the first photo.
        int position = Math.max(getIntent().getIntExtra(EXTR_POSITION, 0), 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = DimenUtil.dip2px(this, 40);
        root.addView(mTvIndex, lp);
        setContentView(root);

        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An index past the end is ignored and the pager stays on page 0; false jumps to the page
        // without a scroll animation.
        if (position < mPhotos.size()) {
            pager.setCurrentItem(position, false);
        }
        // No onPageSelected call comes for the page already current, so the counter is set
        // directly: with 3 photos and position 1 it shows "2/3".
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are 0-based, so page 0 of 3 reads "1/3"; an empty list shows no counter text.
        mTvIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the whole viewer, not just the page.
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads
            // stop when it is destroyed.
            Glide.with(PhotoPreviewActivity.this).load(mPhotos.get(position).getPath()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager keeps only the pages near the current one; removing the view here drops
            // pages that scroll out of range.
            container.removeView((View) object);
        }
    }
}
