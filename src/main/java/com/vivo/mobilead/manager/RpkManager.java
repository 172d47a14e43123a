/*
 * A lazily created singleton that reads version details of one platform package from
 * PackageManager and holds an rpk package name and version code for other code to set and read.
 * getHybridPlatformInfo asks for that package's PackageInfo with metadata, then copies its
 * versionCode and versionName plus two metadata entries into a new HybridPlatformInfo. The rpk
 * name and version fields are separate plain state: nothing in this class sets them, and they stay
 * null and 0 until a caller does.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.HybridPlatformInfo;
import com.vivo.mobilead.util.VADLog;

import strings.encoded.runtime.cipher.decode.StringDecoder;
import strings.encoded.runtime.cipher.decode.StringDecrypter;

public class RpkManager {
    private static final String TAG = null;
    private String mRpkPkgName;
    private int mRpkPkgVerCode;
    /**
     * volatile is what makes the double-checked locking in getInstance work, so a thread that
     * skips the lock never sees a partly constructed instance.
     */
    private static volatile RpkManager mInstance;
    private static final String SERVER_PKG = null;
    private static final String METADATA_PLATFORM_VERSION = null;
    private static final String METADATA_PLATFORM_VERSION_NAME = null;

    private RpkManager() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both passed the first check from creating two
     * instances.
     */
    public static RpkManager getInstance() {
        if (mInstance == null) {
            synchronized (RpkManager.class) {
                if (mInstance == null) {
                    mInstance = new RpkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取hybrid平台信息
     */
    public HybridPlatformInfo getHybridPlatformInfo(Context context) {
        // A null context gives null; any other context gives a non-null object, whose fields stay
        // unset when the package lookup fails.
        if (context == null) return null;
        HybridPlatformInfo info = new HybridPlatformInfo();
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        if (manager != null) {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled in. If the
                // package is not installed, the exception is logged and packageInfo stays null, so
                // an empty info object is returned.
                packageInfo = manager.getPackageInfo(StringDecrypter.decode(new byte[]{}, 50), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                VADLog.d(StringDecrypter.decode(new byte[]{}, 180),
                        StringDecoder.decode(new byte[]{}, 180), e);
            }
        }

        if (packageInfo != null) {
            info.setPkgVersionCode(packageInfo.versionCode);
            info.setPkgVersionName(packageInfo.versionName);
            Bundle meta = packageInfo.applicationInfo.metaData;
            if (meta != null) {
                Object versionCode = meta.get(StringDecoder.decode(new byte[]{}, 132));
                Object versionName = meta.get(StringDecrypter.decode(new byte[]{}, 76));
                if (versionCode != null) {
                    // Going through toString accepts metadata stored either as an Integer or as a
                    // String. A value that is not numeric throws NumberFormatException, which is
                    // not caught here.
                    info.setPlatformVersionCode(Integer.valueOf(versionCode.toString()));
                }
                if (versionName != null) {
                    info.setPlatformVersionName(versionName.toString());
                }
            }
        }
        return info;
    }

    public String getRpkPkgName() {
        return mRpkPkgName;
    }

    public int getRpkPkgVerCode() {
        return mRpkPkgVerCode;
    }

    public void setRpkPkgName(String rpkPkgName) {
        mRpkPkgName = rpkPkgName;
    }

    public void setRpkPkgVerCode(int rpkPkgVerCode) {
        mRpkPkgVerCode = rpkPkgVerCode;
    }
}
