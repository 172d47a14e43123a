/*
 * Blurs a scaled copy of a bitmap. fastBlur runs blur on a worker thread, catches any Throwable,
 * and posts either the result or onError to the listener on the main thread. blur shrinks the
 * source by scale, then runs three rounds of horizontal and vertical box passes over an ARGB pixel
 * array. Each pass is a sliding-window average whose ends repeat the border pixel.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap off the main thread (three box-blur passes, close to a Gaussian) and hands the
 * result to the listener on the main thread.
 */
public class Fastblur {

    public interface FastBlurListener {
        void onReady(Bitmap bitmap);

        void onError();
    }

    /** @param scale size of the worked copy relative to the source (0..1], @param radius blur radius in px */
    public static void fastBlur(final Bitmap source, final float scale, final int radius, final FastBlurListener listener) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Any failure leaves result null, and the main-thread callback turns that into
                // onError.
                Bitmap result = null;
                try {
                    result = blur(source, scale, radius);
                } catch (Throwable t) {
                    VADLog.e("Fastblur", "" + t.getMessage());
                }
                final Bitmap out = result;
                MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (out == null) {
                            listener.onError();
                        } else {
                            listener.onReady(out);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap blur(Bitmap source, float scale, int radius) {
        // A missing or recycled source, or a radius below 1, gives null, so the listener gets
        // onError.
        if (source == null || source.isRecycled() || radius < 1) {
            return null;
        }
        // Each side is at least 1 px: scale 0.25 on 200x120 gives 50x30.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[pix.length];
        // Each round goes from pix to tmp along rows, then from tmp back to pix along columns, so
        // the final result is always in pix.
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pix, tmp, w, h, radius, true);
            boxPass(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box pass along rows (horizontal) or columns, from src into dst. */
    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the window for position 0: clamping counts the first pixel r+1 times, and the
            // next r pixels are added after it.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            // Window width 2r+1: r = 2 gives 5, and each channel sum divided by 5 is its average.
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window one step: it drops the pixel at i-r and adds the one at i+r+1,
                // both clamped, so the sum always covers 2r+1 pixels.
                int pOut = src[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major layout: horizontal lines are rows, and vertical lines are columns stepped by
        // w.
        return horizontal ? line * w + i : i * w + line;
    }
}
