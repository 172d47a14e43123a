// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package protect.runtime.strings.codec.internal;

import hiddenstrings.HiddenToken;

public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(StringCipher.class, key);
    }
}
