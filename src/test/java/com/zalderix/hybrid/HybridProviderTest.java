/*
 * Robolectric test that reaches the hybrid content provider through the application's
 * ContentResolver by its authority. It inserts one key/value row, then queries it back by key,
 * expecting the key in column 0 and the value in column 1.
 */
package com.zalderix.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HybridProviderTest {

    /** The provider declared in the manifest keeps a value inserted by key and gives it back on query. */
    @Test
    public void insertThenQueryByKey() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.zalderix.provider/hybrid");
        ContentValues values = new ContentValues();
        values.put(HybridProvider.CLOUMN_KEY, "city");
        values.put(HybridProvider.CLOUMN_VALUE, "唐山");
        resolver.insert(uri, values);
        // The selection is null and the key goes only in selectionArgs, so the provider has to
        // match on the arguments alone.
        try (Cursor cursor = resolver.query(uri, null, null, new String[]{"city"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("city", cursor.getString(0));
            assertEquals("唐山", cursor.getString(1));
        }
    }
}
