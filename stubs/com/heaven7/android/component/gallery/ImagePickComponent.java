// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.gallery;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Picks images from the gallery or the camera. The activity forwards its results to
 * {@link #onActivityResult(Activity, int, int, Intent)}.
 */
public interface ImagePickComponent {

    void startPickFromGallery(Activity activity, PickOption option, Callback callback);

    void startPickFromCamera(Activity activity, PickOption option, Callback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    interface Callback {
        /**
         * @param files the paths of the picked image files
         */
        void onPickResult(Activity activity, List<String> files);
    }
}
