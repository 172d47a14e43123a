/*
 * Holds the thresholds of an interactive trigger: shake angle and speed with their back-swing
 * values and sampling intervals, plus a distance. Values come from JSON or are set one by one. A
 * separate modulus is never read from JSON; it is set only through setModulus and is used only by
 * getConvertedSpeed to scale the speed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>互动触发阈值：摇动角度/速度、回摆、采样间隔、滑动/擦除距离</p>
 */
public class TriggerThreshold implements Serializable {
    private float angle;
    private float angleBack;
    private long angleSamplingInterval;
    private float speed;
    private float speedBack;
    private long speedSamplingInterval;
    private float distance;
    // 换算系数，不大于0.01时返回原始值
    private float modulus;

    public TriggerThreshold() {
    }

    public TriggerThreshold(JSONObject jsonObject) {
        // Each float field falls back to 0 when its key is absent. The two sampling intervals use
        // getLong without a default argument.
        this.angle = JsonParserUtil.getFloat("angle", jsonObject, 0f);
        this.angleBack = JsonParserUtil.getFloat("angleBack", jsonObject, 0f);
        this.angleSamplingInterval = JsonParserUtil.getLong("angleSamplingInterval", jsonObject);
        this.speed = JsonParserUtil.getFloat("speed", jsonObject, 0f);
        this.speedBack = JsonParserUtil.getFloat("speedBack", jsonObject, 0f);
        this.speedSamplingInterval = JsonParserUtil.getLong("speedSamplingInterval", jsonObject);
        this.distance = JsonParserUtil.getFloat("distance", jsonObject, 0f);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngleBack() {
        return angleBack;
    }

    public void setAngleBack(float angleBack) {
        this.angleBack = angleBack;
    }

    public long getAngleSamplingInterval() {
        return angleSamplingInterval;
    }

    public void setAngleSamplingInterval(long angleSamplingInterval) {
        this.angleSamplingInterval = angleSamplingInterval;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Returns speed times modulus, or the raw speed when modulus is at most 0.01, which also
     * covers a modulus that was never set (0). Example: speed 15 with modulus 1.5 gives 22.5, and
     * with modulus 0.005 it gives 15.
     */
    public float getConvertedSpeed() {
        if (modulus <= 0.01) {
            return speed;
        }
        return speed * modulus;
    }

    public float getSpeedBack() {
        return speedBack;
    }

    public void setSpeedBack(float speedBack) {
        this.speedBack = speedBack;
    }

    public long getSpeedSamplingInterval() {
        return speedSamplingInterval;
    }

    public void setSpeedSamplingInterval(long speedSamplingInterval) {
        this.speedSamplingInterval = speedSamplingInterval;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Must be called before getConvertedSpeed for any scaling to happen; getSpeed always ignores
     * it.
     */
    public void setModulus(float modulus) {
        this.modulus = modulus;
    }
}
