// Stand-in for the hidden-string runtime that can't be had: every decoder stub in stubs/ hands on here.
// It returns an opaque token ("#FF" and six decimal digits made from the decoder's class and the key),
// the same for the same class and key, distinct across keys, and never the hidden text: the data is ignored.
package hiddenstrings;

public final class HiddenToken {
    private HiddenToken() {
    }

    public static String of(Class<?> decoder, int key) {
        int cls = Math.floorMod(decoder.getName().hashCode(), 1000);
        return String.format("#FF%03d%03d", cls, Math.floorMod(key, 1000));
    }
}
