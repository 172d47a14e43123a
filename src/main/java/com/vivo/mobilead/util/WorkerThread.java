/*
 * Gives call sites one place to run background, report and UI work, each handed to a ThreadUtils
 * pool. Delayed work instead goes to a single HandlerThread, where the same Runnable instance is
 * used to post it and to remove it.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Background work; hands on to the pools of {@link ThreadUtils}. Delayed work runs on one worker thread
 * so that it can be called off again.
 */
public class WorkerThread {

    /**
     * The thread starts the first time a delayed call or removeCallbacks touches HANDLER, and
     * class initialisation makes that start happen only once.
     */
    private static class DelayHolder {
        private static final Handler HANDLER;

        static {
            HandlerThread thread = new HandlerThread("vivo-ad-worker");
            thread.start();
            HANDLER = new Handler(thread.getLooper());
        }
    }

    public static void runOnWorkerThread(Runnable runnable) {
        ThreadUtils.commonExecute(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable, long delay) {
        DelayHolder.HANDLER.postDelayed(runnable, delay);
    }

    /**
     * Cancels only delayed runs that are still waiting; work handed to the pools can't be removed
     * this way.
     */
    public static void removeCallbacks(Runnable runnable) {
        DelayHolder.HANDLER.removeCallbacks(runnable);
    }

    public static void runOnExecutor(Runnable runnable) {
        ThreadUtils.commonExecute(runnable);
    }

    public static void runExecute(Runnable runnable) {
        ThreadUtils.reportExecute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.uiExecute(runnable);
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> task) {
        return ThreadUtils.submitOnExecutor(task);
    }
}
