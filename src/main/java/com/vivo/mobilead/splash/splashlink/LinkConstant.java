/*
 * Holds string names for the start, init, load and show stages of a splash flow. The four
 * top-level names are static, non-final fields set from decoder calls when the class is
 * initialised, so other code can reassign them. The nested interfaces group the stage names for
 * each phase. Interface fields are implicitly public static final, and each one here is null, so
 * reading any of them yields null.
 */
package com.vivo.mobilead.splash.splashlink;

import stringguard.runtime.support.codec.decode.PrimaryStringDecoder;
import stringguard.runtime.support.codec.decode.SecondaryStringDecoder;

public class LinkConstant {

    public static String START = SecondaryStringDecoder.decode(new byte[]{}, 68);
    public static String INIT = PrimaryStringDecoder.decode(new byte[]{}, 40);
    public static String LOAD = SecondaryStringDecoder.decode(new byte[]{}, 107);
    public static String SHOW = SecondaryStringDecoder.decode(new byte[]{}, 182);


    public interface Init {
        String INIT = null;
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public interface Load {
        String LOAD = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;

        /**
         * Load names its SDK and data sub-phases here, and the SdkLoad and DataLoad interfaces
         * below list their own stages.
         */
        String SDKLOAD = null;
        String DATALOAD = null;
    }

    public interface DataLoad {
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE4 = null;
        String STAGE5 = null;
        String STAGE6 = null;
        String STAGE7 = null;
    }


    public interface SdkLoad {
        String STAGE1 = null;
        String STAGE2 = null;
    }


    public interface Show {
        String SHOW = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE3_1 = null;
        String STAGE3_2 = null;
        String STAGE4 = null;
        String RESULT = null;
    }
}
