/*
 * Carries the data of one shake-triggered click. The constructor copies the shake flag and the
 * configured speed and angle from an ActiveButton. The sensor's measured speed and angle are
 * filled in afterwards through their setters.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/**
 * <p>一次摇一摇点击的数据：配置阈值与传感器实测值，用于第三方监测宏替换</p>
 */
public class ShakeData implements Serializable {
    private boolean shakeType;
    private float cfgSpeed;
    private float cfgAngle;
    private double sensorSpeed;
    private double sensorAngle;

    public ShakeData(ActiveButton activeButton) {
        // A null button, or a button without a trigger threshold, leaves the matching fields at
        // their defaults of false and 0.
        if (activeButton != null) {
            this.shakeType = activeButton.isShakeType();
            TriggerThreshold threshold = activeButton.getTriggerThreshold();
            if (threshold != null) {
                this.cfgSpeed = threshold.getSpeed();
                this.cfgAngle = threshold.getAngle();
            }
        }
    }

    public boolean isShakeType() {
        return shakeType;
    }

    public float getCfgSpeed() {
        return cfgSpeed;
    }

    public float getCfgAngle() {
        return cfgAngle;
    }

    public double getSensorSpeed() {
        return sensorSpeed;
    }

    public void setSensorSpeed(double sensorSpeed) {
        this.sensorSpeed = sensorSpeed;
    }

    public double getSensorAngle() {
        return sensorAngle;
    }

    public void setSensorAngle(double sensorAngle) {
        this.sensorAngle = sensorAngle;
    }
}
