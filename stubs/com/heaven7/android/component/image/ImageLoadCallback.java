// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Events of one image load.
 */
public interface ImageLoadCallback {

    void onLoadStarted(String filePath, Drawable placeholder);

    void onLoadComplete(String filePath, Bitmap result);

    void onLoadFailed(String filePath, Exception e, Drawable errorDrawable);

    void onLoadGifComplete(String filePath, Drawable gif);
}
