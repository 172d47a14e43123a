// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package obfuscation.strings.runtime.decode.impl;

import hiddenstrings.HiddenToken;

public final class ByteStringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(ByteStringDecoder.class, key);
    }
}
