// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
// Network images are fetched with OkHttp.
package com.heaven7.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Decodes an image from an http(s) url or a local file path into a bitmap no larger than the
 * given size (the aspect ratio is kept). Call it off the main thread.
 */
public class ImageParser {

    private static OkHttpClient sClient;

    private final int mMaxWidth;
    private final int mMaxHeight;

    public ImageParser(int maxWidth, int maxHeight) {
        this.mMaxWidth = maxWidth;
        this.mMaxHeight = maxHeight;
    }

    /**
     * @return the bitmap, or null when the image can't be loaded or decoded.
     */
    public Bitmap parseToBitmap(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            byte[] data = download(url);
            return data != null ? decode(null, data) : null;
        }
        return decode(url, null);
    }

    private Bitmap decode(String path, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode0(path, data, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= mMaxWidth && options.outHeight / (sample * 2) >= mMaxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode0(path, data, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= mMaxWidth && h <= mMaxHeight) {
            return bitmap;
        }
        float scale = Math.min(mMaxWidth / (float) w, mMaxHeight / (float) h);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static Bitmap decode0(String path, byte[] data, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] download(String url) {
        synchronized (ImageParser.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
        }
        try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (IOException e) {
            Logger.w("ImageParser", "download", url + " : " + e);
            return null;
        }
    }
}
