// Stand-in for the hidden-string runtime's value helper (yaq.gdtadv): getobjresult returns the opaque token,
// getIresult 0, getVresult does nothing.
package yaq;

import hiddenstrings.HiddenToken;

public final class gdtadv {
    private gdtadv() {
    }

    public static Object getobjresult(int key, int kind, Object... args) {
        return HiddenToken.of(gdtadv.class, key);
    }

    public static int getIresult(int key, int kind, Object... args) {
        return 0;
    }

    public static void getVresult(int key, int kind, Object... args) {
    }
}
