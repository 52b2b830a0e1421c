// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

import android.os.Parcelable;

import com.heaven7.adapter.ISelectable;

/**
 * An image (or video) shown by the big-image browser: a local file or a network url.
 */
public interface IImageItem extends ISelectable, Parcelable {

    String getFilePath();

    String getUrl();

    boolean isVideo();
}
