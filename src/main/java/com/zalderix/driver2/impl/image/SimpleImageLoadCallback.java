/*
 * Implements every ImageLoadCallback event (start, complete, failed, gif complete) with an empty
 * body. It can be passed where no notification is wanted, or subclassed to override only some
 * events.
 */
package com.zalderix.driver2.impl.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.heaven7.android.component.image.ImageLoadCallback;

public class SimpleImageLoadCallback implements ImageLoadCallback {
    @Override
    public void onLoadStarted(String filePath, Drawable placeholder) {

    }

    @Override
    public void onLoadComplete(String filePath, Bitmap result) {

    }

    @Override
    public void onLoadFailed(String filePath, Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onLoadGifComplete(String filePath, Drawable gif) {

    }
}
