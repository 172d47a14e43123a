// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package adsdk.core.common.text.codec;

import hiddenstrings.HiddenToken;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(StringDecoder.class, key);
    }
}
