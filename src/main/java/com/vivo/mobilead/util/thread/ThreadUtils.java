/*
 * Provides shared executors: a four-thread common pool, a two-thread report pool, a single-thread
 * pool for preference work, a cached pool for Callable submissions, a main-thread Handler, and a
 * background HandlerThread that holds at most one pending delayed task. Each executor lives in its
 * own static holder class, so it is built only when that holder is first touched. Callers pick an
 * executor by calling the matching static method, and no call order is required. None of these
 * executors is shut down here.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lib.lib.lib.text.text.TextDecoder;

public class ThreadUtils {

    private static final String COMMON_THREAD_NAME = null;
    private static final String REPORT_THREAD_NAME = null;
    private static final String SUBMIT_THREAD_NAME = null;
    private static final String DELAY_NAME = null;
    private static final String SHAREPRE_THREAD_NAME = null;

    private static final int COMMON_THREAD_COUNT = 4;
    private static final int REPORT_THREAD_COUNT = 2;
    private static final int THREAD_ALIVE_TIME = 15;


    /**
     * Commom Thread Pool
     */
    public static class CommonExecuteHolder {
        /**
         * Core and maximum size are both four and the deque is unbounded, so the pool never grows
         * past four threads and extra tasks wait in the queue. The 15-second keep-alive only
         * affects threads above core, so once the four threads exist they stay.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(COMMON_THREAD_COUNT,
                COMMON_THREAD_COUNT,
                THREAD_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(TextDecoder.decode(new byte[]{},98)));

        private CommonExecuteHolder() {}
    }

    public static void commonExecute(Runnable runnable) {
        CommonExecuteHolder.INSTANCE.execute(runnable);
    }


    /**
     * Commom Thread Pool which cant be called on ui thread
     */
    public static void commonNonUiExecute(Runnable runnable){
        // On the main thread the task is handed to the common pool. On any other thread it runs
        // inline on the caller, so the UI thread is never blocked and background callers skip an
        // extra hop.
        if(Looper.getMainLooper() == Looper.myLooper()){
            commonExecute(runnable);
        }else{
            runnable.run();
        }
}


    /**
     * Report Thread Pool
     */
    public static class ReportExecuteHolder {
        /**
         * This pool has the same shape as the common pool but is fixed at two threads, so report
         * tasks queue among themselves and never take threads from common work.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(REPORT_THREAD_COUNT,
                REPORT_THREAD_COUNT,
                THREAD_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(TextDecoder.decode(new byte[]{},148)));

        private ReportExecuteHolder() {}
    }

    public static void reportExecute(Runnable runnable) {
        ReportExecuteHolder.INSTANCE.execute(runnable);
    }

    /**
     * ui 任务
     */
    public static class UiExecuteHolder {

        /**
         * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts
         * them.
         */
        private static final Handler INSTANCE = new Handler(Looper.getMainLooper());

        private UiExecuteHolder() {}
    }



    public static void uiExecute(Runnable runnable) {
        // When already on the main thread the task runs at once, ahead of any tasks still waiting
        // in the main queue. From other threads it is queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            UiExecuteHolder.INSTANCE.post(runnable);
        }
    }

    /**
     * Only removes pending posts of this same Runnable instance. A task that uiExecute already ran
     * inline is unaffected.
     */
    public static void uiRemove(Runnable runnable){
        UiExecuteHolder.INSTANCE.removeCallbacks(runnable);
    }


    public static void uiExecute(Runnable runnable, long delay) {
        // Always posts, even from the main thread. The delay is in milliseconds.
        UiExecuteHolder.INSTANCE.postDelayed(runnable, delay);
    }

    public static void cancelUiExecute(Runnable runnable){
        UiExecuteHolder.INSTANCE.removeCallbacks(runnable);
    }

    /**
     * 延时任务
     */
    public static class HotDelayExecuteHolder {
        /**
         * The thread is started before the Handler is created because HandlerThread.getLooper
         * returns null for a thread that has not started.
         */
        private static final HandlerThread THREAD = new HandlerThread(TextDecoder.decode(new byte[]{},78));
        private static Handler sInstance;
        static {
            THREAD.start();
            sInstance = new Handler(THREAD.getLooper());
        }

        private HotDelayExecuteHolder() {}
    }


    public static void executeTask(Runnable runnable, long delay) {
        // Clears every pending callback and message first, so at most one delayed task is waiting.
        // For example, executeTask(a, 500) followed at once by executeTask(b, 200) runs only b.
        HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
        HotDelayExecuteHolder.sInstance.postDelayed(runnable, delay);
    }

    public static void cancelExecuteTask(){
        // Drops whatever is pending. A task that is already running is not stopped.
        HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
    }


    public static class SharePreExecuteHolder {
        /**
         * One thread and an unbounded queue, so preference tasks run one at a time in submission
         * order.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(1,
                1,
                THREAD_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(TextDecoder.decode(new byte[]{},109)));

        private SharePreExecuteHolder() {}
    }

    public static void sharePreExecute(Runnable runnable) {
        SharePreExecuteHolder.INSTANCE.execute(runnable);
    }

    /**
     * 使用线程池，避免频繁创建线程，可以进行有效的复用
     */
    public static class SubmitExecuteHolder {
        /**
         * Cached pool: threads are created on demand with no upper bound, and idle threads are
         * reused for up to 60 seconds before exiting.
         */
        private static ExecutorService INSTANCE = Executors.newCachedThreadPool(new AdThreadFactory(TextDecoder.decode(new byte[]{},84)));

        private SubmitExecuteHolder() {}
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> task){
       // Exceptions thrown by the task are not raised here. They surface through Future.get.
       return SubmitExecuteHolder.INSTANCE.submit(task);
    }
}
