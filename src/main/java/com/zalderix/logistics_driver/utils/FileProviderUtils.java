package com.zalderix.logistics_driver.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uri of a local file for other apps (e.g. the package installer). From Android N a
 * file:// uri may not leave the app, so the FileProvider "<package>.fileprovider" serves it.
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
