// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.image;

import android.graphics.Bitmap;

/**
 * Transforms a loaded bitmap before it is shown.
 */
public interface BitmapTransformer {

    Bitmap transform(String key, ImageCachePool pool, Bitmap source, int width, int height);

    /**
     * @return an id for the transform, part of the cache key.
     */
    String getId();
}
