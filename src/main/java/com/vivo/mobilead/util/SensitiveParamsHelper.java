/*
 * Collects device and network identifiers for ad requests and caches them in one shared
 * SensitiveParams object owned by a lazily created singleton. Public getters return the cached
 * value and trigger a fetch only when it is empty. The fetch runs on the caller's thread, or for
 * OAID and user agent it is posted to a private handler thread. Each fetch is capped by its own
 * attempt counter and lock. IMEI, carrier and MCC/MNC are skipped entirely on API 29 and above.
 * Getters return an empty string rather than null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.SensitiveParams;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import crypt.crypt.crypt.text.text.StringDecoder;
import crypt.crypt.crypt.text.text.ByteStringDecoder;

public class SensitiveParamsHelper {
    /**
     * IP and location use this cap, so each is fetched at most once; the other values allow up to
     * MAX_GET_COUNT attempts.
     */
    private static final int MIN_GET_COUNT = 1;

    private static final int MAX_GET_COUNT = 3;
    private static final int ANDROID_Q = 29;

    // Attempt counters; each value is fetched at most a limited number of times
    private final AtomicInteger mMacAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIpAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mAndroidIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mLocationAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mIdAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mUaAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mImeiAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mMncmccAtomicInteger = new AtomicInteger(0);
    private final AtomicInteger mCarrierAtomicInteger = new AtomicInteger(0);

    /**
     * These arrays are used only as lock monitors, one per value, so fetching one identifier never
     * blocks a fetch of another.
     */
    private final byte[] mMacByte = new byte[0];
    private final byte[] mIpByte = new byte[0];
    private final byte[] mAndroidIdByte = new byte[0];
    private final byte[] mLocationByte = new byte[0];
    private final byte[] mIdByte = new byte[0];
    private final byte[] mUaByte = new byte[0];
    private final byte[] mImeiByte = new byte[0];
    private final byte[] mMncmccByte = new byte[0];
    private final byte[] mCarrierByte = new byte[0];

    private SensitiveParams mSensitiveParams = new SensitiveParams();
    /**
     * This is the context seen at construction; init replaces it with any non-null context passed
     * later.
     */
    private Context mContext = VivoAdHelper.from().getContext();
    private Handler mHandler;

    public static final int DEFAULT_INT = -1;

    /**
     * The holder idiom defers construction, and so the handler thread start, until the first call
     * to from(). It relies on class initialisation for thread-safe creation.
     */
    public static class SensitiveParamsHelperHolder {
        private static final SensitiveParamsHelper INSTANCE = new SensitiveParamsHelper();

        private SensitiveParamsHelperHolder() {
        }
    }

    public static SensitiveParamsHelper from() {
        return SensitiveParamsHelperHolder.INSTANCE;
    }

    /**
     * Worked example with MAX_GET_COUNT = 3: calls one to three each read Settings.System; a
     * fourth sees get() == 3 and does nothing, leaving whatever value was stored.
     */
    private void initAndroidId() {
        if (mContext != null && mAndroidIdAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mAndroidIdByte) {
                if (mAndroidIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setAndroidId(Settings.System.getString(mContext.getContentResolver(),
                            StringDecoder.decode(new byte[]{}, 25)));
                }
            }
        }
    }

    private void initCarrier() {
        // API 29 and above return at once, so carrier stays empty there; the M check guards
        // checkSelfPermission, which needs API 23.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only an explicit PERMISSION_DENIED blocks the fetch; getSubscriberId can still
            // throw, which the catch below absorbs.
            if (mCarrierAtomicInteger.get() < MAX_GET_COUNT && mContext != null && mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 15)) != PackageManager.PERMISSION_DENIED) {
                String carrier = "";
                synchronized (mCarrierByte) {
                    if (mCarrierAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, 250));
                            String iMSI = null;
                            if (telephonyManager != null) {
                                iMSI = telephonyManager.getSubscriberId();
                            }
                            // An empty subscriber ID maps to one decoded value, each prefix branch
                            // to another. If no branch matches, carrier stays "" and that empty
                            // string is stored.
                            if (TextUtils.isEmpty(iMSI)) {
                                carrier = StringDecoder.decode(new byte[]{}, 81);
                            } else if (iMSI.startsWith(StringDecoder.decode(new byte[]{}, 122))
                                    || iMSI.startsWith(StringDecoder.decode(new byte[]{}, 254))) {
                                carrier = StringDecoder.decode(new byte[]{}, 178);
                            } else if (iMSI.startsWith(ByteStringDecoder.decode(new byte[]{}, 18))) {
                                carrier = StringDecoder.decode(new byte[]{}, 18);
                            } else if (iMSI.startsWith(ByteStringDecoder.decode(new byte[]{}, 255))) {
                                carrier = StringDecoder.decode(new byte[]{}, 83);
                            }
                            mSensitiveParams.setCarrier(carrier);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    private void initId() {
        if (mContext != null && mIdAtomicInteger.get() < MAX_GET_COUNT) {
            synchronized (mIdByte) {
                if (mIdAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    // OAID, VAID and status are copied together from IdUtil. If OAID is still
                    // empty, IdUtil is asked to refresh with the context so a later call can pick
                    // it up.
                    mSensitiveParams.setOaid(IdUtil.from().getOaid());
                    mSensitiveParams.setVaid(IdUtil.from().getVaid());
                    mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
                    if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                        IdUtil.from().update(mContext);
                    }
                }
            }
        }
    }

    private void initImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mImeiAtomicInteger.get() < MAX_GET_COUNT && mContext != null && mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 112)) != PackageManager.PERMISSION_DENIED) {
                synchronized (mImeiByte) {
                    if (mImeiAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                        mSensitiveParams.setImei(SystemUtils.getImei(mContext));
                    }
                }
            }
        }
    }

    private void initIp() {
        // Single attempt. If the interface scan throws or finds nothing, the IP stays empty for
        // the life of the process.
        if (mIpAtomicInteger.get() < MIN_GET_COUNT) {
            synchronized (mIpByte) {
                if (mIpAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                    try {
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                // IPv6 addresses and one excluded address string are skipped, so
                                // only IPv4 results are kept.
                                if (!(inetAddress instanceof Inet6Address) && inetAddress != null) {
                                    String address = inetAddress.getHostAddress();
                                    if (
                                            !ByteStringDecoder.decode(new byte[]{}, 143).equals(address)) {
                                        mSensitiveParams.setIp(inetAddress.getHostAddress());
                                        // This break ends only the inner address loop. The outer
                                        // loop continues, so a later interface with a qualifying
                                        // address overwrites the earlier one, and the last such
                                        // interface wins.
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    private void initLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either of two location permissions being granted is enough; unlike the telephony
            // fetches, this one needs an explicit grant.
            if (mLocationAtomicInteger.get() < MIN_GET_COUNT && mContext != null && (mContext.checkSelfPermission(StringDecoder.decode(new byte[]{}, 117)) == PackageManager.PERMISSION_GRANTED || mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 247)) == PackageManager.PERMISSION_GRANTED)) {
                synchronized (mLocationByte) {
                    if (mLocationAtomicInteger.incrementAndGet() <= MIN_GET_COUNT) {
                        // The location helper is initialised with the context before reading, and
                        // its result is stored once.
                        ADSDKLocationHelper.getInstance().init(mContext);
                        mSensitiveParams.setLocation(ADSDKLocationHelper.getInstance().getLocationInfo());
                    }
                }
            }
        }
    }

    private void initMac() {
        if (mMacAtomicInteger.get() < MAX_GET_COUNT && mContext != null) {
            synchronized (mMacByte) {
                if (mMacAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    mSensitiveParams.setMac(MacUtil.getMac(mContext));
                }
            }
        }
    }

    private void initMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mMncmccAtomicInteger.get() < MAX_GET_COUNT && mContext != null && mContext.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 110)) != PackageManager.PERMISSION_DENIED) {
                synchronized (mMncmccByte) {
                    if (mMncmccAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(new byte[]{}, 57));
                            // A null TelephonyManager or a SecurityException from getSubscriberId
                            // ends in the catch below and leaves the value unset.
                            String subscriberId = telephonyManager.getSubscriberId();
                            // Worked example: subscriber ID "123456789" gives "123", then the
                            // decoded separator, then "45". IDs shorter than five characters store
                            // nothing.
                            if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                                mSensitiveParams.setMncmcc(subscriberId.substring(0, 3)
                                        + StringDecoder.decode(new byte[]{}, 177) + subscriberId.substring(3, 5));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    private void initUa() {
        if (mUaAtomicInteger.get() < MAX_GET_COUNT && mContext != null) {
            synchronized (mUaByte) {
                if (mUaAtomicInteger.incrementAndGet() <= MAX_GET_COUNT) {
                    // Runs on the handler thread when reached through getUa, so the caller never
                    // waits on WebSettings.
                    mSensitiveParams.setUa(WebSettings.getDefaultUserAgent(mContext));
                }
            }
        }
    }

    private SensitiveParamsHelper() {
        try {
            // If creating or starting the thread throws, the exception is swallowed and mHandler
            // stays null.
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 221));
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 1 fetches every value in sequence on the handler thread, 3 refreshes
                    // only the ID values, and 7 only the user agent. Other codes are ignored.
                    switch (msg.what) {
                        case 1: {
                            initImei();
                            initMac();
                            initIp();
                            initCarrier();
                            initMncmcc();
                            initLocation();
                            initAndroidId();
                            initId();
                            initUa();
                            break;
                        }
                        case 3: {
                            initId();
                            break;
                        }
                        case 7: {
                            initUa();
                            break;
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run as well after this
                    // callback.
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the fetch synchronously on the caller's thread when the cached value is empty.
     */
    public String getAndroidId() {
        String androidId = mSensitiveParams.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            initAndroidId();
        } else {
            mSensitiveParams.setAndroidId(androidId);
        }
        return mSensitiveParams.getAndroidId() == null ? "" : mSensitiveParams.getAndroidId();
    }

    public String getCarrier() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String carrier = mSensitiveParams.getCarrier();
        if (TextUtils.isEmpty(carrier)) {
            initCarrier();
        } else {
            mSensitiveParams.setCarrier(carrier);
        }
        return mSensitiveParams.getCarrier() != null ? mSensitiveParams.getCarrier() : "";
    }

    /**
     * Not cached: the network type is read fresh on every call, and NET_NONE is returned when no
     * context is available.
     */
    public int getConnectType() {
        if (mContext != null) {
            return NetUtils.getNetType(mContext);
        }
        return NetUtils.NET_NONE;
    }

    public String getImei() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String imei = mSensitiveParams.getImei();
        // An empty IMEI or one equal to the decoded placeholder counts as missing and triggers
        // another attempt, within the counter cap.
        if (isInvalidImei(imei)) {
            initImei();
        } else {
            mSensitiveParams.setImei(imei);
        }
        return mSensitiveParams.getImei() != null ? mSensitiveParams.getImei() : "";
    }

    private boolean isInvalidImei(String imei) {
        // Compares against one fixed decoded value as well as emptiness.
        return TextUtils.isEmpty(imei) || ByteStringDecoder.decode(new byte[]{}, 245).equals(imei);
    }

    /**
     * Because IP fetches are capped at one, calls after a failed first attempt return "" without
     * retrying.
     */
    public String getIp() {
        if (TextUtils.isEmpty(mSensitiveParams.getIp())) {
            initIp();
        }
        return mSensitiveParams.getIp() == null ? "" : mSensitiveParams.getIp();
    }

    public String getLocationInfo() {
        if (TextUtils.isEmpty(mSensitiveParams.getLocation())) {
            initLocation();
        }
        return mSensitiveParams.getLocation() == null ? "" : mSensitiveParams.getLocation();
    }

    public String getMac() {
        String mac = mSensitiveParams.getMac();
        if (TextUtils.isEmpty(mac)) {
            initMac();
        } else {
            mSensitiveParams.setMac(mac);
        }
        return mSensitiveParams.getMac() == null ? "" : mSensitiveParams.getMac();
    }

    public String getMncmcc() {
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            return "";
        }
        String mncmcc = mSensitiveParams.getMncmcc();
        if (TextUtils.isEmpty(mncmcc)) {
            initMncmcc();
        } else {
            mSensitiveParams.setMncmcc(mncmcc);
        }
        return mSensitiveParams.getMncmcc() != null ? mSensitiveParams.getMncmcc() : "";
    }

    public String getOaid() {
        String oaid = mSensitiveParams.getOaid();
        // The first read from IdUtil is synchronous. Only if it is still empty is message 3
        // posted, so initId and IdUtil.update run later on the handler thread. This call then
        // returns "".
        if (TextUtils.isEmpty(oaid)) {
            mSensitiveParams.setOaid(IdUtil.from().getOaid());
            mSensitiveParams.setVaid(IdUtil.from().getVaid());
            mSensitiveParams.setOaidStatus(IdUtil.from().getOaidStatus());
            if (TextUtils.isEmpty(mSensitiveParams.getOaid())) {
                mHandler.sendEmptyMessage(3);
            }
        } else {
            mSensitiveParams.setOaid(oaid);
        }
        return mSensitiveParams.getOaid() == null ? "" : mSensitiveParams.getOaid();
    }

    /**
     * Returns whatever status the last OAID read stored; it never triggers a fetch.
     */
    public int getOaidStatus() {
        return mSensitiveParams.getOaidStatus();
    }

    public String getUa() {
        String ua = mSensitiveParams.getUa();
        // The fetch is asynchronous. The first call with an empty cache returns "", and later
        // calls see the value once the handler thread has stored it.
        if (TextUtils.isEmpty(ua)) {
            mHandler.sendEmptyMessage(7);
        } else {
            mSensitiveParams.setUa(ua);
        }
        return mSensitiveParams.getUa() == null ? "" : mSensitiveParams.getUa();
    }

    /**
     * Read-only: VAID is filled only as a side effect of getOaid or initId.
     */
    public String getVaid() {
        return mSensitiveParams.getVaid() == null ? "" : mSensitiveParams.getVaid();
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context;
        }
        // IdUtil receives the argument as given, even when it is null, while mContext keeps its
        // previous value in that case.
        IdUtil.from().init(context);
    }
}
