/*
 * Connects ad views and click handling to the download library. After init, the single instance
 * listens to the DownloadManager. Each event is traced through its download URL to a package, and
 * then to that package's AdDownload, which receives size updates, status changes and success or
 * failure reports. Clicks and install buttons reach the same AdDownload through getOrCreate.
 * Separately, registerInstall listens for package-added broadcasts and runs the one-time callback
 * stored for that package.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one {@link AdDownload} per app package, hands the download manager's size and status changes on to it, and
 * watches installs (package added) for the install callbacks.
 */
public class AdDownloadManager {

    /**
     * Runs at most once, when a package-added broadcast names the package it was stored under.
     */
    public interface InstallCallback {
        void onReceive(Context context, Intent intent);
    }

    private static volatile AdDownloadManager sInstance;

    /**
     * Package name to its AdDownload; an entry stays until removeDownload(pkg).
     */
    private final Map<String, AdDownload> mDownloads = new ConcurrentHashMap<>();
    /**
     * Download URL to package, filled by getOrCreate; library events name a download only by URI,
     * so an item must pass through getOrCreate before its events are handled.
     */
    private final Map<String, String> mUrlPackages = new ConcurrentHashMap<>();
    /**
     * Package to install callback; the receiver removes each one as it runs it.
     */
    private final Map<String, InstallCallback> mInstallCallbacks = new ConcurrentHashMap<>();
    private volatile Context mContext;
    /**
     * Context the receiver was registered on, so registration happens once per context.
     */
    private Context mInstallContext;

    private final DownloadManager.DownloadListener mDownloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadStatusChanged(DownloadInfo info, int status) {
            // Events for URLs without a mapping, or whose package has no AdDownload, are ignored.
            String pkg = mUrlPackages.get(info.getUri());
            AdDownload download = pkg == null ? null : mDownloads.get(pkg);
            if (download == null) {
                return;
            }
            if (Downloads.Impl.isStatusSuccess(status)) {
                // The file is copied from where the library saved it to the package's path; only
                // if that copy exists does the download count as a success.
                String path = DownloadUtil.getFilePath(mContext, pkg);
                copy(info.getFileName(), path);
                if (!new File(path).exists()) {
                    // A missing copy is reported and handled as a failure with code 495 instead of
                    // the library's status.
                    download.reportFailedDownload(495);
                    download.downloadFailed(495);
                    return;
                }
                download.reportSuccessDownload();
                download.downloadSucceed(status);
            } else if (Downloads.Impl.isStatusError(status)) {
                download.reportFailedDownload(status);
                download.downloadFailed(status);
            } else if (Downloads.Impl.isStatusPause(status)) {
                download.downloadPaused(status);
            } else {
                // Any other status is forwarded as a change; the start report is sent for each
                // downloading status received.
                if (Downloads.Impl.isDownloading(status)) {
                    download.reportStartDownload();
                }
                download.downloadStatusChanged(status);
            }
        }

        @Override
        public void onDownloadSizeChange(DownloadInfo info, long currentBytes, long totalBytes) {
            String pkg = mUrlPackages.get(info.getUri());
            AdDownload download = pkg == null ? null : mDownloads.get(pkg);
            if (download != null) {
                download.downloadSizeChange(currentBytes, totalBytes);
            }
        }
    };

    private AdDownloadManager() {
    }

    /**
     * Lazily creates the single instance; sInstance is volatile so the unlocked check sees a fully
     * built object.
     */
    public static AdDownloadManager from() {
        if (sInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The long-lived singleton keeps the application context when one is available, not the
        // context passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DownloadManager.getInstance().init(mContext);
        DownloadManager.getInstance().addDownloadListener(mDownloadListener);
    }

    /** Tracks the button of an app ad: the package's download (made on first use) updates its text. */
    public void addDownload(AdInstallView view, ADItemData item) {
        AdDownload download = getOrCreate(item);
        if (download != null) {
            download.addView(view);
        }
    }

    /** A click on an app ad: starts, pauses, resumes or installs the package's download. */
    public void click(ADItemData item, int clickArea, int popup) {
        AdDownload download = getOrCreate(item);
        if (download != null) {
            download.click(clickArea, popup);
        }
    }

    /**
     * Forgets the package's AdDownload, so a later click or addDownload creates a fresh one.
     */
    public void removeDownload(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            mDownloads.remove(pkg);
        }
    }

    public void removeDownload(String pkg, AdInstallView view) {
        AdDownload download = TextUtils.isEmpty(pkg) ? null : mDownloads.get(pkg);
        if (download != null) {
            download.removeView(view);
        }
    }

    public int getDownloadStatus(String pkg) {
        AdDownload download = TextUtils.isEmpty(pkg) ? null : mDownloads.get(pkg);
        // A package with no tracked download reports 1.
        return download == null ? 1 : download.getDownloadStatus();
    }

    public synchronized void registerInstall() {
        // Skipped before init and when a receiver is already registered on the current context; a
        // new context from a later init gets its own receiver.
        if (mContext == null || mContext == mInstallContext) {
            return;
        }
        mInstallContext = mContext;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() == null) {
                    return;
                }
                // For package:NAME data the scheme-specific part is the package name; remove makes
                // each callback one-shot.
                InstallCallback callback = mInstallCallbacks.remove(intent.getData().getSchemeSpecificPart());
                if (callback != null) {
                    callback.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void addInstallCallback(String pkg, InstallCallback callback) {
        if (!TextUtils.isEmpty(pkg) && callback != null) {
            mInstallCallbacks.put(pkg, callback);
        }
    }

    public void removeInstallCallback(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            mInstallCallbacks.remove(pkg);
        }
    }

    private AdDownload getOrCreate(ADItemData item) {
        NormalAppInfo appInfo = item == null ? null : item.getNormalAppInfo();
        // Without a package name there is nothing to track, and callers then do nothing.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getAppPackage())) {
            return null;
        }
        String pkg = appInfo.getAppPackage();
        AdDownload download = mDownloads.get(pkg);
        // The first item for a package creates its AdDownload; later items with the same package
        // reuse it and only refresh the URL mapping.
        if (download == null) {
            download = new AdDownload(item);
            mDownloads.put(pkg, download);
        }
        if (!TextUtils.isEmpty(appInfo.getDownloadUrl())) {
            // Overwrites any earlier package mapped to this URL.
            mUrlPackages.put(appInfo.getDownloadUrl(), pkg);
        }
        return download;
    }

    // Android's DownloadManager writes to external storage; the install reads the APK from DownloadUtil's path.
    private static void copy(String from, String to) {
        // Nothing is copied when either path is empty or both are the same; in the same-path case
        // the file is used where it is.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || from.equals(to)) {
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A partial file is deleted on any failure, so the caller's existence check treats the
            // download as failed.
            new File(to).delete();
        }
    }
}
