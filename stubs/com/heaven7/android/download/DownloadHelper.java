// Stand-in for the heaven7 download library (com.heaven7.android.download), which no registry serves: written from the app's calls.
package com.heaven7.android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Scheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP (OkHttp) on a worker of the scheduler and reports to the
 * {@link SimpleDownloadCallback} of each task on the main thread. Reports are delivered only
 * between {@link #registerAll()} and {@link #unregisterAll()}; the transfers themselves go on.
 */
public class DownloadHelper {

    private static final int PENDING = 1;
    private static final int RUNNING = 2;
    private static final int SUCCESS = 3;
    private static final int FAILED = 4;
    private static final int UNKNOWN_ERROR = 5;

    private static final AtomicLong sNextId = new AtomicLong();

    private final Context mContext;
    private final Scheduler mScheduler;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Long, Download> mDownloads = new ConcurrentHashMap<>();
    private volatile boolean mRegistered;

    public DownloadHelper(Context context, Scheduler scheduler) {
        this.mContext = context;
        this.mScheduler = scheduler;
    }

    /** Starts delivering the reports of the downloads. */
    public void registerAll() {
        mRegistered = true;
    }

    /** Stops delivering the reports of the downloads. */
    public void unregisterAll() {
        mRegistered = false;
    }

    Scheduler getScheduler() {
        return mScheduler;
    }

    /** Gives the task its id and starts downloading its url to its save path. */
    public void download(DownloadTask task, SimpleDownloadCallback callback) {
        task.setId(sNextId.incrementAndGet());
        callback.onPreDownload(mContext, task, new DownloadManager.Request(Uri.parse(task.getUrl())));
        final Download download = new Download(task, callback);
        mDownloads.put(task.getId(), download);
        deliver(download, PENDING);
        mScheduler.newWorker().schedule(new Runnable() {
            @Override
            public void run() {
                download.execute();
            }
        });
    }

    /** Stops the download of the id (if still running) and deletes its file unless it completed. */
    public void cancel(long id) {
        Download download = mDownloads.remove(id);
        if (download != null) {
            download.cancel();
        }
    }

    private void deliver(final Download download, final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRegistered || download.cancelled) {
                    return;
                }
                SimpleDownloadCallback cb = download.callback;
                DownloadTask task = download.task;
                switch (state) {
                    case PENDING:
                        cb.onDownloadPending(mContext, task);
                        break;
                    case RUNNING:
                        cb.onDownloadRunning(mContext, task);
                        break;
                    case SUCCESS:
                        cb.onDownloadSuccess(mContext, task);
                        break;
                    case FAILED:
                        cb.onDownloadFailed(mContext, task);
                        break;
                    default:
                        cb.onUnknownError(mContext, task);
                        break;
                }
            }
        });
    }

    private class Download {
        final DownloadTask task;
        final SimpleDownloadCallback callback;
        volatile boolean cancelled;
        volatile boolean finished;
        volatile boolean succeeded;
        volatile Call call;
        volatile Disposable poll;

        Download(DownloadTask task, SimpleDownloadCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        void execute() {
            if (cancelled) {
                return;
            }
            final Call call;
            try {
                call = Downloader.getHttpClient().newCall(new Request.Builder().url(task.getUrl()).build());
            } catch (RuntimeException e) {
                finish(UNKNOWN_ERROR);
                return;
            }
            this.call = call;
            schedulePoll();
            File file = new File(task.getSavePath());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    finish(FAILED);
                    return;
                }
                task.setTotalBytes(body.contentLength());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("can't create dir " + dir);
                }
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        task.setDownloadBytes(done);
                    }
                }
                if (cancelled) {
                    file.delete();
                    return;
                }
                if (task.getTotalBytes() < 0) {
                    task.setTotalBytes(done);
                }
                succeeded = true;
                finish(SUCCESS);
            } catch (IOException e) {
                if (!cancelled) {
                    finish(FAILED);
                }
            } catch (RuntimeException e) {
                if (!cancelled) {
                    finish(UNKNOWN_ERROR);
                }
            }
        }

        void finish(int state) {
            finished = true;
            stopPoll();
            deliver(this, state);
        }

        /** Reports progress every POLL_INTERVAL ms until the download ends. */
        void schedulePoll() {
            poll = callback.scheduleDelay(new Runnable() {
                @Override
                public void run() {
                    if (finished || cancelled) {
                        return;
                    }
                    if (task.getTotalBytes() > 0) {
                        deliver(Download.this, RUNNING);
                    }
                    schedulePoll();
                }
            }, SimpleDownloadCallback.POLL_INTERVAL);
        }

        void stopPoll() {
            Disposable d = poll;
            if (d != null) {
                d.dispose();
            }
        }

        void cancel() {
            cancelled = true;
            stopPoll();
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            if (!succeeded && task.getSavePath() != null) {
                new File(task.getSavePath()).delete();
            }
        }
    }
}
