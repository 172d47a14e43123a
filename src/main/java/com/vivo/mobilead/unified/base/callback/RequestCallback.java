/*
 * Receives the requested ad items with remaining time, or an AdError on failure.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * 广告请求回调
 */
public interface RequestCallback {
    /**
     * @param timeout 请求超时剩余时间
     */
    void onSuccess(List<ADItemData> adItemDatas, long timeout);

    void onFailed(AdError error);
}
