/*
 * Callback through which each aggregated ad source delivers its load result.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.ResponseBean;

/**
 * 聚合广告各家加载结果回调
 */
public interface IExtendCallback {
    void onAdLoad(ResponseBean responseBean);
}
