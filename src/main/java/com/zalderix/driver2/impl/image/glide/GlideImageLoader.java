/*
 * Carries settings for an image loader: activity, bitmap transformers, target width and height,
 * and cache flags. They are collected in the nested Builder and copied across once by build().
 * Each field can only be read back through its getter, because the loader has no setters. Width
 * and height stay 0 when their setters are not called.
 */
package com.zalderix.driver2.impl.image.glide;

import android.widget.ImageView;

import com.zalderix.driver2.BaseActivity;
import com.heaven7.android.component.image.BitmapTransformer;
import com.heaven7.core.util.ViewHelper;

public class GlideImageLoader implements ViewHelper.IImageLoader {

    private static final String TAG = "GlideImageLoader";

    private BaseActivity mActivity;
    private BitmapTransformer[] transformers;
    private int width;
    private int height;
    private int cacheFlags;

    /**
     * Only a builder can create the loader. The transformer array reference is stored as it is,
     * not copied.
     */
    protected GlideImageLoader(Builder builder) {
        this.transformers = builder.transformers;
        this.mActivity = builder.mActivity;
        this.width = builder.width;
        this.height = builder.height;
        this.cacheFlags = builder.cacheFlags;
    }

    public BitmapTransformer[] getTransformers() {
        return transformers;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCacheFlags() {
        return cacheFlags;
    }

    @Override
    public void load(String url, ImageView iv) {

    }

    public static class Builder {
        private BaseActivity mActivity;
        private BitmapTransformer[] transformers;
        private int width;
        private int height;
        /**
         * Cache flags start at 2 when setCacheFlags is not called.
         */
        private int cacheFlags = 2;

        public Builder setTransformers(BitmapTransformer[] transformers) {
            this.transformers = transformers;
            return this;
        }

        public Builder setTransformer(BitmapTransformer transformer) {
            // Replaces any array set earlier with a one-element array. Whichever of setTransformer
            // or setTransformers is called last wins.
            transformers = new BitmapTransformer[]{transformer};
            return this;
        }

        public Builder setActivity(BaseActivity mActivity) {
            this.mActivity = mActivity;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCacheFlags(int cacheFlags) {
            this.cacheFlags = cacheFlags;
            return this;
        }

        /**
         * Nothing is checked here, so a null activity or zero size passes through. Each call makes
         * a new loader from the builder's current values.
         */
        public GlideImageLoader build() {
            return new GlideImageLoader(this);
        }
    }
}
