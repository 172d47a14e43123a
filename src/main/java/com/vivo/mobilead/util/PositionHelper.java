/*
 * Reads the stored strategy from StrategyManager for a position's per-source unit map, per-ad-type
 * timeouts and toast texts. It returns shallow copies of the maps, so callers can't change the
 * stored ones.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;

import java.util.HashMap;

/**
 * 从保存的策略中读取广告位的各家配置、各类广告的超时
 */
public class PositionHelper {

    /** 策略中没有该类广告的超时时使用 */
    private static final long DEFAULT_TIMEOUT = 5000L;

    /**
     * @return 广告位下各家（按 sourceType）配置，策略中没有该广告位时为空
     */
    public static HashMap<Integer, PositionUnit> getPositionUnits(String positionId) {
        StrategyModel model = StrategyManager.getInstance().getVivoAdConfig();
        HashMap<Integer, PositionUnit> units = model.positionUnits.get(positionId);
        // An unknown position gives an empty map, never null, so callers can iterate without a
        // check.
        return units == null ? new HashMap<Integer, PositionUnit>() : new HashMap<>(units);
    }

    /**
     * @param adType 广告类型
     */
    public static Long getTimeout(int adType) {
        Long timeout = StrategyManager.getInstance().getVivoAdConfig().timeouts.get(adType);
        // For example, an ad type with no entry in timeouts gets 5000 ms.
        return timeout == null ? DEFAULT_TIMEOUT : timeout;
    }

    public static HashMap<Integer, String> getToast() {
        return new HashMap<>(StrategyManager.getInstance().getVivoAdConfig().toasts);
    }
}
