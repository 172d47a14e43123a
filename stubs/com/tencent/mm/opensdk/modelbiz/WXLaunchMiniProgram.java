package com.tencent.mm.opensdk.modelbiz;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request that opens a mini-program.
 */
public class WXLaunchMiniProgram {

    public static class Req {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType;
    }
}
