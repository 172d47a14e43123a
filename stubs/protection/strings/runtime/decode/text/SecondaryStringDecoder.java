// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package protection.strings.runtime.decode.text;

import hiddenstrings.HiddenToken;

public final class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(SecondaryStringDecoder.class, key);
    }
}
