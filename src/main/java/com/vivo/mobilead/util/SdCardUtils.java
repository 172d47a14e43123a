/*
 * Caches and fetches a string of installed-app information for ad requests, through one
 * process-wide instance. One path runs on a worker thread: it reads a text file under external
 * storage line by line into appInfoStr, which getAppInfoStr later returns. The other path submits
 * a content-provider call to the executor and waits on the future for a timeout picked by ad
 * interface type. It returns "" on failure or timeout. Per-type timeouts in milliseconds are
 * changed through setters that treat -1 as "keep the current value".
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.ByteStringDecoder;

public class SdCardUtils {
    /**
     * Log tag shared by every log call in this class.
     */
    private static String TAG = ByteStringDecoder.decode(new byte[]{}, 58);

    private SdCardUtils() {

    }

    /**
     * Maximum number of characters kept from the file; longer content is dropped entirely rather
     * than truncated.
     */
    private static final int LENGTH_LIMIT = 2000;
    private static final int ASYNC = 0;
    private static final int REAL_TIME = 1;

    /**
     * Written on the worker thread by readAppInstallStatusRealtime and read by getAppInfoStr on
     * the caller's thread; it starts empty, so a read before the first worker run returns "".
     */
    private String appInfoStr = "";// 存放数据

    // 各广告类型的读取超时时间，单位毫秒
    private int bannerReadFileTimeout = 50;
    /**
     * Used for interface type 2 and also for any type the switch does not list.
     */
    private int screenReadFileTimeout = 10;
    private int interstitialReadFileTimeout = 20;
    private int nativeReadFileTimeout = 20;
    private int incentiveReadFileTimeout = 20;

    //是否实时读取已安装的app列表
    private int useRealTimeAppList = 0;

    /**
     * Holder idiom: INSTANCE is built once, when the holder class is first initialized on the
     * first getInstance call, and the JVM's class initialization makes that one-time.
     */
    public static class SdCardUtilsHolder {
        private static final SdCardUtils INSTANCE = new SdCardUtils();

        private SdCardUtilsHolder() {
        }
    }
    public static SdCardUtils getInstance() {
        return SdCardUtilsHolder.INSTANCE;
    }

    /**
     * Returns at once; the result reaches appInfoStr later, so an immediate getAppInfoStr may
     * still see the previous value.
     */
    private void readAppInstallStatusInChild() {
        // 子线程中读取
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                readAppInstallStatusRealtime();
            }
        });
    }

    /**
     * 读取文件，获取已安装app信息
     */
    private void readAppInstallStatusRealtime() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        // 记录读取结果，关闭失败时据此选择日志内容
        boolean completed = false;
        boolean failed = false;

        try {
            // The path is the external storage root plus a fixed relative path decoded at runtime.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + ByteStringDecoder.decode(new byte[]{}, 88));
            VADLog.i(TAG, ByteStringDecoder.decode(new byte[]{}, 51) + file.getFreeSpace());
            reader = new BufferedReader(new FileReader(file));
            String text = null;
            // readLine strips line terminators, so lines are joined with no separator; for example
            // the lines "a" and "b" become "ab".
            while ((text = reader.readLine()) != null) {
                System.out.println(StringDecoder.decode(new byte[]{}, 98) + text);
                sb.append(text);
            }
            VADLog.i(TAG, ByteStringDecoder.decode(new byte[]{}, 60) + sb.toString().length());
            // For example, 2000 characters are kept as they are, but 2001 characters leave
            // appInfoStr as "".
            if (sb.toString().length() > LENGTH_LIMIT) {
                appInfoStr = "";
            } else {
                appInfoStr = sb.toString();
            }
            // The finally block closes the reader again; a second close on a BufferedReader does
            // nothing.
            reader.close();
            VADLog.v(TAG, ByteStringDecoder.decode(new byte[]{}, 232) + appInfoStr);
            completed = true;

        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 62), e);
            appInfoStr = "";
            failed = true;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    String message;
                    if (completed) {
                        message = StringDecoder.decode(new byte[]{}, 71);
                    } else if (failed) {
                        message = ByteStringDecoder.decode(new byte[]{}, 232);
                    } else {
                        message = ByteStringDecoder.decode(new byte[]{}, 92);
                    }
                    VADLog.e(TAG, message, e1);
                }
            }
        }
    }

    public String getAppInfoStr() {
        VADLog.v(TAG, ByteStringDecoder.decode(new byte[]{}, 132) + appInfoStr);
        return appInfoStr;
    }

    /**
     * 在子线程中读取已安装app信息
     */
    public void readAppInstallStatus(int interfaceType) {
        readAppInstallStatusInChild();
    }

    /**
     * Blocks the caller for at most the timeout of the given type and returns "" on timeout,
     * interruption or a failure inside the provider call.
     */
    public String readAppInstallStatusInMain(final int interfaceType) {
        try {
            Future<String> future = WorkerThread.submitOnExecutor(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return getAppInstallStatus();
                }
            });
            // For example, type 3 waits up to bannerReadFileTimeout (50 ms by default), and type 7
            // falls to the default of screenReadFileTimeout (10 ms).
            switch (interfaceType) {
                case 2:
                    return future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
                case 3:
                    return future.get(bannerReadFileTimeout, TimeUnit.MILLISECONDS);
                case 4:
                    return future.get(interstitialReadFileTimeout, TimeUnit.MILLISECONDS);
                case 5:
                    return future.get(nativeReadFileTimeout, TimeUnit.MILLISECONDS);
                case 9:
                    return future.get(incentiveReadFileTimeout, TimeUnit.MILLISECONDS);
                default:
                    return future.get(screenReadFileTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (ExecutionException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 207) + e.getMessage());
        } catch (InterruptedException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 125) + e.getMessage());
        } catch (TimeoutException e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 50) + e.getMessage());
        }
        // Reached only after one of the catch blocks has logged.
        return "";
    }


    /**
     * Runs on the executor thread. It returns "" when there is no context or the call throws.
     * Bundle.getString returns null for an absent key, so a bundle without that key yields null
     * rather than "".
     */
    private String getAppInstallStatus() {
        if (VivoAdHelper.from().getContext() == null) {
            return "";
        }
        String appinfo = "";
        try {
            Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 133));
            Bundle bundle = VivoAdHelper.from().getContext().getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 191), null, null);
            if (bundle != null) {
                appinfo = bundle.getString(ByteStringDecoder.decode(new byte[]{}, 25));
            }

        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 66));
        }

        return appinfo;
    }

    /**
     * -1 is a sentinel that leaves the current timeout as it is; any other value, including 0, is
     * stored unchanged.
     */
    public void setScreenReadFileTimeout(int screenReadFileTimeout) {
        if (screenReadFileTimeout == -1) {
            return;
        }
        this.screenReadFileTimeout = screenReadFileTimeout;
    }

    public void setBannerReadFileTimeout(int bannerReadFileTimeout) {
        if (bannerReadFileTimeout == -1) {
            return;
        }
        this.bannerReadFileTimeout = bannerReadFileTimeout;
    }

    public void setNativeReadFileTimeout(int nativeReadFileTimeout) {
        if (nativeReadFileTimeout == -1) {
            return;
        }
        this.nativeReadFileTimeout = nativeReadFileTimeout;
    }

    public void setIncentiveReadFileTimeout(int incentiveReadFileTimeout) {
        if (incentiveReadFileTimeout == -1) {
            return;
        }
        this.incentiveReadFileTimeout = incentiveReadFileTimeout;
    }

    public void setInterstitialReadFileTimeout(int interstitialReadFileTimeout) {
        if (interstitialReadFileTimeout == -1) {
            return;
        }
        this.interstitialReadFileTimeout = interstitialReadFileTimeout;
    }

    /**
     * Same -1 sentinel as the timeout setters.
     */
    public void setUseRealTimeAppList(int config) {
        if (config == -1) {
            return;
        }
        this.useRealTimeAppList = config;
    }

}
