/*
 * Looks up the device's Wi-Fi MAC address, choosing a source by Android SDK level: below M it
 * reads WifiInfo, from M up to N it uses getMacAddress, and from N up it tries getMacAddress, then
 * the network-interface scan in getNewMac, then the command-output parse in
 * getLocalMacAddressFromBusybox, taking the first non-empty result. getMacAddress itself runs a
 * shell command and falls back to reading a file through loadFileAsString and loadReaderAsString.
 * Failures are logged and turned into empty strings or null rather than thrown, so callers test
 * results with TextUtils.isEmpty before moving on. Every stream opened here is closed in the same
 * method.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteStringDecoder;

public class MacUtil {

    private static final String TAG = "MacUtil";

    /**
     * 调用命令
     */
    private static String callCmd(String cmd, String filter) {
        // result gathers the lines read before a match, but it is only returned when reading
        // throws; a normal run returns line instead.
        String result = "";
        String line;
        Reader isReader = null;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            isReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(isReader);
            // Stops at the first line containing filter and returns that whole line; if the output
            // ends with no match, line is null and null is returned.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(filter)) {
                    break;
                }
                result += line;
            }
            return line;
        } catch (Exception e) {
            VADLog.d(TAG, ByteStringDecoder.decode(new byte[]{}, 6) +e);
        }finally {
            StreamUtility.closeQuietly(bufferedReader);
            StreamUtility.closeQuietly(isReader);
        }
        return result;
    }

    /**
     * 执行命令获取mac地址
     */
    private static String getLocalMacAddressFromBusybox() {
        // A null result means the command output had no line containing the filter, so a fixed
        // decoded fallback string is returned instead.
        String result = callCmd(ByteStringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 81));
        if (result == null) {
            return ByteStringDecoder.decode(new byte[]{}, 22);
        }
        //对该行数据进行解析
        if (result.length() > 0 && result.contains(ByteStringDecoder.decode(new byte[]{}, 14))) {
            int index = result.indexOf(ByteStringDecoder.decode(new byte[]{}, 14));
            // Keeps the text starting six characters after the marker's start and drops the final
            // character of the line.
            result = result.substring(index + 6, result.length() - 1);
        }
        return result;
    }

    // 根据wifi信息获取本地mac
    private static String getLocalMacAddressFromWifiInfo(Context context) {
        // Starts empty so a missing WifiManager, missing WifiInfo or any exception yields ""
        // rather than null.
        String localMac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 253));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    localMac = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(TAG, "" + e.getMessage());
        }
        return localMac;
    }

    /**
     * 获取 mac
     */
    public static String getMac(Context context) {
        // Stays null only if no branch runs; each branch assigns whatever its helper returns,
        // which may itself be empty or null.
        String result = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 230));
            result = getLocalMacAddressFromWifiInfo(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 76), ByteStringDecoder.decode(new byte[]{}, 176));
            result = getMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 102));

            // Each getMacAddress or getNewMac call repeats its full lookup, so a source that
            // succeeds is run twice: once to test and once to assign.
            if (!TextUtils.isEmpty(getMacAddress(context))) {
                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 149));
                result = getMacAddress(context);
            } else if (!TextUtils.isEmpty(getNewMac())) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 186));
                result = getNewMac();
            } else {
                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 139), ByteStringDecoder.decode(new byte[]{}, 161));
                // Last resort when both earlier sources are empty; it can return the decoded
                // default when the command output has no matching line.
                result = getLocalMacAddressFromBusybox();
            }

        }
        return result;
    }

    /**
     * Tries the WifiInfo address below M, then the first line of a command's output, then the
     * start of a file's content, and returns "" when all of these fail.
     */
    private static String getMacAddress(Context context) {
        String macSerial = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下
            String macAddress = getMacAddress0(context);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            String str = "";
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 169));
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // Takes only the first line, trimmed; a blank first line leaves macSerial empty, which
            // sends control to the file fallback below.
            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 33) + ex.toString());
        } finally {
            StreamUtility.closeQuietly(ir);
            StreamUtility.closeQuietly(input);
        }

        if (TextUtils.isEmpty(macSerial)) {
            try {
                // Keeps the first 17 characters, the length of six two-digit hex bytes joined by
                // five separators. A file shorter than 17 characters, or the "" returned on a read
                // failure, makes substring throw, which is caught so macSerial stays empty.
                macSerial = loadFileAsString(StringDecoder.decode(new byte[]{}, 181)).toUpperCase().substring(0, 17);
            } catch (Exception ex) {
                VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 152) + ex.toString());
            }
        }
        return macSerial;
    }

    /**
     * Returns "" when the permission is missing or there is no WifiInfo; a null WifiManager throws
     * inside the try and also ends in "".
     */
    private static String getMacAddress0(Context context) {
        try {
            if (isAccessWifiStateAuthorized(context)) {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 131));
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (null != wifiInfo) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 228) + e.getMessage());
        }
        return "";
    }

    private static String getNewMac() {
        try {
            // Only the first interface whose name matches, ignoring case, decides the result; if
            // none matches, the loop ends and null is returned.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 251))) {
                    byte[] address = networkInterface.getHardwareAddress();
                    // An interface without a hardware address gives null, not an empty string.
                    if (address == null) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte mac : address) {
                        buf.append(String.format(StringDecoder.decode(new byte[]{}, 72), mac));
                    }
                    // Removes the last character of the last byte's formatted piece; an empty
                    // address array skips this step and yields "".
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 29) + e);
            return null;
        }
        return null;
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        // checkCallingOrSelfPermission also counts a permission held by the calling process over
        // IPC, not just this app's own.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(ByteStringDecoder.decode(new byte[]{}, 248))) {
            VADLog.e(TAG + ByteStringDecoder.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 82));
            return true;
        } else {
            return false;
        }
    }

    private static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = null;
        String text;
        try {
            // Exception and Throwable are caught separately so that ordinary failures become ""
            // while Errors still propagate; both paths close the reader first.
            reader = new FileReader(fileName);
            text = loadReaderAsString(reader);
        } catch (Exception e) {
            VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 49) + e.getMessage());
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeException) {
                    VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 65) + closeException.getMessage());
                }
            }
            return "";
        } catch (Throwable t) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeException) {
                    VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 160) + closeException.getMessage());
                }
            }
            throw t;
        }
        try {
            reader.close();
        } catch (Exception e) {
            VADLog.e(TAG, ByteStringDecoder.decode(new byte[]{}, 94) + e.getMessage());
        }
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads in 4096-char chunks until read returns -1; for example, 5000 chars arrive as 4096,
        // then 904, then -1.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
