/*
 * Creates daemon threads named after the pool with a counter that starts at 1, such as name-1 and
 * name-2. The atomic counter keeps names distinct when threads are created at the same time.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of one pool: name-1, name-2, ...
 */
public class AdThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);
    private final String mName;

    public AdThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mName + "-" + mCount.getAndIncrement());
        // Daemon threads don't keep the process alive.
        thread.setDaemon(true);
        return thread;
    }
}
