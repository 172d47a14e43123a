/*
 * Finds the dominant colour of a bitmap. generate shrinks the bitmap, groups its mostly opaque
 * pixels into buckets by rounded colour, and returns a Palette holding the average colour of the
 * largest bucket, or no colour at all. The listener form runs the same generate on a worker thread
 * and delivers the result on the UI thread.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * The dominant colour of a bitmap (the most frequent colour after rounding each channel to 4 bits),
 * worked out off the main thread.
 */
public class Palette {
    /**
     * The longest side, in pixels, that a bitmap is scaled down to before counting, which caps the
     * work at about 100 × 100 pixels.
     */
    private static final int MAX_SIDE = 100;

    private final Integer mDominantColor;

    private Palette(Integer dominantColor) {
        mDominantColor = dominantColor;
    }

    /**
     * Returns defaultColor when generate found no colour, which happens for a null or recycled
     * bitmap or when every pixel has alpha below 128.
     */
    public int getDominantColor(int defaultColor) {
        return mDominantColor == null ? defaultColor : mDominantColor;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Builder {
        private final Bitmap mBitmap;

        public Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Palette generate() {
            if (mBitmap == null || mBitmap.isRecycled()) {
                return new Palette(null);
            }
            Bitmap bitmap = mBitmap;
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > MAX_SIDE) {
                float scale = MAX_SIDE / (float) max;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), false);
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Map<Integer, int[]> buckets = new HashMap<>();
            int[] best = null;
            for (int p : pixels) {
                if ((p >>> 24) < 128) {
                    continue; // mostly transparent
                }
                // Keeps the top 4 bits of each channel, so nearby colours share a bucket. For
                // example, 0xFF3A7BC4 gets key 0x03070C.
                int key = (p >> 4) & 0x0F0F0F;
                int[] b = buckets.get(key);
                if (b == null) {
                    // Each bucket holds the pixel count, then the sums of red, green and blue, so
                    // the result is the true average of the bucket's pixels rather than its
                    // rounded key.
                    b = new int[4];
                    buckets.put(key, b);
                }
                b[0]++;
                b[1] += (p >> 16) & 0xFF;
                b[2] += (p >> 8) & 0xFF;
                b[3] += p & 0xFF;
                // Tracking the leader while counting saves a second pass. On a tie, the bucket
                // that reached the count first keeps the lead, because the test is strictly
                // greater.
                if (best == null || b[0] > best[0]) {
                    best = b;
                }
            }
            if (best == null) {
                return new Palette(null);
            }
            int n = best[0];
            // Divides each channel sum by the count and forces full alpha. For example, two pixels
            // with red 0x30 and 0x3E give red 0x37. n is at least 1 here.
            return new Palette(0xFF000000 | (best[1] / n) << 16 | (best[2] / n) << 8 | (best[3] / n));
        }

        public void generate(final PaletteAsyncListener listener) {
            WorkerThread.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    // The work happens on the worker thread and only the callback is posted to the
                    // UI thread; with a null listener the result is dropped.
                    final Palette palette = generate();
                    MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGenerated(palette);
                            }
                        }
                    });
                }
            });
        }
    }
}
