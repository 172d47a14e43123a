// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package app.common.strings;

import hiddenstrings.HiddenToken;

public final class StringDecoderAlt {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(StringDecoderAlt.class, key);
    }
}
