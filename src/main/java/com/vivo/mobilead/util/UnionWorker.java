/*
 * Passes the position's source units, request id and position id to FilterTask, which does the
 * work; UnionWorkerCallback declares nothing beyond FilterCallback.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;

import java.util.HashMap;

/**
 * 原生聚合过滤：即 FilterTask，另带各家 wrap
 */
public class UnionWorker<T> extends FilterTask {

    public UnionWorker(HashMap<Integer, PositionUnit> positionUnits, HashMap<Integer, T> wraps, String reqId, String posId) {
        super(positionUnits, reqId, posId);
    }

    public interface UnionWorkerCallback extends FilterCallback {
    }
}
