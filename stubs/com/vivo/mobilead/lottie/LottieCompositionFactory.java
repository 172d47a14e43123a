// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LottieCompositionFactory {
    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream stream, String cacheKey) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        return new LottieTask<>(new LottieComposition(), null);
    }

    /** Takes the first .json entry of the zip as the animation. */
    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream stream, String cacheKey) {
        try {
            ZipEntry entry;
            while ((entry = stream.getNextEntry()) != null) {
                if (entry.getName().endsWith(".json")) {
                    return fromJsonInputStream(stream, cacheKey);
                }
            }
            stream.close();
            return new LottieTask<>(null, new IOException("no animation in zip"));
        } catch (IOException e) {
            return new LottieTask<>(null, e);
        }
    }
}
