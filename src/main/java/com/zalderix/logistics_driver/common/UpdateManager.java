/*
 * Downloads a new APK version into the app's external downloads folder and hands it to an
 * installer, optionally behind a confirmation dialog that shows the release notes and live
 * progress. A call to update either shows or refreshes the dialog, whose OK button starts the
 * download, or downloads at once when no dialog is wanted. The download callback feeds progress to
 * the dialog and installs on success. On failure it either continues with the caller's follow-up
 * runnable or, for a forced update, retries once and then finishes every activity. The owning
 * activity must forward onActivityResult and call onDestroy so the download receivers and the
 * installer are released.
 */
package com.zalderix.logistics_driver.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.common.dialog.UpgradeDialog;
import com.zalderix.logistics_driver.entity.ResVersionInfo;
import com.zalderix.logistics_driver.main.ADActivity;
import com.zalderix.logistics_driver.utils.FileProviderUtils;
import com.heaven7.android.download.ApkInstaller;
import com.heaven7.android.download.DownloadHelper;
import com.heaven7.android.download.DownloadTask;
import com.heaven7.android.download.SimpleDownloadCallback;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.FileUtils;
import com.heaven7.java.pc.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Request code the installer uses when it launches installation; results reaching
     * onActivityResult carry it.
     */
    private static final int REQ_INSTALL = 8424;
    private final boolean mShowDialog;
    private final DownloadHelper mDH;
    private final BaseActivity mActivity;
    private UpgradeDialog mUpdateDialog;
    /**
     * Request and follow-up runnable from the most recent update call; the dialog reads these when
     * clicked, so a later call replaces what an already open dialog will act on.
     */
    private ResVersionInfo mPendingRes;
    private Runnable mPendingNextRun;

    private ApkInstaller mInstaller;

    public UpdateManager(BaseActivity activity, boolean showDialog) {
        this.mShowDialog = showDialog;
        this.mActivity = activity;
        this.mDH = new DownloadHelper(activity, Schedulers.io());
        // Receivers are registered here, once per manager; both onDestroy and a successful
        // download unregister them again.
        this.mDH.registerAll();
    }

    public void update(ResVersionInfo res) {
        update(res, null);
    }

    public void update(final ResVersionInfo res, final Runnable nextRun) {
        // The installer is built lazily on the first update call and reused afterwards; until then
        // onActivityResult does nothing.
        if (mInstaller == null) {
            mInstaller = new ApkInstaller(mActivity, ADActivity.class) {
                @Override
                protected void onUpdateSuccess() {
                    // After installation succeeds the manager tears itself down first, then starts
                    // ADActivity in a new task with an extra asking it to finish the previously
                    // opened activities.
                    UpdateManager.this.onDestroy();

                    Intent intent = new Intent(mActivity, ADActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Constants.KEY_FINISH_PRE_ACTIVITIES, true);
                    mActivity.startActivity(intent);
                }
            };
        }
        if (mShowDialog) {
            mPendingRes = res;
            mPendingNextRun = nextRun;
            // The dialog is created once and reused while it lives; dismissUpdateDialog clears the
            // field, so the next call after a dismissal builds a new one.
            if (mUpdateDialog == null) {
                mUpdateDialog = new UpgradeDialog() {

                    @Override
                    public void onClickOk(View v) {
                        // Disables the OK button so repeated taps cannot start parallel downloads.
                        setUpdateEnabled(false);
                        doDownload((Application) mActivity.getApplication(),
                                mPendingRes.getDownloadUrl(), mPendingRes.isForceUpdate(), mPendingNextRun, false);
                    }

                    @Override
                    public void onClickDelete(View v) {
                        super.onClickDelete(v);
                        // Closing the dialog skips the update but still continues with the
                        // caller's follow-up.
                        if (mPendingNextRun != null)
                            mPendingNextRun.run();
                    }
                };
            }
            //noinspection ConstantConditions
            mUpdateDialog.setForce(res.isForceUpdate());
            mUpdateDialog.updateContent(res.getDescription());
            // A repeat call while the dialog is already showing only refreshes the force flag and
            // the text.
            if (!mUpdateDialog.isShown()) {
                mUpdateDialog.show(mActivity);
            }
        } else {
            // Without a dialog the download is always treated as optional, so a failure runs
            // nextRun instead of retrying or closing the app.
            doDownload((Application) mActivity.getApplication(),
                    res.getDownloadUrl(), false, nextRun, false);
        }
    }

    /**
     * Unregisters download receivers, closes the dialog and releases the installer; the
     * installer's success callback also calls this.
     */
    public void onDestroy() {
        mDH.unregisterAll();
        dismissUpdateDialog();
        if (mInstaller != null) {
            mInstaller.onDestroy();
        }
    }

    /**
     * Forwards activity results so the installer can react to its REQ_INSTALL request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstaller != null) {
            mInstaller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * closeAppWhenFailed marks the retry attempt of a forced update; every call from update passes
     * false.
     */
    private void doDownload(final Application app, final String downloadUrl,
                            final boolean forceUpdate,
                            final Runnable nextRun,
                            final boolean closeAppWhenFailed) {
        // The file is named from the URL via getSimpleFileName and stored under the app-specific
        // external downloads directory.
        final File saveFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                FileUtils.getSimpleFileName(downloadUrl));
        final DownloadTask task = new DownloadTask();
        task.setSavePath(saveFile.getAbsolutePath());
        task.setUrl(downloadUrl);
        mDH.download(task, new SimpleDownloadCallback(mDH) {
            @Override
            public void onPreDownload(Context mContext, DownloadTask task,
                                      DownloadManager.Request request) {
                super.onPreDownload(mContext, task, request);
            }

            @Override
            protected void onDownloadSuccess(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadSuccess", task.getUrl());
                // Makes the APK readable by all users, not only the owner, before the installer
                // opens it.
                setPermission(task.getSavePath());
                // A progress of 1 switches the dialog's button to its finished label.
                updateProgress(1f);
                // Stops listening for download events before handing the file over.
                getDownloadHelper().unregisterAll();
                // The installer receives a content URI from FileProviderUtils rather than a raw
                // file path.
                Uri uriForFile = FileProviderUtils.getUriForFile(context, task.getSavePath());
                Logger.d(TAG, "onDownloadSuccess uriForFile", uriForFile.toString());
                mInstaller.install(uriForFile, REQ_INSTALL);
            }

            @Override
            protected void onDownloadPending(Context context, DownloadTask task) {
                super.onDownloadPending(context, task);
                Logger.d(TAG, "onDownloadPending", task.getUrl());
            }

            @Override
            protected void onUnknownError(Context context, DownloadTask task) {
                // Unknown errors take the same failure path, including the forced-update retry.
                onDownloadFailed(context, task);
            }

            @Override
            protected void onDownloadFailed(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadFailed", task.getUrl());
                // Optional update: cancel the task, close the dialog and let the caller continue.
                if (!forceUpdate) {
                    getDownloadHelper().cancel(task.getId());
                    dismissUpdateDialog();
                    if (nextRun != null) nextRun.run();
                } else {
                    getDownloadHelper().cancel(task.getId());
                    if (!closeAppWhenFailed) {
                        // forced update: retry once, then close the app on a second failure
                        doDownload(app, downloadUrl, true, nextRun, true);
                    } else {
                        dismissUpdateDialog();
                        getDownloadHelper().unregisterAll();
                        // Reached only when the retry started above also fails; every activity
                        // tracked by the application's activity manager is finished.
                        app.getActivityManager().finishAll();
                    }
                }
            }

            @Override
            protected void onDownloadRunning(Context context, DownloadTask task) {
                // Fraction of bytes received; for example 3,000,000 of 12,000,000 bytes gives
                // 0.25, and the 1.0f factor makes the division floating-point.
                final float val = task.getDownloadBytes() * 1.0f / task.getTotalBytes();
                Logger.d(TAG, "onDownloadRunning", "update val = " + val);
                updateProgress(val);
            }

            @Override
            protected Disposable scheduleDelay(Runnable task, long delay) {
                // Delayed work from the download helper runs on RxJava's io scheduler after the
                // given number of milliseconds.
                final io.reactivex.disposables.Disposable disposable = io.reactivex.schedulers.Schedulers.io().
                        scheduleDirect(task, delay, TimeUnit.MILLISECONDS);
                // Wraps the RxJava handle in the download library's Disposable type so the
                // callback can cancel the delayed task.
                final Disposable o = new Disposable() {
                    @Override
                    public void dispose() {
                        disposable.dispose();
                    }
                };
                // The RxJava handle is also added to the activity's Retrofit Rx component, so it
                // is tracked alongside that component's other tasks.
                mActivity.getRetrofitRxComponent().addTask(disposable);
                return o;
            }
        });
    }

    private void setPermission(String filePath) {
        File file = new File(filePath);
        // A failure is only logged; installation still proceeds.
        if (!file.setReadable(true, false)) {
            Logger.d(TAG, "setPermission", "failed to set readable: " + filePath);
        }
    }

    private void updateProgress(final float val) {
        if (mUpdateDialog != null) {
            // Download callbacks can arrive off the main thread, so the dialog is updated through
            // runOnUiThread; without a dialog, progress is dropped.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUpdateDialog.updateDownloadProgress(val);
                }
            });
        }
    }

    private void dismissUpdateDialog() {
        // Reads the field into a local, dismisses, then clears the field so the next update builds
        // a new dialog and later progress calls are ignored.
        UpgradeDialog ud = mUpdateDialog;
        if (ud != null) {
            ud.dismiss();
            this.mUpdateDialog = null;
        }
    }
}
