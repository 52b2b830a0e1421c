/*
 * Installs a downloadable package of hybrid files. update downloads a zip from url on the io
 * scheduler, then on the computation scheduler unZipFile writes it to hybrid/<key>.zip under the
 * app's root directory and extracts it into hybrid/<key>. Only after extraction returns are the
 * url and the version recorded in the default cache, under key and key plus VERSION_SUFFIX. A
 * failed download or unzip is only logged and leaves the previous entries in place.
 */
package com.zalderix.hybrid.core;

import android.content.Context;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.FileUtil;
import com.zalderix.common.utils.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

public class HybridService {

    private static final String TAG = HybridService.class.getCanonicalName();

    public static final String CACHE_PATH = "hybrid";
    /** Appended to a package's key to name the cache entry that holds its installed version. */
    public static final String VERSION_SUFFIX = "_version";

    public static void update(final Context context, final String key, final String version, final String url) {
        HttpMethods.getInstance().mApi

                .download(url)

                .subscribeOn(Schedulers.io())

                .observeOn(Schedulers.computation())

                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        unZipFile(context, body, key);
                        CacheUtil.get(context).put(key, url);
                        CacheUtil.get(context).put(key + VERSION_SUFFIX, version);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        LogUtil.e(TAG, t);
                    }
                });
    }

    private static void unZipFile(Context context, ResponseBody body, String key) {
        File cacheDir = new File(FileUtil.getRootDir(context), CACHE_PATH);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File zipFile = FileUtil.rebuildFile(cacheDir, key + ".zip");
        FileUtil.writeFile(zipFile, body);
        File unzipFolder = new File(cacheDir, key);
        // The folder is cleared when it already exists, so files from an earlier package do not
        // survive into the new one.
        if (unzipFolder.exists()) {
            FileUtil.clearFolder(unzipFolder);
        }else
            unzipFolder.mkdirs();
        FileUtil.unZipApache(zipFile.getAbsolutePath(), unzipFolder.getAbsolutePath());
    }

}
