/*
 * Cuts a string to a display width in which wide characters count 1 and narrow ones count 0.5.
 * getSubString first compares the limit with length(), which treats codes below 128 as narrow and
 * rounds up. Only when that check fails does it walk the characters, weighing each by its encoded
 * byte count instead.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import obfuscation.strings.runtime.codec.impl.TextDecoder;

public class SubString {

    private static final String ENCODE = null;

    /**
     * 截取字符串
     * 适用于坚持显示宽度的字符串截取，数字、字母、汉字的宽度按照0.5、0.5、1进行计算（其实理论上取决于字体）
     * @param string 待截取的字符串
     * @param max 字符串截取的最大限制
     * @return 截取后的字符串
     */
    public static String getSubString(String string, int max) {
        try {
            // A null or empty string, or a limit below 1, yields an empty string.
            if (!TextUtils.isEmpty(string) && max >= 1) {
                // Example: "ab" measures ceil(1.0)=1, so max 2 returns it whole; a max equal to
                // the rounded length still goes on to the walk.
                if (max > SubString.length(string)) {
                    return string;
                } else {
                    StringBuffer sbBuffer = new StringBuffer();
                    double result = 0;
                    char[] chars = string.toCharArray();
                    int count = chars.length;

                    for(int index = 0; index < count; ++index) {
                        char c = chars[index];
                        // A character that encodes to exactly three bytes in the named charset
                        // adds 1, any other adds 0.5. Example with max 1 and "abc": the running
                        // total goes 0.5, 1.0, 1.5, so the walk stops before 'c' and returns "ab".
                        result += String.valueOf(c).getBytes(TextDecoder.decode(new byte[]{}, 115)).length == 3 ? 1 : 0.5;
                        if (result <= (double)max) {
                            sbBuffer.append(c);
                        } else {
                            break;
                        }
                    }

                    return sbBuffer.toString();
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception it falls back to a plain cut at max characters.
            return string.length() > max ? string.substring(0, max) : string;
        }
    }

    /**
     * 根据字符的Unicode编码判断中英文
     * @return 英文true，中文false
     */
    private static boolean isLetter(char c) {
        // Integer division by 128 gives 0 only for codes 0 to 127.
        return (c / 128 == 0);
    }

    /**
     * 计算字符串的长度, 一个英文字符长度为0.5, 一个中文字符为1,
     */
    public static double length(String s) {
        if (s == null) {
            return 0;
        }
        double len = 0;
        char[] chars = s.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            len += isLetter(chars[i]) ? 0.5 : 1;
        }

        // Rounds up, so "abc" (1.5) measures 2.
        return Math.ceil(len);
    }
}
