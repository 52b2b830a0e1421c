// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

import android.os.Parcel;

import com.heaven7.adapter.BaseSelector;

/**
 * A media resource: a local file path and/or a network url.
 */
public class MediaResourceItem extends BaseSelector implements IImageItem {

    private String filePath;
    private String url;
    private boolean video;

    public MediaResourceItem() {
    }

    protected MediaResourceItem(Parcel in) {
        this.filePath = in.readString();
        this.url = in.readString();
        this.video = in.readByte() == 1;
        setSelected(in.readByte() == 1);
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeByte(video ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelected() ? (byte) 1 : (byte) 0);
    }

    public static final Creator<MediaResourceItem> CREATOR = new Creator<MediaResourceItem>() {
        @Override
        public MediaResourceItem createFromParcel(Parcel source) {
            return new MediaResourceItem(source);
        }

        @Override
        public MediaResourceItem[] newArray(int size) {
            return new MediaResourceItem[size];
        }
    };
}
