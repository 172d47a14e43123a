// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package protection.protection.protection.strings.strings;

import hiddenstrings.HiddenToken;

public final class ByteStringDecoder {
    public static String decrypt(byte[] data, int key) {
        return HiddenToken.of(ByteStringDecoder.class, key);
    }
}
