/*
 * Keeps one lazily created instance that holds advertising identifiers (OAID, VAID) and an OAID
 * status code, refreshed on demand. init stores a Context, and update then picks a source: on
 * devices whose manufacturer matches, it reads the values at once through IdentifierManager;
 * otherwise it registers a proxy listener with MdidSdkHelper and also asks DeviceID through
 * iGetter. Values from the listener paths can arrive after update returns, and whichever writer
 * runs last wins. The getters return whatever is stored at the moment they are called.
 */
package com.vivo.mobilead.id.union;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.id.third.DeviceID;
import com.vivo.mobilead.id.third.IGetter;
import com.vivo.mobilead.id.vivo.IdentifierManager;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import guard.runtime.support.text.decode.StringDecoder;
import guard.runtime.support.text.decode.ByteStringDecoder;

/**
 * Oaid获取工具类
 */

public class IdUtil {

    /**
     * Marked volatile so the double-checked read in from() never sees a partly built instance.
     */
    private static volatile IdUtil instance = null;

    private Context context;

    private String oaid;
    private String vaid;
    /**
     * Stays -1 until initVivo runs; only that path sets it, to 1, 0 or 2.
     */
    private int oaidStatus = -1;

    private boolean isSupport = false;

    /**
     * Callback for the DeviceID path; an error only clears isSupport and leaves any earlier oaid
     * in place.
     */
    private IGetter iGetter = new IGetter() {
        @Override
        public void onOAIDGetComplete(String oaid) {
            isSupport = true;
            IdUtil.this.oaid = oaid;
        }

        @Override
        public void onOAIDGetError(Exception error) {
            isSupport = false;
        }
    };


    //避免外部创建对象
    private IdUtil() {

    }

    //  Double CheckLock 单例模式
    public static IdUtil from() {
        // The first check skips locking once the instance exists; the second stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (IdUtil.class) {
                if (instance == null) {
                    instance = new IdUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化vivo的
     */
    private void initVivo() {
        // Reads this.context stored by init, not the Context passed to update, so init must run
        // first for this path.
        isSupport = IdentifierManager.isSupported(context);
        oaid = IdentifierManager.getOAID(context);
        vaid = IdentifierManager.getVAID(context);
        oaidStatus = updateOaidStatus(context);
    }

    /**
     * 判断是否是vivo的手机
     */
    private static boolean isVivoPhone() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer counts as a non-matching device.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // The lowercased manufacturer matches if it contains the first marker or starts with the
        // second.
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 245))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 149));
    }

    /**
     * Maps the provider's status string to a code: one match gives 1, the other gives 0, and
     * anything else, including null or an exception, gives 2.
     */
    private int updateOaidStatus(Context context) {
        try {
            String oaidStatus = IdentifierManager.getOAIDStatus(context);
            if (ByteStringDecoder.decode(new byte[]{}, 103).equals(oaidStatus)) {
                return 1;
            } else if (StringDecoder.decode(new byte[]{}, 13).equals(oaidStatus)) {
                return 0;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }

    public String getVaid() {
        return vaid;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A rejected context leaves any previously stored one unchanged; the given Context itself
        // is kept, not its application context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    /**
     * 是否可以使用
     */
    public boolean isSupport() {
        return isSupport;
    }

    /**
     * 更新oaid
     */
    public void update(Context context) {
        // The outer catch swallows any Exception, so update never throws to its caller.
        try {
            if (isVivoPhone()) {
                initVivo();
            } else {
                try {
                    // Presence checks: a missing class throws, which skips InitSdk and lands in
                    // the Throwable catch that logs it.
                    Class.forName(ByteStringDecoder.decode(new byte[]{}, 68));
                    Class.forName(ByteStringDecoder.decode(new byte[]{}, 153));
                    Class.forName(ByteStringDecoder.decode(new byte[]{}, 244));
                    //初始化OAID
                    MdidSdkHelper.InitSdk(context, true,
                            (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                                    new Class[]{IIdentifierListener.class},
                                    new InvocationHandler() {
                                        // A getter that throws stops the update partway; if
                                        // getVAID fails, the new oaid is already stored and vaid
                                        // keeps its old value.
                                        private void getData(Object supplier) {
                                            if (supplier instanceof IdSupplier) {
                                                IdSupplier idSupplier = (IdSupplier) supplier;
                                                try {
                                                    oaid = idSupplier.getOAID();
                                                    vaid = idSupplier.getVAID();
                                                } catch (Throwable ignored) {
                                                    //ignored
                                                }
                                            }
                                        }

                                        @Override
                                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                            // The supplier is taken from the only argument of a
                                            // one-argument call or the second of a two-argument
                                            // call; calls with other arities change nothing.
                                            if (args != null) {
                                                if (args.length == 1) {
                                                    getData(args[0]);
                                                } else if (args.length == 2) {
                                                    getData(args[1]);
                                                }
                                            }
                                            return null;
                                        }
                                    })
                    );
                } catch (Throwable e) {
                    VADLog.d(ByteStringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 32));
                }
                // Runs whether or not the MDID setup succeeded, so both sources may write oaid.
                DeviceID.getOAID(context, iGetter);
            }
        } catch (Exception e) {
        }
    }


}
