package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * The SDK's own exit float ad (vivo source).
 */
public class VivoExitFloatAdWrap extends BaseExitFloatAdWrap {

    public VivoExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams, adListener);
    }
}
