/*
 * Carries one user interaction (tap, shake, slide or wipe) as public fields that callers read
 * directly. Every setter writes one field and returns the same instance, so values are chained
 * onto one object and each holder of the reference sees later changes. defaultInit fills only the
 * coordinates, the button flag and the trigger action. setNative derives area and storeParam from
 * a view through NativeManager. Fields never set keep Java defaults: 0, 0.0, false or null.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

/**
 * 一次点击（或摇一摇、滑动、擦除）的信息：坐标、区域、触发方式等，用于跳转与上报
 */
public class Analysis {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public double angle;
    public double speed;
    public int direction;
    public double distance;
    public boolean isBtnClick;
    public int btnClickArea;
    public boolean autoDownload;
    /**
     * Null unless set, either through defaultInit or setTriggerAction.
     */
    public Constants.TriggerAction triggerAction;
    public int area;
    public String storeParam;
    public int scene;
    public int dfrom;
    public int position;
    public int clickResponse;
    public int interfaceVersion;
    public int renderType;
    public String adType;
    public String sourceAppend;
    public BackUrlInfo backUrlInfo;

    /**
     * Example: defaultInit(500, 900, 40, 60, true, TriggerAction.CLICK) gives rawX 500, rawY 900,
     * x 40, y 60, isBtnClick true and trigger CLICK; angle, speed, area, scene and the other
     * fields stay 0, false or null.
     */
    public static Analysis defaultInit(int rawX, int rawY, int x, int y, boolean btnClick, Constants.TriggerAction triggerAction) {
        return new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setBtnClick(btnClick).setTriggerAction(triggerAction);
    }

    public Analysis setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public Analysis setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public Analysis setX(int x) {
        this.x = x;
        return this;
    }

    public Analysis setY(int y) {
        this.y = y;
        return this;
    }

    public Analysis setAngle(double angle) {
        this.angle = angle;
        return this;
    }

    public Analysis setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public Analysis setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public Analysis setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public Analysis setBtnClick(boolean btnClick) {
        this.isBtnClick = btnClick;
        return this;
    }

    public Analysis setBtnClickArea(int btnClickArea) {
        this.btnClickArea = btnClickArea;
        return this;
    }

    public Analysis setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public Analysis setTriggerAction(Constants.TriggerAction triggerAction) {
        this.triggerAction = triggerAction;
        return this;
    }

    public Analysis setArea(int area) {
        this.area = area;
        return this;
    }

    public Analysis setStoreParam(String storeParam) {
        this.storeParam = storeParam;
        return this;
    }

    /** 点击区域与应用商店参数都取自被点击的控件 */
    public Analysis setNative(View view) {
        // setNative overwrites both fields, so it replaces any value set earlier by setArea or
        // setStoreParam, and a later setArea or setStoreParam replaces its result. Whichever call
        // runs last wins.
        this.area = NativeManager.from().getArea(view);
        this.storeParam = NativeManager.from().handlerJump(view);
        return this;
    }

    public Analysis setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public Analysis setDfrom(int dfrom) {
        this.dfrom = dfrom;
        return this;
    }

    public Analysis setPosition(int position) {
        this.position = position;
        return this;
    }

    public Analysis setClickResponse(int clickResponse) {
        this.clickResponse = clickResponse;
        return this;
    }

    public Analysis setInterfaceVersion(int interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
        return this;
    }

    public Analysis setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public Analysis setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public Analysis setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public Analysis setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }
}
