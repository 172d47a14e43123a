// Stand-in for the maker's download manager (com.vivo.ic.dm, can't be had): a small working one that hands each
// download on to Android's DownloadManager, follows it, and tells the listeners of size and status changes (codes as in
// Downloads.Impl). The maker's column names are hidden in the callers, so the download URI is the value that is an
// http(s) URL; the file goes to the app's external files dir. Android's manager can't pause: pause drops the transfer
// and resume starts it again.
package com.vivo.ic.dm;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {

    public interface DownloadListener {
        void onDownloadStatusChanged(DownloadInfo info, int status);

        void onDownloadSizeChange(DownloadInfo info, long currentBytes, long totalBytes);
    }

    private static final long POLL_INTERVAL = 1000;
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> mInfos = new ConcurrentHashMap<>();
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final AtomicLong mNextId = new AtomicLong(1);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile Context mContext;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Context app = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (app == null || app == mContext) {
            return;
        }
        mContext = app;
        mInfos.clear(); // they were the downloads of another context's system manager
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                mHandler.post(mPoll);
            }
        };
        IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public long start(ContentValues values) {
        String uri = null;
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            Object value = entry.getValue();
            if (value instanceof String && ((String) value).matches("(?i)https?://.+")) {
                uri = (String) value;
            }
        }
        if (uri == null || mContext == null) {
            throw new IllegalStateException("no download URI, or init(Context) not called");
        }
        DownloadInfo info = new DownloadInfo(mNextId.getAndIncrement(), uri);
        mInfos.put(info.getId(), info);
        enqueue(info);
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = mInfos.get(id);
        if (info == null || info.mSystemId == -1 || !Downloads.Impl.isDownloading(info.mStatus)
                && info.mStatus != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        system().remove(info.mSystemId);
        info.mSystemId = -1;
        changeStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        DownloadInfo info = mInfos.get(id);
        if (info != null && info.mSystemId == -1) {
            enqueue(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info = mInfos.remove(id);
        if (info != null && info.mSystemId != -1) {
            system().remove(info.mSystemId);
        }
    }

    /** All downloads; selectionArgs, when given, are matched against the download URI. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : mInfos.values()) {
            if (selectionArgs == null || selectionArgs.length == 0 || info.getUri().equals(selectionArgs[0])) {
                list.add(info);
            }
        }
        return list;
    }

    private android.app.DownloadManager system() {
        return (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void enqueue(DownloadInfo info) {
        File file = new File(mContext.getExternalFilesDir(null), "ic_dm/" + info.getId() + ".apk");
        file.getParentFile().mkdirs();
        file.delete();
        info.mFileName = file.getPath();
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(info.getUri()));
        request.setDestinationUri(Uri.fromFile(file));
        info.mSystemId = system().enqueue(request);
        info.mStatus = Downloads.Impl.STATUS_PENDING;
        mHandler.removeCallbacks(mPoll);
        mHandler.postDelayed(mPoll, POLL_INTERVAL);
    }

    private void changeStatus(DownloadInfo info, int status) {
        info.mStatus = status;
        info.mLastMod = System.currentTimeMillis();
        for (DownloadListener listener : mListeners) {
            listener.onDownloadStatusChanged(info, status);
        }
    }

    private void poll() {
        boolean active = false;
        for (DownloadInfo info : mInfos.values()) {
            if (info.mSystemId == -1 || Downloads.Impl.isStatusSuccess(info.mStatus)
                    || Downloads.Impl.isStatusError(info.mStatus)) {
                continue;
            }
            Cursor c = system().query(new android.app.DownloadManager.Query().setFilterById(info.mSystemId));
            if (c == null) {
                continue;
            }
            try {
                if (!c.moveToFirst()) {
                    continue;
                }
                long current = c.getLong(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = c.getLong(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = toStatus(c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS)));
                if (current != info.mCurrentBytes || total != info.mTotalBytes) {
                    info.mCurrentBytes = current;
                    info.mTotalBytes = total;
                    for (DownloadListener listener : mListeners) {
                        listener.onDownloadSizeChange(info, current, total);
                    }
                }
                if (status != info.mStatus) {
                    changeStatus(info, status);
                }
                active |= status < Downloads.Impl.STATUS_SUCCESS;
            } finally {
                c.close();
            }
        }
        mHandler.removeCallbacks(mPoll);
        if (active) {
            mHandler.postDelayed(mPoll, POLL_INTERVAL);
        }
    }

    private static int toStatus(int systemStatus) {
        switch (systemStatus) {
            case android.app.DownloadManager.STATUS_RUNNING:
                return Downloads.Impl.STATUS_RUNNING;
            case android.app.DownloadManager.STATUS_PAUSED:
                return Downloads.Impl.STATUS_WAITING_FOR_NETWORK;
            case android.app.DownloadManager.STATUS_SUCCESSFUL:
                return Downloads.Impl.STATUS_SUCCESS;
            case android.app.DownloadManager.STATUS_FAILED:
                return Downloads.Impl.STATUS_UNKNOWN_ERROR;
            default:
                return Downloads.Impl.STATUS_PENDING;
        }
    }
}
