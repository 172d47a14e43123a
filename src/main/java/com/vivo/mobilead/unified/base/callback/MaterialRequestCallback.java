/*
 * Receives the ad data once its material is ready, or an AdError.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

/**
 * 物料下载回调
 */
public interface MaterialRequestCallback {
    void onMaterialSuccess(ADItemData adItemData);

    void onMaterialFailed(AdError error);
}
