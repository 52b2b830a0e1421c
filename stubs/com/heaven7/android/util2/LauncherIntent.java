// Stand-in for the heaven7 android-util2 library, which no registry serves: written from the app's calls.
package com.heaven7.android.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * An Intent that remembers the context it starts from. The app names its extras "arg1".."arg5";
 * they are stored under exactly those keys and read back with the plain Intent getters.
 */
public class LauncherIntent extends Intent {

    private Context mContext;

    private LauncherIntent() {
    }

    public void startActivity() {
        if (!(mContext instanceof Activity)) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(this);
    }

    /**
     * The context given to {@link Builder#setClass(Context, Class)} must be an Activity.
     */
    public void startActivityForResult(int requestCode) {
        ((Activity) mContext).startActivityForResult(this, requestCode);
    }

    public static class Builder {

        private final LauncherIntent mIntent = new LauncherIntent();

        public Builder setClass(Context context, Class<?> target) {
            mIntent.mContext = context;
            mIntent.setClass(context, target);
            return this;
        }

        public Builder putExtra(String key, String value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, Bundle value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, boolean value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, int value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public Builder putExtra(String key, Parcelable value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public LauncherIntent build() {
            return mIntent;
        }
    }
}
