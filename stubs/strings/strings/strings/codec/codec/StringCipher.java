// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package strings.strings.strings.codec.codec;

import hiddenstrings.HiddenToken;

public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(StringCipher.class, key);
    }
}
