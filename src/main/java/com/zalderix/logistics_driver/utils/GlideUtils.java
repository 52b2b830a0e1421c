package com.zalderix.logistics_driver.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalderix.common.utils.DimenUtil;

/**
 * Image loading of the app's screens, through Glide.
 */
public class GlideUtils {

    public static void loadImageView(ImageView imageView, String url) {
        loadImageView(imageView.getContext(), url, imageView);
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Round (circle-cropped) image, e.g. avatars and company logos. placeholder shows while
     * loading, error when the url is empty or fails.
     */
    public static void loadCircleImageViewLoading(Context context, String url, ImageView imageView,
                                                  int placeholder, int error) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(placeholder)
                .error(error)
                .fallback(error);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Image with rounded corners of cornerDp, cached on disk in original and resized form.
     * loadingRes shows while loading, failRes when loading fails and defaultRes when the url is
     * null.
     */
    public static void loadImageViewWithAllCache(Context context, String url, ImageView imageView,
                                                 int loadingRes, int failRes, int defaultRes, int cornerDp) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadingRes)
                .error(failRes)
                .fallback(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCorners(DimenUtil.dip2px(context, cornerDp)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
