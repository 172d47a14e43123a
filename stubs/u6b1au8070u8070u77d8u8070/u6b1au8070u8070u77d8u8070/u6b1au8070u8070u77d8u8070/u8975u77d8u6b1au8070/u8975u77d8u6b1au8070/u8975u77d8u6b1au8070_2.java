// Stand-in for the hidden-string runtime: returns the opaque token of stubs/hiddenstrings/HiddenToken, never the hidden text.
package u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070;

import hiddenstrings.HiddenToken;

public final class u8975u77d8u6b1au8070_2 {
    public static String 襵矘欚聰(byte[] data, int key) {
        return HiddenToken.of(u8975u77d8u6b1au8070_2.class, key);
    }
}
