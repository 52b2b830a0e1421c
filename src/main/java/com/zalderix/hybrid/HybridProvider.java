/*
 * Exposes a small key/value store as a ContentProvider at authority com.zalderix.provider, path
 * hybrid, backed by CacheUtil. insert takes the key and value columns from ContentValues and
 * stores the value under a prefixed key. query reads the key from selectionArgs and returns a
 * one-row cursor with the key and its cached string. Both paths prefix through buildKey, so their
 * keys line up. delete, update and getType do nothing and return 0 or null.
 */
package com.zalderix.hybrid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalderix.common.utils.CacheUtil;

public class HybridProvider extends ContentProvider {

    public static final String CLOUMN_KEY = "provider_hybrid_key";
    public static final String CLOUMN_VALUE = "provider_hybrid_value";
    public static final String AUTHORITY = "com.zalderix.provider";
    public static final String PATH = "hybrid";
    private static final int PATH_CODE = 100;
    /**
     * Constructed with -1, so match returns -1 for any URI except the registered path, and query
     * and insert throw IllegalArgumentException for those.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    static {
        sUriMatcher.addURI(AUTHORITY, PATH, PATH_CODE);
    }


    @Override
    public boolean onCreate() {

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = sUriMatcher.match(uri);
        if (code != PATH_CODE) {
            throw new IllegalArgumentException("uri not found");
        }

        // The column order must match the row array added below; the capacity is 1 because exactly
        // one row is returned.
        MatrixCursor cursor = new MatrixCursor(new String[]{CLOUMN_KEY, CLOUMN_VALUE}, 1);
        CacheUtil cacheUtil = CacheUtil.get(getContext());
        // Only the first selection argument is used and selection is ignored; a null selectionArgs
        // throws NullPointerException and an empty one throws ArrayIndexOutOfBoundsException.
        String key = selectionArgs[0];
        // The row shows the caller's unprefixed key, while the cache lookup uses the prefixed one.
        cursor.addRow(new String[]{key, cacheUtil.getAsString(buildKey(key))});

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = sUriMatcher.match(uri);
        if (code != PATH_CODE) {
            throw new IllegalArgumentException("uri not found");
        }

        String key = values.getAsString(CLOUMN_KEY);
        String value = values.getAsString(CLOUMN_VALUE);
        CacheUtil cacheUtil = CacheUtil.get(getContext());
        cacheUtil.put(buildKey(key), value);
        // No row URI is produced, so callers always receive null.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


    public static final String buildKey(String key) {
        // For example, buildKey("token") yields "provider_hybrid_keytoken".
        return CLOUMN_KEY + key;
    }
}
