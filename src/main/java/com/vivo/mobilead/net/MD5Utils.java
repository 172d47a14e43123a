/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hexadecimal text.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringcrypt.runtime.core.decode.helper.StringDecryptorAlt;

public class MD5Utils {
    public static final String MD5(String str) throws NoSuchAlgorithmException {
        byte[] bytes;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // getBytes() uses the platform default charset, so non-ASCII input may hash differently
        // across devices.
        bytes = str.getBytes();
        MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptorAlt.decode(new byte[]{83, 103, 52, 55, 10}, 7));
        messageDigest.update(bytes);
        byte[] md = messageDigest.digest();

        int j = md.length;
        char[] chr = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            // Each byte yields two hex characters, high nibble first. For example, byte 0xA7 gives
            // 'A' then '7', which is lowered to "a7" at the end. The & 0xf removes sign-extended
            // bits left by the shift.
            chr[k++] = hexDigits[byte0 >>> 4 & 0xf];
            chr[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(chr).toLowerCase();
    }
}
