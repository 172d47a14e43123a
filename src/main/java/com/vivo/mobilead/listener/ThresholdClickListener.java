package com.vivo.mobilead.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click and ignores the clicks that follow it within the threshold.
 */
public abstract class ThresholdClickListener implements View.OnClickListener {

    private static final long THRESHOLD_MS = 1000;
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < THRESHOLD_MS) {
            return;
        }
        mLastClickTime = now;
        onThreadholdClick(v);
    }

    public abstract void onThreadholdClick(View v);
}
