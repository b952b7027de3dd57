package com.selleto.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down first, then box-blurred, which together give a soft,
 * frosted image cheaply.
 */
public class FastBlurUtil {
    private static final int RADIUS = 8;

    /**
     * Returns a new bitmap 1/scaleRatio the size of src; src itself is not changed.
     */
    public static Bitmap getBlurBitmap(Bitmap src, int scaleRatio) {
        int ratio = Math.max(1, scaleRatio);
        int width = Math.max(1, src.getWidth() / ratio);
        int height = Math.max(1, src.getHeight() / ratio);
        Bitmap bitmap = Bitmap.createScaledBitmap(src, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two horizontal and vertical box passes come close to a gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, true);
            boxBlur(pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Replaces each pixel with the average of the pixels within RADIUS along rows or columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
        int length = horizontal ? width : height;
        int lines = horizontal ? height : width;
        // Running sums per channel (a, r, g, b) along one line.
        long[][] sums = new long[4][length + 1];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int color = pixels[horizontal ? line * width + i : i * width + line];
                for (int c = 0; c < 4; c++) {
                    sums[c][i + 1] = sums[c][i] + ((color >>> (24 - 8 * c)) & 0xFF);
                }
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - RADIUS);
                int to = Math.min(length, i + RADIUS + 1);
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= (int) ((sums[c][to] - sums[c][from]) / (to - from)) << (24 - 8 * c);
                }
                pixels[horizontal ? line * width + i : i * width + line] = color;
            }
        }
    }
}
