/*
 * Keeps one process-wide Handler on the main looper and runs work on the UI thread, either
 * directly or by posting it.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler.
 */
public class MainHandlerManager {
    private static final MainHandlerManager INSTANCE = new MainHandlerManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static MainHandlerManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainThreadHandler() {
        return mHandler;
    }

    /**
     * On the main thread the runnable finishes before this returns; from any other thread it is
     * only queued.
     */
    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
