// Stand-in for the heaven7 download library (com.heaven7.android.download), which no registry serves: written from the app's calls.
package com.heaven7.android.download;

import android.app.DownloadManager;
import android.content.Context;

import com.heaven7.java.base.util.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Told about one download of a {@link DownloadHelper}, on the main thread. Every hook does
 * nothing unless overridden. While the file transfers, {@link #onDownloadRunning} is called about
 * every {@link #POLL_INTERVAL} ms, timed through {@link #scheduleDelay}.
 */
public class SimpleDownloadCallback {

    /** Milliseconds between two progress reports. */
    public static final long POLL_INTERVAL = 500;

    private final DownloadHelper mHelper;

    public SimpleDownloadCallback(DownloadHelper helper) {
        this.mHelper = helper;
    }

    public DownloadHelper getDownloadHelper() {
        return mHelper;
    }

    /**
     * Called before the download starts, with a request describing it (url of the task) that
     * subclasses may inspect.
     */
    public void onPreDownload(Context context, DownloadTask task, DownloadManager.Request request) {
    }

    /** The download is queued and the transfer has not started yet. */
    protected void onDownloadPending(Context context, DownloadTask task) {
    }

    /** Progress: {@link DownloadTask#getDownloadBytes()} of {@link DownloadTask#getTotalBytes()}. */
    protected void onDownloadRunning(Context context, DownloadTask task) {
    }

    /** The file is complete at {@link DownloadTask#getSavePath()}. */
    protected void onDownloadSuccess(Context context, DownloadTask task) {
    }

    /** The server answered with an error or the transfer / the file failed. */
    protected void onDownloadFailed(Context context, DownloadTask task) {
    }

    /** The download stopped for an unexpected reason (for example a malformed url). */
    protected void onUnknownError(Context context, DownloadTask task) {
    }

    /** Runs the task after the delay (ms) on the helper's scheduler; used to time progress reports. */
    protected Disposable scheduleDelay(Runnable task, long delay) {
        return mHelper.getScheduler().newWorker().scheduleDelay(task, delay, TimeUnit.MILLISECONDS);
    }
}
