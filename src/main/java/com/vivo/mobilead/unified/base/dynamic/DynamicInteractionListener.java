/*
 * Receives template interactions, each naming the source ViewBase and whether it should
 * auto-download.
 */
package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * 动态模板里互动按钮的点击、摇一摇、滑动回调
 */
public interface DynamicInteractionListener {

    void onClick(ViewBase viewBase, boolean isAutoDownload, String busExt, int rawX, int rawY, int x, int y);

    void onShake(ViewBase viewBase, ShakeData shakeData, boolean isAutoDownload);

    /**
     * As DynamicSlideManager calls it, slideType is 1 or -1. slideDistance is in pixels from the
     * press point. rawX and rawY are screen coordinates, while x and y are relative to the view.
     */
    void onSlide(ViewBase viewBase, boolean isAutoDownload, String busExt, int slideType, double slideDistance,
                 int rawX, int rawY, int x, int y);
}
