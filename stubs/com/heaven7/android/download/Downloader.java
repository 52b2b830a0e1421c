// Stand-in for the heaven7 download library (com.heaven7.android.download), which no registry serves: written from the app's calls.
package com.heaven7.android.download;

import android.content.Context;

import com.heaven7.java.base.util.Scheduler;

import okhttp3.OkHttpClient;

/**
 * Global set-up of the download library: the HTTP client (OkHttp) that every
 * {@link DownloadHelper} downloads with. Each DownloadHelper gets its own context and scheduler,
 * so this stand-in keeps neither of the arguments of {@link #init}.
 */
public final class Downloader {

    private static OkHttpClient sClient;

    private Downloader() {
    }

    public static synchronized void init(Context context, Scheduler scheduler) {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
    }

    static synchronized OkHttpClient getHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
