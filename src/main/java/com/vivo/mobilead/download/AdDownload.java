/*
 * Tracks one advertised app from download through install. It starts or resumes a download-manager
 * task for the app's URL and package, mirrors the manager's status callbacks into mStatus, and
 * pushes matching labels to every attached AdInstallView on the UI thread. A failed download
 * schedules a retry runnable that starts a fresh task after 15 seconds, up to four times, before
 * cancelling and removing this entry from AdDownloadManager by package name. After a size-checked
 * success it launches the system installer and ends the install on an install callback, a
 * 15-minute timeout or toFront, then reports success or failure.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.provider.VIVOFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import encoded.encoded.encoded.strings.strings.StringDecoder;
import encoded.encoded.encoded.strings.strings.ByteStringDecoder;

public class AdDownload {

    /**
     * Delay before the retry runnable runs after a failed download: 15 * 1000 ms is 15 seconds.
     */
    private static final long INTERVAL = 15 * 1000;

    /**
     * Download-manager task id used by cancel, pause and resume; set either by start's lookup of
     * an existing task or by doStart creating a new one.
     */
    private long mDownloadId;
    private String mUrl;
    private String mPkgName;
    private String mAppName;
    private String mIconUrl;
    private ADItemData mAdItemData;

    /**
     * Copy-on-write list so the UI-thread loops can iterate while other threads add or remove
     * views without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdInstallView> mViews = new CopyOnWriteArrayList<>();
    /**
     * Number of retry runs since the last cancel; cancel resets it to 0.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);

    private int mStatus = Downloads.Impl.STATUS_PENDING;
    /**
     * Click guards: each is set when click issues a request, and downloadStatusChanged clears the
     * start, resume and pause guards once the manager reports a new status.
     */
    private final AtomicBoolean mAtomicInstall = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicResume = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicPause = new AtomicBoolean(false);
    private final AtomicBoolean mAtomicStart = new AtomicBoolean(false);

    /**
     * Install phases kept in mInstallStatus, separate from the download status, and combined with
     * it in getDownloadStatus.
     */
    private static final int NO_INSTALL = 0;
    private static final int INSTALLING = 1;
    private static final int INSTALLED = 2;

    private int mInstallStatus = NO_INSTALL;

    /**
     * Values passed to the resume and start-download reports; click overwrites them when it
     * resumes or starts a download.
     */
    private int mClickArea = 9;
    private int mPopup = 1;

    /**
     * Request id made once per instance and attached to the download reports so they can be
     * matched together.
     */
    private String mTaskId;

    /**
     * Per-instance guards so each of the start, failed and success download reports is sent once;
     * a repeated call returns early.
     */
    private volatile boolean isReportStart = false;
    private volatile boolean isReportFailed = false;
    private volatile boolean isReportSuccess = false;

    /**
     * With null data every field keeps its default, including a null task id; with no
     * NormalAppInfo only the URL, icon, name and package stay null.
     */
    public AdDownload(ADItemData data) {
        if (data == null) {
            return;
        }
        mAdItemData = data;
        NormalAppInfo normalAppInfo = data.getNormalAppInfo();
        if (normalAppInfo != null) {
            mUrl = normalAppInfo.getDownloadUrl();
            mIconUrl = normalAppInfo.getIconUrl();
            mAppName = normalAppInfo.getName();
            mPkgName = normalAppInfo.getAppPackage();
        }
        mTaskId = MD5Util.createReqId();
    }

    /**
     * Retry step scheduled by downloadFailed. incrementAndGet yields 1 to 4 on the first four
     * runs, each starting a new task; the fifth run sees 5 and gives up.
     */
    private SafeRunnable mRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (mRetryCount.incrementAndGet() <= 4) {
                reStart();
            } else {
                // Label and toast changes are posted to the UI thread because this runnable runs
                // from the delayed task executor.
                ThreadUtils.uiExecute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdInstallView view : mViews) {
                            view.setInstallText(ByteStringDecoder.decrypt(new byte[]{}, 59));
                        }
                        showFailToast(mAppName);
                    }
                });
                // Giving up resets the status to pending so isInit is true again, cancels the task
                // (which also zeroes the retry count), detaches every view and drops this download
                // from the manager.
                mStatus = Downloads.Impl.STATUS_PENDING;
                cancel();
                mViews.clear();
                AdDownloadManager.from().removeDownload(mPkgName);
            }
        }
    };

    public void addView(final AdInstallView view) {
        if (view == null) {
            return;
        }

        // The contains check keeps one entry per view, so each label update reaches a view once.
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    public void removeView(final AdInstallView view) {
        if (view == null) {
            return;
        }
        mViews.remove(view);
    }

    /**
     * Cancels the manager task on a worker thread and the progress notification on the UI thread;
     * zeroing the retry count first gives a later failure a fresh set of four retries.
     */
    public void cancel() {
        mRetryCount.set(0);
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(mDownloadId);
            }
        });
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdNotificaitonManager.from().cancel();
            }
        });
    }

    public boolean isInit() {
        return mStatus == Downloads.Impl.STATUS_PENDING;
    }

    /**
     * Every status other than success and pending counts here, so paused and error statuses also
     * return true.
     */
    public boolean isDownloading() {
        return !Downloads.Impl.isStatusSuccess(mStatus) && mStatus != Downloads.Impl.STATUS_PENDING;
    }

    /**
     * Clicks are accepted while pending (start), paused (resume) or successful (install).
     */
    public boolean enableClick() {
        return mStatus == Downloads.Impl.STATUS_PENDING || Downloads.Impl.isStatusPause(mStatus)
                || Downloads.Impl.isStatusSuccess(mStatus);
    }

    /**
     * When the download is complete, verified by size and not yet installing, the installer is
     * launched. If an install is already under way, coming back to the front ends it: the timeout
     * and install callback are dropped and the package check decides between completion and
     * failure.
     */
    public void toFront() {
        if (isDownloadSuccess(mStatus) && mInstallStatus == NO_INSTALL) {
            installApp();
            return;
        }

        if (mInstallStatus == INSTALLING) {
            mStatus = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.uiRemove(mInstallRunnable);
            AdDownloadManager.from().removeInstallCallback(mPkgName);
            if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    }

    public void toBackground() {


    }

    /**
     * Records the failure, relabels the views and clears the notification on the UI thread,
     * cancels the task and deletes its file, then schedules the retry runnable; each failure
     * schedules one run, so the counter advances once per failure.
     */
    public void downloadFailed(int status) {
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(ByteStringDecoder.decrypt(new byte[]{}, 189));
                }
                AdNotificaitonManager.from().cancel();
            }
        });
        DownloadManager.getInstance().cancel(mDownloadId);
        DownloadUtil.deleteFile(mPkgName);
        ThreadUtils.executeTask(mRunnable, INTERVAL);
    }

    /**
     * Records the paused status, relabels the views on the UI thread and reports the pause with
     * this instance's task id.
     */
    public void downloadPaused(int status) {
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 2));
                }
            }
        });
        ReportUtil.reportPauseDownload(mAdItemData, mTaskId);
    }

    /**
     * Posts the install timeout to the UI thread: 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes
     * after the installer is launched.
     */
    private void startMonitorInstall() {
        ThreadUtils.uiExecute(mInstallRunnable, INSTALL_TIME);
    }

    private static final long INSTALL_TIME = 15 * 60 * 1000;
    /**
     * Timeout path, run when neither the install callback nor toFront has already removed it; it
     * resets the status and unregisters the callback before checking the package.
     */
    private final Runnable mInstallRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mStatus = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.uiRemove(mInstallRunnable);
            AdDownloadManager.from().removeInstallCallback(mPkgName);

            /**
             * 监控超时后，检查应用是否已通过其他方式安装
             */
            if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                completeInstall();
            } else {
                failInstall();
            }

        }
    };

    /**
     * Status callback from the manager. Clearing the three guards lets the next click issue a new
     * request now that the earlier one has taken effect.
     */
    public void downloadStatusChanged(final int status) {
        // unlock
        mAtomicStart.set(false);
        mAtomicResume.set(false);
        mAtomicPause.set(false);
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The running branch tests the captured status, while the pause branch reads
                // mStatus when the UI task runs, so a newer status set in between decides that
                // branch.
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(ByteStringDecoder.decrypt(new byte[]{}, 198));
                    }
                } else if (Downloads.Impl.isStatusPause(mStatus)) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(ByteStringDecoder.decrypt(new byte[]{}, 71));
                    }
                }
            }
        });
    }

    /**
     * A file whose size does not match the app info is handled as a failure with status 495, so it
     * goes through deletion and the retry path; without app info the check is skipped.
     */
    public void downloadSucceed(int statusSuccess) {
        //下载成功后校验文件
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            if (!DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName, mAdItemData.getNormalAppInfo().getSize())) {
                downloadFailed(495);
                return;
            }
        }
        DownloadUtil.removeOldTask();
        InstallToastHelper.from().addInstallInfo(mPkgName);
        mStatus = statusSuccess;
        // In the background the installer is not launched here; toFront later sees the verified
        // file with no install started and launches it.
        boolean onForeground = AppBackgroundManager.getInstance().isAppOnForeground();
        if (onForeground) {
            installApp();
        }

        // cancel afterwards zeroes the retry count and removes the progress notification.
        cancel();
    }

    /**
     * Picks the action from the current status: success installs, paused resumes, downloading
     * pauses, error relabels, anything else starts. The install guard is set and cleared around a
     * synchronous call, while the resume, pause and start guards stay set until
     * downloadStatusChanged.
     */
    public void click(int clickArea, int popup) {

        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (!mAtomicInstall.get()) {
                mAtomicInstall.set(true);
                installApp();
                mAtomicInstall.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            if (!mAtomicResume.get()) {
                mAtomicResume.set(true);
                mClickArea = clickArea;
                resume();
            }
        } else if (Downloads.Impl.isDownloading(mStatus)) {
            // A click from area 14 never pauses a running download.
            if (clickArea != 14 && !mAtomicPause.get()) {
                mAtomicPause.set(true);
                pause();
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            ThreadUtils.uiExecute(new Runnable() {
                @Override
                public void run() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 145));
                    }
                }
            });
        } else  {
            if (!mAtomicStart.get()) {
                mAtomicStart.set(true);
                mClickArea = clickArea;
                start();
                mPopup = popup;
            }
        }
    }

    /**
     * On a worker thread, reuses a task the manager already has for this URL and package (lookup
     * result other than -1) by resuming it; otherwise creates a new task and shows the start
     * toast.
     */
    public void start() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                mDownloadId = DownloadUtil.queryTask(mUrl, mPkgName);
                if (mDownloadId != -1) {
                    resume();
                    // Marks the task running at once so views update and the click guards clear
                    // without waiting for the manager's callback.
                    downloadStatusChanged(Downloads.Impl.STATUS_RUNNING);
                } else {
                    doStart();
                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            showStartToast(mAppName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Retry path: always creates a new task, skipping the lookup and the start toast.
     */
    public void reStart() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                doStart();
            }
        });
    }

    /**
     * Fills the request with the URL, a fixed pair of values, the file name derived from the
     * package, the integer 3 and the package name; if start throws, mDownloadId keeps its previous
     * value.
     */
    private void doStart() {
        try {
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decrypt(new byte[]{}, 52), mUrl);
            values.put(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 170));
            values.put(StringDecoder.decode(new byte[]{}, 65), DownloadUtil.getFileName(mPkgName));
            values.put(StringDecoder.decode(new byte[]{}, 6), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 239), mPkgName);
            mDownloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {

        }
    }

    /**
     * @param currentSize 已下载大小
     * @param totalSize 总大小
     */
    public void downloadSizeChange(final long currentSize, final long totalSize) {
        // Relabels each view whose text differs from one fixed value, then updates the
        // notification. percent uses integer division, e.g. 3,500,000 of 10,000,000 bytes gives
        // 35; a total of 0 or less returns before the division.
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    if (!StringDecoder.decode(new byte[]{}, 17).equals(view.getText().toString())) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 77));
                    }
                }
                if (totalSize <= 0) {
                    return;
                }
                long percent = (currentSize * 100) / totalSize;
                AdNotificaitonManager.from().showNotification(percent, mIconUrl);
            }
        });
    }

    /**
     * Shown from start's UI task only when a new task was created; skipped for an empty name or a
     * missing context.
     */
    public void showStartToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        Toast.makeText(context, ByteStringDecoder.decrypt(new byte[]{}, 183) + appName, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when the retries run out; skipped for an empty name or a missing context.
     */
    public void showFailToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        Toast.makeText(context, appName + StringDecoder.decode(new byte[]{}, 132), Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps state to a code: 7 installed, 6 installing, 4 downloaded not installed, 5 error, 2
     * paused, 3 downloading and 1 otherwise. Success is tested first, so install phases are
     * reported only after a successful download.
     */
    public int getDownloadStatus() {
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (mInstallStatus == INSTALLED) {
                return 7;
            } else if (mInstallStatus == INSTALLING) {
                return 6;
            } else if (mInstallStatus == NO_INSTALL) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(mStatus)) {
                return 5;
            } else if (Downloads.Impl.isStatusPause(mStatus)) {
                return 2;
            } else if (mStatus != Downloads.Impl.STATUS_PENDING && Downloads.Impl.isDownloading(mStatus)) {
                return 3;
            }
        }

        return 1;
    }

    /**
     * True only when the given status is a success and the file on disk passes the size check;
     * false whenever the app info is missing.
     */
    public boolean isDownloadSuccess(int status) {
        if (mAdItemData != null && mAdItemData.getNormalAppInfo() != null) {
            boolean download = DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName,
                    mAdItemData.getNormalAppInfo().getSize());
            return download && Downloads.Impl.isStatusSuccess(status);
        }
        return false;
    }

    /**
     * Skipped once the file is complete and verified; otherwise the manager resume runs on a
     * worker thread while the resume report is sent with the current click area.
     */
    public void resume() {
        if (isDownloadSuccess(mStatus)) {
            return;
        }

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(mDownloadId);
            }
        });

        ReportUtil.reportResumeDownload(mAdItemData, mClickArea, mTaskId);
    }

    /**
     * Same completion check as resume; the pause itself is reported later by downloadPaused.
     */
    public void pause() {
        if (isDownloadSuccess(mStatus)) {
            return;
        }

        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(mDownloadId);
            }
        });

    }

    /**
     * Forces the status to success, relabels the views, reports the install start, marks
     * INSTALLING, launches the installer for the API level, then registers for install broadcasts
     * and starts the 15-minute timeout. An exception stops the sequence at that step and keeps the
     * state already changed.
     */
    public void installApp() {
        try {
            mStatus = Downloads.Impl.STATUS_SUCCESS;
            String appFilePath = DownloadUtil.getFilePath(VivoAdHelper.from().getContext(), mPkgName);
            ThreadUtils.uiExecute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(ByteStringDecoder.decrypt(new byte[]{}, 59));
                    }
                }
            });

            ReportUtil.reportStartInstall(mAdItemData);
            mInstallStatus = INSTALLING;

            // From API 24 a file URI passed to another app throws, so a content URI from the file
            // provider with a read grant is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startInstallN(VivoAdHelper.from().getContext(), appFilePath);
            } else {
                startInstall(VivoAdHelper.from().getContext(), appFilePath);
            }

            AdDownloadManager.from().registerInstall();
            AdDownloadManager.from().addInstallCallback(mPkgName, installCallback);

            //开始监控安装
            startMonitorInstall();
        } catch (Exception e) {
        }
    }

    /**
     * Install broadcast for this package: resets the status, cancels the pending timeout and
     * completes the install.
     */
    private AdDownloadManager.InstallCallback installCallback = new AdDownloadManager.InstallCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mStatus = Downloads.Impl.STATUS_PENDING;
            ThreadUtils.uiRemove(mInstallRunnable);
            completeInstall();
        }
    };

    /**
     * Before API 24 the installer receives the file path directly inside a URI.
     */
    private void startInstall(Context context, String appFilePath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 227));
        intent.setDataAndType(Uri.parse(ByteStringDecoder.decrypt(new byte[]{}, 163) + appFilePath), StringDecoder.decode(new byte[]{}, 9));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The provider authority is the host package name plus a fixed suffix; the read-permission
     * flag lets the installer open the content URI.
     */
    public void startInstallN(Context context, String appFilePath) {
        Uri contentUri = VIVOFileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{}, 236),
                new File(appFilePath));
        Intent installIntent = new Intent(ByteStringDecoder.decrypt(new byte[]{}, 189));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(contentUri,
                ByteStringDecoder.decrypt(new byte[]{}, 50));
        context.startActivity(installIntent);
    }

    /**
     * 安装成功（处理UI刷新和上报数据）
     */
    private void completeInstall() {
        // Marks the app installed, relabels the views, deletes the package file on a worker
        // thread, reports success with 1, then detaches the views and removes this download from
        // the manager.
        mInstallStatus = INSTALLED;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 126));
                }
            }
        });
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtil.deleteFile(mPkgName);
            }
        });
        ReportUtil.reportCompleteInstall(mAdItemData, 1);
        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * 安装失败（处理UI刷新和上报数据）
     */
    private void failInstall() {
        // Going back to NO_INSTALL lets a later toFront or click launch the installer again if the
        // file is still present; the install report carries 0.
        mInstallStatus = NO_INSTALL;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 132));
                }
            }
        });
        ReportUtil.reportCompleteInstall(mAdItemData, 0);
        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * Reports a failed download with the given code; later calls return early.
     */
    public void reportFailedDownload(int code) {
        if (isReportFailed) {
            return;
        }
        isReportFailed = true;

        ReportUtil.reportCompleteDownload(mAdItemData, 0, code, mTaskId);
    }

    /**
     * Reports a successful download with code -1; later calls return early.
     */
    public void reportSuccessDownload() {
        if (isReportSuccess) {
            return;
        }
        isReportSuccess = true;

        ReportUtil.reportCompleteDownload(mAdItemData, 1, -1, mTaskId);
    }

    /**
     * Uses the click area and popup values current at call time, as set by the last start click.
     */
    public void reportStartDownload() {
        if (isReportStart) {
            return;
        }
        isReportStart = true;

        ReportUtil.reportStartDownload(mAdItemData, mClickArea, mPopup, mTaskId);
    }

}
