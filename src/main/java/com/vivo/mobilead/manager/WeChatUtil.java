/*
 * Wraps the WeChat OpenSDK IWXAPI in an application-wide singleton, so callers can check whether
 * WeChat is installed and can open mini programs, and can launch an ad's mini program. The IWXAPI
 * is built lazily on the first getWXAppSupportMiniProgram call with the given app id, and only
 * when PackageCheckUtil reports a suitable SDK version. Until then isWXAppInstalled and sendReq
 * return false. mWxSdkSupport is shared state: isWxSdkVersion overwrites it on each call, and
 * getWXAppSupportMiniProgram returns it.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ad.model.AdMiniProgram;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.VADLog;

import strings.encoded.runtime.cipher.decode.StringDecoder;
import strings.encoded.runtime.cipher.decode.StringDecrypter;

public class WeChatUtil {
    private static final String TAG = null;
    private IWXAPI mWxApi;
    private Context mApplicationContext;
    private static volatile WeChatUtil mInstance;
    private Boolean mWxSdkSupport;

    /**
     * Storing the application context keeps the long-lived singleton from holding a caller's
     * Activity. A null context leaves the field null.
     */
    public WeChatUtil(Context context) {
        if (context != null) {
            mApplicationContext = context.getApplicationContext();
        }
    }

    private void createWXAPI(String appId) {
        try {
            // The API is created only once. The app id is registered straight after creation,
            // before any request is sent. If registerApp throws, mWxApi is left set but
            // unregistered.
            if (mWxApi == null && isWxSdkVersion()) {
                mWxApi = WXAPIFactory.createWXAPI(mApplicationContext, appId, true);
                mWxApi.registerApp(appId);
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 254), e.getMessage());
        }
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static WeChatUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WeChatUtil.class) {
                if (mInstance == null) {
                    mInstance = new WeChatUtil(context);
                }
            }
        }
        return mInstance;
    }

    public boolean getWXAppSupportMiniProgram(String appId) {
        if (mWxApi == null) {
            createWXAPI(appId);
        }
        try {
            // createWXAPI calls isWxSdkVersion, which stores its result here. So on most calls
            // this block is skipped, and the getWXAppSupportAPI comparison against the fixed
            // minimum does not run.
            if (mWxSdkSupport == null) {
                if (mWxApi != null && mWxApi.getWXAppSupportAPI() >= 0x25000001) {
                    mWxSdkSupport = true;
                }
                mWxSdkSupport = false;
            }
        } catch (Exception e) {
            VADLog.e(StringDecrypter.decode(new byte[]{}, 19), e.getMessage());
            mWxSdkSupport = false;
        }
        return mWxSdkSupport;
    }

    public boolean isWXAppInstalled() {
        try {
            return mWxApi != null && mWxApi.isWXAppInstalled();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 141), e.getMessage());
        }
        return false;
    }

    public boolean isWxSdkVersion() {
        mWxSdkSupport = PackageCheckUtil.isWxSdkVersion();
        return mWxSdkSupport;
    }

    /**
     * Builds a release-type launch request from the ad's originId and path. A null adMiniProgram
     * throws a NullPointerException, which the catch turns into false.
     */
    public boolean sendReq(AdMiniProgram adMiniProgram) {
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = adMiniProgram.originId;
            req.path = adMiniProgram.path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            if (mWxApi != null) {
                return mWxApi.sendReq(req);
            }
        } catch (Exception e) {
            VADLog.e(StringDecrypter.decode(new byte[]{}, 121), e.getMessage());
        }
        return false;
    }
}
