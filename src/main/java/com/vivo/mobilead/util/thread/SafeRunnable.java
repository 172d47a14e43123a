package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

/**
 * A Runnable whose work ({@link #safelyRun()}) can't take down the thread it runs on.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.e("SafeRunnable", "" + t.getMessage(), t);
        }
    }

    public abstract void safelyRun();
}
