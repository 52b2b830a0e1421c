// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.image;

import android.content.Context;

/**
 * The image-loading component of an activity.
 */
public interface AppImageComponent {

    void setPauseWork(boolean pause);

    ImageCachePool getBitmapPool(Context context);
}
