// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package strings.encoded.runtime.cipher.decode;

import hiddenstrings.HiddenToken;

public final class StringDecrypter {
    public static String decode(byte[] data, int key) {
        return HiddenToken.of(StringDecrypter.class, key);
    }
}
