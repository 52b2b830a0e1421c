// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

import android.os.Parcel;

/**
 * An image: a local file path and/or a network url.
 */
public class ImageItem extends MediaResourceItem {

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        super(in);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
