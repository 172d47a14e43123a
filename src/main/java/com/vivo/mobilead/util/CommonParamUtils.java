/*
 * Process-wide holder of app and device parameters, built on the first getInstance call and then
 * reused. The constructor captures package name, version codes and names, screen size, a creation
 * timestamp, locale, system version and elapsed time. The brightness and battery getters query
 * DeviceInfo again on each call instead of returning the captured fields. An exception during
 * construction is logged and leaves the fields not yet set at null or 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import decoder.strings.runtime.text.impl.StringDecoder;
import decoder.strings.runtime.text.impl.ByteStringDecoder;

public class CommonParamUtils {

    private static final String TAG = null;
    /**
     * Created lazily under the class lock. The Context from the first call stays held in this
     * static instance, and contexts passed later are ignored.
     */
    private static CommonParamUtils mInstance;

    private String mAndroidId;
    private String mAppPackageName;
    private int mAppVersion;
    private String appVersionName;
    private int mAppstoreVersion;
    private int gamecenterVersion;

    private String mScreensize;
    private long mCoordTime;
    private String mLanguage;
    private int screenBrightness;
    private String sysVersion;
    private String batteryLevel;
    private long elapsedTime;
    private Context mContext;

    private CommonParamUtils(Context context) {
        mContext = context;
        // One try block covers every read, so a failure at any step skips the rest. For example,
        // if the version code lookup throws, screen size, language and the later fields stay
        // unset.
        try {
            mAppPackageName = context.getPackageName();
            mAppVersion = DeviceInfo.PackageUtil.getVerCode();
            appVersionName = DeviceInfo.PackageUtil.getVerName();
            // Version codes of two other packages, looked up by fixed package names.
            mAppstoreVersion = CommonHelper.getPackageVersionCode(mContext, StringDecoder.decode(new byte[]{}, 60));
            gamecenterVersion = CommonHelper.getPackageVersionCode(mContext, ByteStringDecoder.decode(new byte[]{}, 160));

            String width = String.valueOf(DeviceInfo.getDeviceWidth());
            String height = String.valueOf(DeviceInfo.getDeviceHeight());
            // Width and height joined by a fixed separator, captured once at construction.
            mScreensize = width + StringDecoder.decode(new byte[]{}, 0) + height;
            // Time of first construction, not of each request.
            mCoordTime = System.currentTimeMillis();
            Locale locale = mContext.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // Language alone when the locale has no country, otherwise language, separator and
            // country.
            mLanguage = !TextUtils.isEmpty(country) ?
                    language + ByteStringDecoder.decode(new byte[]{}, 173) + country :
                    language;
            screenBrightness = DeviceInfo.getScreenBrightness(context);
            sysVersion = DeviceInfo.getSysVersion();
            batteryLevel = DeviceInfo.getBattery(mContext);
            elapsedTime = DeviceInfo.elapsedRealtime();

        } catch (Exception ex) {
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 236), ex);
        }
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized CommonParamUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommonParamUtils(context);
        }
        return mInstance;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public String getAppVersionName(){
        return appVersionName;
    }

    public int getAppstoreVersion() {
        return mAppstoreVersion;
    }

    public int getGameCenterVersion(){
        return gamecenterVersion;
    }

    public String getScreensize() {
        return mScreensize;
    }

    public long getCoordTime() {
        return mCoordTime;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Returns a fresh reading; the field filled in the constructor is not used here.
     */
    public int getScreenBrightness() {
        return DeviceInfo.getScreenBrightness(mContext);
    }

    public String getSysVersion() {
        return sysVersion;
    }

    /**
     * Returns a fresh reading on each call rather than the batteryLevel field.
     */
    public String getBatteryLevel() {
        return DeviceInfo.getBattery(mContext);
    }

    public long getElapsedTime(){
        return elapsedTime;
    }
}
