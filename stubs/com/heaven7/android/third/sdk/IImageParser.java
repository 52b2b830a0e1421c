// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk;

import android.graphics.Bitmap;

/**
 * Loads an image (file path or url) scaled to fit the given size; used for share thumbnails.
 */
public interface IImageParser {

    Bitmap parse(String url, int width, int height);
}
