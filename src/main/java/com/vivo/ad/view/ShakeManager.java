/*
 * Watches the accelerometer and fires one callback when movement passes the configured speed and
 * angle thresholds. start resets the baseline and maxima and registers for sensor events. The
 * first event becomes the reference gravity vector, and each later event updates the sampled speed
 * and angle. When the condition holds, the manager unregisters itself and then calls the listener.
 * Callers set thresholds, intervals and type before start, and must call start again to catch
 * another shake.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Detects a "shake" (or, for type 7, a "twist": turn past the angle, then back) of the phone from the
 * accelerometer, and tells its listener once with the largest angle and speed seen.
 */
public class ShakeManager implements SensorEventListener {

    public interface OnShakeListener {
        void onShake(int angle, int speed);
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    private int mType;
    /**
     * Minimum milliseconds between angle samples and between speed samples; at 0 every event is
     * sampled, and between samples the last mAngle and mSpeed stay in use for the threshold test.
     */
    private long mAngleSamplingInterval;
    private long mSpeedSamplingInterval;
    private float mSpeedThreshold;
    private float mAngleThreshold;
    /**
     * Used only in type 7's return phase, where the angle must fall to mAngleThreshold minus this
     * value.
     */
    private float mBackAngleThreshold;
    private float mBackSpeedThreshold;
    /**
     * When false, start does nothing; setting it false does not stop a listener that is already
     * registered.
     */
    private boolean mViewEffective = true;
    private boolean mStarted;
    /**
     * Reading of the first event after start, against which every angle is measured; null means
     * the next event sets it.
     */
    private float[] mBaseGravity;
    private long mLastAngleTime;
    private long mLastSpeedTime;
    private int mAngle;
    private int mSpeed;
    private int mMaxAngle;
    private int mMaxSpeed;
    /**
     * Type 7 only: set once the forward turn has reached both the speed and the angle threshold.
     */
    private boolean mTurned;

    public ShakeManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setAngleSamplingInterval(long interval) {
        mAngleSamplingInterval = interval;
    }

    public void setSpeedSamplingInterval(long interval) {
        mSpeedSamplingInterval = interval;
    }

    public void setSpeedThreshold(float threshold) {
        mSpeedThreshold = threshold;
    }

    public void setAngleThreshold(float threshold) {
        mAngleThreshold = threshold;
    }

    public void setBackAngleThreshold(float threshold) {
        mBackAngleThreshold = threshold;
    }

    public void setBackSpeedThreshold(float threshold) {
        mBackSpeedThreshold = threshold;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void setViewEffective(boolean effective) {
        mViewEffective = effective;
    }

    public int getMaxAngle() {
        return mMaxAngle;
    }

    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    public void start() {
        // Blocks double registration, and starting without a listener or sensor service or while
        // the view is not effective.
        if (mStarted || !mViewEffective || mListener == null || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mBaseGravity = null;
            mTurned = false;
            mMaxAngle = 0;
            mMaxSpeed = 0;
            // Mirrors registerListener's result, so a failed registration leaves start able to try
            // again.
            mStarted = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mStarted && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Cleared even when nothing was registered, so a later start is never blocked.
        mStarted = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (mBaseGravity == null) {
            mBaseGravity = new float[]{v[0], v[1], v[2]};
            // The first sample only fixes the baseline; detection begins with the next event.
            return;
        }
        double length = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        long now = SystemClock.elapsedRealtime();
        if (now - mLastSpeedTime >= mSpeedSamplingInterval) {
            mLastSpeedTime = now;
            // Speed is how far the total acceleration is from standard gravity, truncated: a
            // magnitude of 15.0 gives |15.0 - 9.80665| = 5.19, stored as 5.
            mSpeed = (int) Math.abs(length - SensorManager.GRAVITY_EARTH);
            mMaxSpeed = Math.max(mMaxSpeed, mSpeed);
        }
        if (now - mLastAngleTime >= mAngleSamplingInterval) {
            mLastAngleTime = now;
            mAngle = angleToBase(v, length);
            mMaxAngle = Math.max(mMaxAngle, mAngle);
        }
        // Both values must reach their thresholds; because values persist between samples, a
        // sample taken earlier can still satisfy the test.
        boolean reached = mSpeed >= mSpeedThreshold && mAngle >= mAngleThreshold;
        if (mType == 7) {
            if (!mTurned) {
                mTurned = reached;
                return;
            }
            // Return phase: with an angle threshold of 60 and a back angle of 40, the angle must
            // drop to 20 degrees or less while speed reaches mBackSpeedThreshold.
            reached = mSpeed >= mBackSpeedThreshold && mAngle <= mAngleThreshold - mBackAngleThreshold;
        }
        if (reached) {
            // Stopped before the callback so no further events arrive; the listener gets the
            // maxima since start, not the values of the triggering event.
            stop();
            if (mListener != null) {
                mListener.onShake(mMaxAngle, mMaxSpeed);
            }
        }
    }

    /**
     * Angle in whole degrees between the current vector and the baseline, from their dot product:
     * flat (0,0,9.8) against on-its-side (9.8,0,0) gives cos 0, so 90. A zero-length vector yields
     * 0, and cos is clamped to [-1,1] because rounding can push it just outside acos's domain.
     */
    private int angleToBase(float[] v, double length) {
        float[] b = mBaseGravity;
        double baseLength = Math.sqrt(b[0] * b[0] + b[1] * b[1] + b[2] * b[2]);
        if (length == 0 || baseLength == 0) {
            return 0;
        }
        double cos = (v[0] * b[0] + v[1] * b[1] + v[2] * b[2]) / (length * baseLength);
        return (int) Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
