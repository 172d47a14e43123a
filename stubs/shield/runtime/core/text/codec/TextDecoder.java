// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package shield.runtime.core.text.codec;

import hiddenstrings.HiddenToken;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(TextDecoder.class, key);
    }
}
