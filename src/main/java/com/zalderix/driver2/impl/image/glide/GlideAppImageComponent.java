package com.zalderix.driver2.impl.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.image.ImageCachePool;

/**
 * The image component of an activity, on Glide: pausing pauses the activity's Glide requests, and
 * the bitmap pool is Glide's.
 */
public class GlideAppImageComponent implements AppImageComponent {

    private final Activity mActivity;

    public GlideAppImageComponent(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setPauseWork(boolean pause) {
        if (mActivity.isDestroyed()) {
            return;
        }
        if (pause) {
            Glide.with(mActivity).pauseRequests();
        } else {
            Glide.with(mActivity).resumeRequests();
        }
    }

    @Override
    public ImageCachePool getBitmapPool(Context context) {
        return new GlidePool(Glide.get(context));
    }

    private static class GlidePool implements ImageCachePool {
        private final Glide glide;

        GlidePool(Glide glide) {
            this.glide = glide;
        }

        @Override
        public void trimMemory(int level) {
            glide.trimMemory(level);
        }

        @Override
        public void clearMemory() {
            glide.clearMemory();
        }

        /**
         * A bitmap of that size and config from Glide's pool (a new one when the pool has none).
         */
        @Override
        public Bitmap get(String key, int width, int height, Bitmap.Config config) {
            return glide.getBitmapPool().get(width, height, config);
        }
    }
}
