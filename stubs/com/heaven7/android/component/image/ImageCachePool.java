// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.image;

import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps.
 */
public interface ImageCachePool {

    void trimMemory(int level);

    void clearMemory();

    /**
     * @return a reusable bitmap of that size and config, or null.
     */
    Bitmap get(String key, int width, int height, Bitmap.Config config);
}
