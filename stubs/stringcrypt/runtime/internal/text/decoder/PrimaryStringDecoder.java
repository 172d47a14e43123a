// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package stringcrypt.runtime.internal.text.decoder;

import hiddenstrings.HiddenToken;

public final class PrimaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(PrimaryStringDecoder.class, key);
    }
}
