// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package obfuscation.strings.runtime.decode.cipher;

import hiddenstrings.HiddenToken;

public final class StringDecryptor {
    public static String decrypt(byte[] data, int key) {
        return HiddenToken.of(StringDecryptor.class, key);
    }
}
