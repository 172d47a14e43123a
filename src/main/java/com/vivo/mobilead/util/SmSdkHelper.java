/*
 * Builds the set of data items that the anti-fraud SDK is told not to collect, then starts that
 * SDK with this set. For each item, one bit of a server "ignore" mask picks who decides. If that
 * bit is set, the matching bit of the server privacy mask decides. Otherwise the media's
 * VCustomController answers, through a guarding wrapper. initCp or initVivoServer must set both
 * masks before initSmSdk, because initSmSdk reads them while it refills the shared set.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import strings.codec.runtime.decode.impl.StringDecoder;
import strings.codec.runtime.decode.impl.ByteStringDecoder;

public class SmSdkHelper {
    /**
     * 0xFFF sets bits 1 to 12, so every item the server decides is allowed. An ignore mask of 0x0
     * means the server decides nothing, and the media answers for every item.
     */
    public static final int SOURCE_DEFAULT_CONFIG = 0XFFF;
    public static final int SOURCE_DEFAULT_IGNORE_CONFIG = 0X0;
    private static final String TAG = null;

    private static SmSdkHelper instance;

    /**
     * Lazily creates one shared instance with double-checked locking, so every caller works on the
     * same masks and the same exclusion set.
     */
    public static SmSdkHelper from() {
        if (instance == null) {
            synchronized (PrivacyHelper.class) {
                if (instance == null) {
                    instance = new SmSdkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keys of the items the SDK must skip; initSmSdk clears and refills it on each call.
     */
    private Set<String> notCollect = new HashSet<>();
    /**
     * Set by initCp; may be null, in which case the wrapper below falls back.
     */
    private VCustomController vCustomController;
    /**
     * 服务端下发的隐私配置，按位表示是否允许采集对应信息
     */
    private volatile int vivoUserPrivacyConfigItem = SOURCE_DEFAULT_CONFIG;
    /*
     * 按位表示是否以服务端配置为准，否则使用媒体传入的VCustomController
     */
    private volatile int vivoIsIgnoreUserPrivacyConfig = SOURCE_DEFAULT_IGNORE_CONFIG;
    // 代理媒体传入的VCustomController，为空或异常时使用默认实现
    private VCustomController myVCustomController = new VCustomController() {
        // Each override delegates to the media's controller when one is set. It uses the base
        // VCustomController answer when that controller is null or throws, so a faulty media
        // implementation cannot break initialization.
        @Override
        public boolean isCanUseLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseLocation();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getLocation();
                }
            } catch (Exception ignored) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWifiState();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWriteExternal();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseApplist();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUseApplist();
        }

        @Override
        public String getImei() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getImei();
                }
            } catch (Exception ignored) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseImsi();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanPersonalRecommend();
                }
            } catch (Exception ignored) {
            }
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUsePhoneState();
                }
            } catch (Exception ignored) {
            }
            return super.isCanUsePhoneState();
        }

    };

    /**
     * Runs the item checks in a fixed order; each may add a key. The last key is added
     * unconditionally, so that item is excluded whatever the masks say.
     */
    private void initData() {
        initIp();

        initVivoMac();

        initVivoCanUseApplist();

        initVivoOaid();

        initVivoLocation();

        notCollect.add(StringDecoder.decode(new byte[]{}, 140));
    }

    /**
     * Example: config 0xFFF and bit 3 give getBit = 1, so this returns true.
     */
    private boolean isUseServer(int config, int bit) {
        return getBit(config, bit) != 0;
    }

    // 取第index位（从1开始）
    private int getBit(int data, int index) {
        // Uses 1-based indexing. Example: data 4 (0b100) with index 3 gives 4 >> 2 = 1, then 1 & 1
        // = 1; the same data with index 1 gives 0.
        return (data >> (index - 1)) & 1;
    }

    /**
     * FPSetting returns the defaults when nothing is stored, so a first run gives the media full
     * control.
     */
    public void initCp(VCustomController vCustomController) {
        this.vCustomController = vCustomController;

        vivoUserPrivacyConfigItem = FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{}, 67), SOURCE_DEFAULT_CONFIG);

        vivoIsIgnoreUserPrivacyConfig = FPSetting.getInstance().getInt(ByteStringDecoder.decode(new byte[]{}, 187), SOURCE_DEFAULT_IGNORE_CONFIG);

    }

    /**
     * Bit 2 picks the source. Example: ignore mask 0b10 with config 0b01 means the server decides,
     * and bit 2 is clear, so the key is added. Without the server, the media's wifi-state answer
     * decides, the same answer initVivoMac uses.
     */
    public void initIp() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 2)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 2)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 12));
            }
        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(ByteStringDecoder.decode(new byte[]{}, 125));
            }
        }
    }

    public void initSmSdk(Application application) {
        // Clearing first makes the call repeatable. Without it, keys from an earlier stricter
        // config would remain after a setting is relaxed.
        notCollect.clear();
        initData();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(ByteStringDecoder.decode(new byte[]{}, 56));
        option.setAppId(ByteStringDecoder.decode(new byte[]{}, 90));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 29));
        option.setUrl(ByteStringDecoder.decode(new byte[]{}, 75));
        option.setConfUrl(StringDecoder.decode(new byte[]{}, 113));
        // Passed after initData has run, so the SDK receives the complete exclusion list.
        option.setNotCollect(notCollect);
        // The result is only logged; setup continues either way.
        boolean create = VivoAntiFraud.create(application, option);
        VADLog.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 187) + create);
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Bit 3: the server bit decides when it applies, otherwise the media's app-list answer.
     */
    public void initVivoCanUseApplist() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 3)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 3)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 28));
            }
        } else {
            if (!myVCustomController.isCanUseApplist()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 136));
            }
        }
    }

    /**
     * Bit 5: the server bit decides when it applies, otherwise the media's location answer.
     */
    public void initVivoLocation() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 5)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 5)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 11));
            }
        } else {
            if (!myVCustomController.isCanUseLocation()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 73));
            }
        }

    }

    /**
     * Bit 1: the server bit decides when it applies, otherwise the media's wifi-state answer.
     */
    public void initVivoMac() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 1)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 1)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 103));
            }
        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(ByteStringDecoder.decode(new byte[]{}, 148));
            }
        }
    }

    /**
     * Bit 10 has only the server path. When the ignore mask leaves bit 10 clear, nothing is added
     * and the media controller has no say.
     */
    public void initVivoOaid() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 10)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 10)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 42));
            }
        }
    }

    /** The media's controller behind its guard (default answers when the media gave none or it throws). */
    public VCustomController getCustomController() {
        // Returns the wrapper, which is never null, so callers need no null check even before
        // initCp.
        return myVCustomController;
    }

    /** Whether item {@code bit} may be used: the server's bit where the server decides it, else the media's answer. */
    public boolean isCanUse(int bit, boolean cpAnswer) {
        // Example: with the default ignore mask 0 this returns cpAnswer. With ignore mask 0x10 and
        // config 0xFEF, bit 5 (value 16) is clear in 0xFEF, so it returns false whatever cpAnswer
        // is.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, bit)) {
            return isUseServer(vivoUserPrivacyConfigItem, bit);
        }
        return cpAnswer;
    }

    public void initVivoServer(int vivoUserPrivacyConfigItem, int vivoIsIgnoreUserPrivacyConfig) {
        // Both fields are volatile, so other threads see the new masks. They shape notCollect only
        // when initSmSdk runs next.
        this.vivoUserPrivacyConfigItem = vivoUserPrivacyConfigItem;
        this.vivoIsIgnoreUserPrivacyConfig = vivoIsIgnoreUserPrivacyConfig;
    }
}
