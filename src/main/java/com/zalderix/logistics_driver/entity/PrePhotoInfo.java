/*
 * Parcelable holder of one image path, so that it can be put into an Intent or a Bundle.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.zalderix.logistics_driver.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image for PhotoPreviewActivity: a local path or url.
 */
public class PrePhotoInfo implements Parcelable {

    private String path;

    public PrePhotoInfo() {
    }

    protected PrePhotoInfo(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PrePhotoInfo> CREATOR = new Creator<PrePhotoInfo>() {
        @Override
        public PrePhotoInfo createFromParcel(Parcel in) {
            return new PrePhotoInfo(in);
        }

        @Override
        public PrePhotoInfo[] newArray(int size) {
            return new PrePhotoInfo[size];
        }
    };
}
