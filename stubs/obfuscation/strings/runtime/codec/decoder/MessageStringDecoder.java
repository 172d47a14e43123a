// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package obfuscation.strings.runtime.codec.decoder;

import hiddenstrings.HiddenToken;

public final class MessageStringDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(MessageStringDecoder.class, key);
    }
}
