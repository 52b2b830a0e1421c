// Stand-in for MMKV (com.tencent:mmkv), which is served but ships only Android native libraries
// (libmmkv.so) that a desktop JVM cannot load: written from the app's calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store. {@link #initialize(Context)} must run first; the default instance keeps its
 * values in the app's private SharedPreferences file "mmkv.default".
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context sContext;
    private static MMKV sDefault;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        this.mPrefs = prefs;
    }

    /**
     * @return the folder the store lives in
     */
    public static synchronized String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getParent() + "/shared_prefs";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    /**
     * @return the stored string, or null when the key has none
     */
    public String decodeString(String key) {
        return mPrefs.getString(key, null);
    }
}
