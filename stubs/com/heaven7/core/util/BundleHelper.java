// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Builds a Bundle with chained puts.
 */
public class BundleHelper {

    private final Bundle mBundle = new Bundle();

    public BundleHelper putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleHelper putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public BundleHelper putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
