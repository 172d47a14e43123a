/*
 * Holds shared executors that create named threads. There is a cached pool, also exposed as
 * defaultExecutor, and two single-thread executors that run tasks one at a time in submission
 * order. A single-thread scheduler handles delayed or periodic work. All pools are created when
 * the class loads and nothing here shuts them down.
 */
package app.net.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoderAlt;

public class ThreadPools {
    /**
     * Creates threads on demand and reuses idle ones; a thread idle for sixty seconds ends.
     */
    public final static ExecutorService cachedExecutor =
            Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoderAlt.decode(new byte[]{}, 79));
                }
            });
    /**
     * Same instance as cachedExecutor, not a separate pool.
     */
    public final static ExecutorService defaultExecutor = cachedExecutor;
    public final static ExecutorService serialExecutor =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoder.decode(new byte[]{}, 68));
                }
            });
    /**
     * One thread runs every scheduled task, so a long task delays the ones after it.
     */
    public final static ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoderAlt.decode(new byte[]{}, 178));
                }
            });

    public final static ExecutorService singleExecutor =
            Executors.newSingleThreadExecutor(new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, StringDecoderAlt.decode(new byte[]{}, 205));
                }
            });
}
