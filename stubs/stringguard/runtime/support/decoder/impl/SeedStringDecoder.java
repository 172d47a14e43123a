// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package stringguard.runtime.support.decoder.impl;

import hiddenstrings.HiddenToken;

public final class SeedStringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(SeedStringDecoder.class, key);
    }
}
