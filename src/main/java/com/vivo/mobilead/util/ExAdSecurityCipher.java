/*
 * Encrypts and decrypts strings with a single shared Cipher and Base64 text, obtained through the
 * lazily created holder singleton returned by from(). encryptString encodes the text to bytes,
 * runs docrypt in encrypt mode and Base64-encodes the result; decryptString reverses those steps.
 * Key bytes come from buildKeyBytes, which hex-digests a caller value plus a fixed suffix, so both
 * sides must pass the same value. Any failure makes the string methods return an empty string.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.StringUnscrambler;

/**
 * @desc 加密/解密算法工具类
 */
public class ExAdSecurityCipher {
    private static final String TAG = "ExAdSecurityCipher";

    private static final String AES_ENCRYPT_KEY = StringDecoder.decode(new byte[]{}, 182);
    private static final String FALLBACK_AES_ENCRYPT_KEY = StringDecoder.decode(new byte[]{}, 14);
    /**
     * The same 16 bytes (0x00 to 0x0f) serve as the IV for every call, so equal key and input give
     * equal output.
     */
    private static byte[] ivBytes = new byte[]{0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f};
    /**
     * One Cipher is shared by all callers, which is why docrypt is synchronized. If the lookup in
     * the constructor fails it stays null, and every later call throws and yields an empty string.
     */
    private Cipher cipher;

    private ExAdSecurityCipher() {
        try {
            cipher = Cipher.getInstance(StringUnscrambler.decode(new byte[]{}, 160));
        } catch (NoSuchAlgorithmException e) {
            VADLog.e(TAG, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            VADLog.e(TAG, "" + e.getMessage());
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    public static ExAdSecurityCipher from() {
        return ExAdSecurityCipherHolder.INSTANCE;
    }

    private byte[] decrypt(byte[] content, byte[] key) throws Exception {
        return docrypt(content, key, Cipher.DECRYPT_MODE);
    }

    private byte[] encrypt(byte[] content, byte[] key) throws Exception {
        return docrypt(content, key, Cipher.ENCRYPT_MODE);
    }

    /**
     * init and doFinal run under one lock so that two threads cannot reinitialise the shared
     * cipher between each other's steps.
     */
    private synchronized byte[] docrypt(byte[] content, byte[] key, int opmode) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 67));
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(opmode, keySpec, ivSpec);

        return cipher.doFinal(content);
    }

    /**
     * Returns the Base64 text of a freshly generated random key of the given bit size.
     */
    private String generateKey(int size) throws Exception {
        final KeyGenerator gen = KeyGenerator.getInstance(StringUnscrambler.decode(new byte[]{}, 164));
        gen.init(size, new SecureRandom());
        return Base64.encodeToString(gen.generateKey().getEncoded(), Base64.DEFAULT);
    }

    /**
     * Demonstrates a round trip: it prints a generated key and its digest, then encrypts and
     * decrypts a fixed text under a key derived from the current time.
     */
    private void main(String[] args) {
        String key = null;
        try {
            key = generateKey(256);
        } catch (Exception e) {
        }
        System.out.println(key);
        System.out.println(md5(key));

        String content = StringDecoder.decode(new byte[]{}, 219);
        String random = "" + System.currentTimeMillis();
        String s = encryptString(content, buildKeyBytes(random));
        System.out.println(s);

        s = decryptString(s, buildKeyBytes(random));
        System.out.println(s);
    }

    /**
     * The holder is initialised on first access to INSTANCE, so the cipher is built once and
     * lazily.
     */
    public static class ExAdSecurityCipherHolder {
        private final static ExAdSecurityCipher INSTANCE = new ExAdSecurityCipher();

        private ExAdSecurityCipherHolder() {
        }
    }

    /**
     * Returns the lowercase hex form of the digest of str, two characters per digest byte, or an
     * empty string if anything throws.
     */
    private final String md5(final String str) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = str.getBytes();
            byte[] algorithm = new byte[]{0x05, 0x41, 0x74};
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder.decode(algorithm, 72));
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();

            final int j = md.length;
            char str2[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The mask keeps only four bits after the byte is sign-extended to an int. For
                // byte 0xA3 (-93), the high nibble gives A and the low nibble gives 3, and
                // lowercasing then yields "a3".
                str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str2[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str2).toLowerCase();
        } catch (final Exception e) {
            return "";
        }
    }

    /**
     * The key is the ASCII bytes of the hex digest. If the digest fails, a fixed decoded string is
     * used instead.
     */
    public byte[] buildKeyBytes(final String random) {
        String keyDealed = md5(random + StringDecoder.decode(new byte[]{}, 130));
        if (TextUtils.isEmpty(keyDealed)) {
            keyDealed = StringDecoder.decode(new byte[]{}, 20);
        }
        return keyDealed.getBytes();
    }

    public String decryptString(final String content, final String random) {
        return decryptString(content, buildKeyBytes(random));
    }

    /**
     * The content must be Base64 text. Bad Base64, a wrong key or bad padding all end in the catch
     * and return an empty string.
     */
    public String decryptString(final String content, final byte[] keyBytes) {
        try {
            final byte[] bytes = decrypt(Base64.decode(content, Base64.DEFAULT), keyBytes);
            return new String(bytes, StringUnscrambler.decode(new byte[]{}, 173));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null content or a failed encryption returns an empty string rather than throwing.
     */
    public String encryptString(final String content, final byte[] keyBytes) {
        try {
            final byte[] bytes = encrypt(content.getBytes(StringDecoder.decode(new byte[]{}, 175)), keyBytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

}
