/*
 * Locates one native library file in the app's native library directories and reports its digest
 * as uppercase hex, or its length. On failure the digest is "" and the length is -1. The
 * directories are parsed out of the class loader's toString text, so the lookup depends on that
 * text's format. Every exception along the way is swallowed.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.ByteStringDecoder;

public class SecBoxCipherHelper {
    private SecBoxCipherHelper() {
    }

    /**
     * Turns each byte into two hex digits, with a fixed prefix before one-digit values; for
     * example 255 becomes "ff" and then "FF" after uppercasing.
     */
    private static String byte2Hex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                stringBuffer.append(StringDecoder.decode(new byte[]{}, 40));
            }
            ;
            stringBuffer.append(temp);
        }
        return stringBuffer.toString().toUpperCase();
    }


    /**
     * The first existing file wins, in directory order; any Throwable gives null.
     */
    private static File findSoFile() {
        try {
            String[] dirs = getNativeLibraryDirectories();
            if (dirs != null) {
                for (String dir : dirs) {
                    if (!TextUtils.isEmpty(dir)) {
                        File sec = new File(dir.trim(), ByteStringDecoder.decode(new byte[]{}, 27));
                        if (sec.exists()) {
                            return sec;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private static String getFileHash(File file) {
        if (file == null || !file.isFile())
            return "";
        MessageDigest messageDigest;
        FileInputStream fileInputStream = null;
        int byteCount;
        // The file is read in 20 KB chunks, so it is never loaded whole.
        byte[] buffer = new byte[20480];
        try {
            // The digest algorithm name is decoded at runtime; an unsupported name throws, and the
            // catch turns that into "".
            messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 161));
            fileInputStream = new FileInputStream(file);
            while ((byteCount = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, byteCount);
            }
            byte[] digestBytes = messageDigest.digest();
            return byte2Hex(digestBytes);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes the loader's text from a marker onward, strips a token, then splits on a separator; it
     * returns null when there is no class loader or the marker is absent.
     */
    private static String[] getNativeLibraryDirectories() {
        ClassLoader classLoader = SecBoxCipherHelper.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String pathList = classLoader.toString();
        int i = pathList.indexOf(ByteStringDecoder.decode(new byte[]{}, 16));
        if (i == -1) {
            return null;
        }
        String pathStr = pathList.substring(i);
        pathStr = pathStr.replace(StringDecoder.decode(new byte[]{}, 141), "").replaceAll(StringDecoder.decode(new byte[]{}, 141), "");
        return pathStr.split(StringDecoder.decode(new byte[]{}, 41));
    }

    public static String getSoHash() {
        try {
            File file = findSoFile();
            if (file != null) {
                return getFileHash(file);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * -1 tells "not found" apart from an empty file, whose length is 0.
     */
    public static long getSoLength() {
        try {
            File file = findSoFile();
            if (file != null) {
                return file.length();
            }
        } catch (Throwable e) {
        }
        return -1;
    }

}
