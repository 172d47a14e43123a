package com.vivo.mobilead.util;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Request and task ids. (Hashing itself is net.MD5Utils.)
 */
public class MD5Util {
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request id: creation time, then a random part. */
    public static String createReqId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRandowID15() {
        char[] id = new char[15];
        for (int i = 0; i < id.length; i++) {
            id[i] = CHARS[RANDOM.nextInt(CHARS.length)];
        }
        return new String(id);
    }
}
