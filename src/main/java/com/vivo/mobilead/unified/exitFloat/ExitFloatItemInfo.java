package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.ADItemData;

/**
 * One cell of the exit float grid: its ad, its position and whether its icon loaded.
 */
public class ExitFloatItemInfo {
    private final ADItemData mAdItemData;
    private int mPosition;
    private volatile boolean mMaterialSuccess;

    public ExitFloatItemInfo(ADItemData adItemData) {
        mAdItemData = adItemData;
    }

    public ADItemData getAdItemData() {
        return mAdItemData;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isMaterialSuccess() {
        return mMaterialSuccess;
    }

    public void setMaterialSuccess(boolean materialSuccess) {
        mMaterialSuccess = materialSuccess;
    }
}
