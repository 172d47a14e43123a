// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package guard.core.runtime.text.codec;

import hiddenstrings.HiddenToken;

public final class StringDecryptorAlt {
    public static String decrypt(byte[] data, int key) {
        return HiddenToken.of(StringDecryptorAlt.class, key);
    }
}
