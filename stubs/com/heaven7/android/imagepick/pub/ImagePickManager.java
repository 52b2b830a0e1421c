// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

/**
 * Entry point of the image-pick library.
 */
public final class ImagePickManager {

    private static final ImagePickManager INSTANCE = new ImagePickManager();

    private final ImagePickDelegate mDelegate = new ImagePickDelegate();

    private ImagePickManager() {
    }

    public static ImagePickManager get() {
        return INSTANCE;
    }

    public ImagePickDelegate getImagePickDelegate() {
        return mDelegate;
    }
}
