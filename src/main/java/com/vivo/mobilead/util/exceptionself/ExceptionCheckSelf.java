/*
 * Singleton that runs the SDK's startup self-checks, passing the activity and permission checks to
 * CheckManifestUtils and reading an SDK code from application meta-data. init runs the permission
 * check, then the activity check, then the SDK code check. The first check that fails throws
 * IllegalStateException, so the checks after it are skipped.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.VADLog;

import strprotect.runtime.core.codec.impl.StringDecoder;
import strprotect.runtime.core.codec.impl.ByteStringDecoder;

public class ExceptionCheckSelf implements IExceptionSelf{
    private final static String TAG = null;
    private final static String WEBVIEW_ACTIVITY_NAME = null;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ExceptionCheckSelf exceptionCheckSelf;
    private ExceptionCheckSelf(){}

    public static ExceptionCheckSelf getInstance(){
        if (exceptionCheckSelf == null){
            synchronized (ExceptionCheckSelf.class){
                if (exceptionCheckSelf == null){
                    exceptionCheckSelf = new ExceptionCheckSelf();
                }
            }
        }
        return exceptionCheckSelf;
    }

    @Override
    public boolean checkActivityHasRegistered(Context context) {
        return CheckManifestUtils.hasActivityRegistered(context,StringDecoder.decode(new byte[]{}, 230));
    }

    @Override
    public void checkPermissions(Context context) {
        CheckManifestUtils.isPermissionRegistered(context);
    }

    public void init(Context context) {
        checkPermissions(context);
        checkActivityHasRegistered(context);
        checkSdkCodeIllegal(context);
    }

    // Throws when the SDK code found in the manifest meta-data does not match the expected one
    private void checkSdkCodeIllegal(Context context) {
        // Example: if meta-data is present but the key is missing, getInt returns its default 0,
        // and 0 differs from 6110, so this throws.
        int sdkCode = -1;
        boolean b = false;
        try {
            sdkCode = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getInt(ByteStringDecoder.decode(new byte[]{}, 68), 0);//默认0
            VADLog.i(ByteStringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 105) + sdkCode);
        } catch (Exception e) {
            // A failed lookup, such as a null metaData bundle when the app declares no meta-data,
            // sets b and skips the throw.
            b = true;
            VADLog.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 144));
        }

        if (!b && sdkCode != 6110 ) {
            VADLog.i(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 166));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 153));
        }
    }
}
