/*
 * Manages the download manager's tasks and the cached files they leave on disk, using file names
 * derived from package names. removeOldTask and deleteDownloadTask each query every task and
 * cancel tasks, deleting their files, until five remain. They then scan a cache directory (the app
 * cache, or external storage before Android N) and delete surplus files that no kept task owns.
 * getFilePath builds a file's path from getFileName, and isDownload, deleteFile and queryTask rely
 * on that same name to find a file or match a task hint. Every method catches its exceptions, so a
 * failure stops the work silently instead of reaching the caller.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import protection.strings.runtime.decode.text.PrimaryStringDecoder;
import protection.strings.runtime.decode.text.SecondaryStringDecoder;

public class DownloadUtil {
    /**
     * 48 hours in milliseconds: 48 * 60 * 60 * 1000 = 172,800,000. deleteDownloadTask compares
     * each task's last-modified time against it.
     */
    private static final long SAVE_TIME = 48 * 60 * 60 * 1000L;
    public static final String AD_DOWNLOAD = null;
    /**
     * Trims by count only and never checks a task's age.
     */
    public static void removeOldTask() {
        try {
            // Collects the file names of the tasks that stay, so the directory scan below never
            // deletes a file a live task still owns.
            List<String> urls = new ArrayList<>();
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo downloadInfo : downloads) {
                    urls.add(downloadInfo.getFileName());
                }
                // Takes tasks from the head of the list in the order the query returned them. For
                // example, 8 tasks lead to the first three being cancelled and their files
                // deleted.
                while (downloads.size() > 5) {
                    DownloadInfo downloadInfo = downloads.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFilePath(downloadInfo.getFileName());
                    // Also deletes the path formed by appending a decoded string to the task's
                    // file name.
                    deleteFilePath(downloadInfo.getFileName() + SecondaryStringDecoder.decode(new byte[]{}, 38));
                    urls.remove(downloadInfo.getFileName());
                }
            }
            Context context = VivoAdHelper.from().getContext();
            if (null != context) {
                File parentDir = new File(context.getCacheDir() + PrimaryStringDecoder.decode(new byte[]{}, 64));
                // Before Android N the scan moves to external storage. If building that path
                // throws, the cache directory is kept.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        parentDir = new File(Environment.getExternalStorageDirectory().getPath() + SecondaryStringDecoder.decode(new byte[]{}, 221) + PrimaryStringDecoder.decode(new byte[]{}, 182));
                    } catch (Exception e) {
                    }
                }
                File[] files = parentDir.listFiles();
                List<String> apkList = new ArrayList<>();
                List<String> videoList = new ArrayList<>();
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        String filePath = file.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            // Files ending with a decoded string go to apkList, and every other
                            // file goes to videoList.
                            if (filePath.endsWith(SecondaryStringDecoder.decode(new byte[]{}, 92))) {
                                apkList.add(filePath);
                            } else {
                                videoList.add(filePath);
                            }
                        }
                    }
                    int apkSize = apkList.size();
                    // The loop runs only while more than five entries remain, and apkSize caps it
                    // at size - 1 passes. With 7 entries it stops once the list is down to 5. Each
                    // pass looks at the head entry with a decoded string stripped out, and deletes
                    // that file only if no kept task owns it.
                    for (int i = 1; i < apkSize && apkList.size() > 5; i++) {
                        String filePath = apkList.get(0).replace(SecondaryStringDecoder.decode(new byte[]{}, 180), "");
                        if (!urls.contains(filePath)) {
                            new File(filePath).delete();
                            apkList.remove(filePath);
                        }
                    }
                    int videoSize = videoList.size();
                    // Same trim for the remaining files, but the path is used without stripping
                    // anything.
                    for (int i = 1; i < videoSize && videoList.size() > 5; i++) {
                        String filePath = videoList.get(0);
                        if (!urls.contains(filePath)) {
                            new File(filePath).delete();
                            videoList.remove(filePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works like removeOldTask, but first cancels every task last modified more than SAVE_TIME
     * ago. The count trim that follows still walks the whole query result, including tasks already
     * cancelled for age.
     */
    public static void deleteDownloadTask() {
        try {
            List<String> urls = new ArrayList<>();
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo downloadInfo : downloads) {
                    // Example: a task modified 50 hours ago is 180,000,000 ms old, which is more
                    // than 172,800,000, so it is cancelled. A task modified 47 hours ago is kept
                    // and its name is added to urls.
                    if (System.currentTimeMillis() - downloadInfo.getLastMod() > SAVE_TIME) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFilePath(downloadInfo.getFileName());
                        deleteFilePath(downloadInfo.getFileName() + SecondaryStringDecoder.decode(new byte[]{}, 169));
                    } else {
                        urls.add(downloadInfo.getFileName());
                    }
                }
                while (downloads.size() > 5) {
                    DownloadInfo downloadInfo = downloads.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFilePath(downloadInfo.getFileName());
                    deleteFilePath(downloadInfo.getFileName() + PrimaryStringDecoder.decode(new byte[]{}, 204));
                    urls.remove(downloadInfo.getFileName());
                }
            }
            Context context = VivoAdHelper.from().getContext();
            if (null != context) {
                File parentDir = new File(context.getCacheDir() + PrimaryStringDecoder.decode(new byte[]{}, 54));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        parentDir = new File(Environment.getExternalStorageDirectory().getPath() + SecondaryStringDecoder.decode(new byte[]{}, 124) + PrimaryStringDecoder.decode(new byte[]{}, 214));
                    } catch (Exception e) {
                    }
                }
                File[] files = parentDir.listFiles();
                List<String> apkList = new ArrayList<>();
                List<String> videoList = new ArrayList<>();
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        String filePath = file.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            if (filePath.endsWith(SecondaryStringDecoder.decode(new byte[]{}, 109))) {
                                apkList.add(filePath);
                            } else {
                                videoList.add(filePath);
                            }
                        }
                    }

                    int apkSize = apkList.size();
                    for (int i = 1; i < apkSize && apkList.size() > 5; i++) {
                        String filePath = apkList.get(0).replace(SecondaryStringDecoder.decode(new byte[]{}, 83), "");
                        if (!urls.contains(filePath)) {
                            new File(filePath).delete();
                            apkList.remove(filePath);
                        }
                    }
                    int videoSize = videoList.size();
                    for (int i = 1; i < videoSize && videoList.size() > 5; i++) {
                        String filePath = videoList.get(0);
                        if (!urls.contains(filePath)) {
                            new File(filePath).delete();
                            videoList.remove(filePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first task for url whose hint equals getFileName(pkgName), or that
     * name plus a decoded string. It returns -1 for an empty url, when nothing matches, or on any
     * exception.
     */
    public static long queryTask(String url, String pkgName) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo downloadInfo : downloads) {
                    if (getFileName(pkgName).equals(downloadInfo.getHint()) || (getFileName(pkgName) + PrimaryStringDecoder.decode(new byte[]{}, 129)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Pauses every task the query returns, whatever its current state.
     */
    public static void pauseTask() {
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo downloadInfo : downloads) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    // File name is the Base64 form of the package name plus a suffix
    public static String getFileName(String pkgName) {
        // This initial value is returned when encoding fails, for example when a null pkgName
        // throws inside the try.
        String fileName = PrimaryStringDecoder.decode(new byte[]{}, 119);
        try {
            // NO_WRAP keeps the Base64 output on one line, so the file name never contains a line
            // break.
            byte[] bs = Base64.encode(pkgName.getBytes(), Base64.NO_WRAP);
            // The bytes are turned into a String using the charset named by a decoded string.
            fileName = new String(bs, PrimaryStringDecoder.decode(new byte[]{}, 54));
            fileName = fileName + SecondaryStringDecoder.decode(new byte[]{}, 221);
        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * Returns "" for a null context or empty pkgName. Otherwise it returns the cache directory
     * plus a decoded separator plus getFileName, and before Android N an external-storage path
     * instead, following the same directory choice as the cleanup methods.
     */
    public static String getFilePath(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }
        String filePath = context.getCacheDir() + SecondaryStringDecoder.decode(new byte[]{}, 30) + getFileName(pkgName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + SecondaryStringDecoder.decode(new byte[]{}, 237) + PrimaryStringDecoder.decode(new byte[]{}, 103) + getFileName(pkgName);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * size is in kilobytes. The file's length is divided by 1024 with integer division and must
     * lie strictly within 10 of size. Example: with size 2000, a file of 2,050,000 bytes gives
     * 2001 and returns true, while 2,060,000 bytes gives 2011 and returns false. A missing file
     * returns false.
     */
    public static boolean isDownload(Context context, String pkgName, long size) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        String filePath = getFilePath(context, pkgName);
        File file = new File(filePath);
        long kilobyte = (file.length()) / 1024;
        return file.exists() && kilobyte > (size - 10) && kilobyte < (size + 10);
    }

    /**
     * Uses the helper's context. A null context makes getFilePath return an empty path.
     */
    public static void deleteFile(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        try {
            File file = new File(getFilePath(VivoAdHelper.from().getContext(), pkgName));
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * The result of delete is ignored, so a missing file or a failed delete goes unreported.
     */
    public static void deleteFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

}
