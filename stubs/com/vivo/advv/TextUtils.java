// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
