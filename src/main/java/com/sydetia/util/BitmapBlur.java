/*
 * Blurs a bitmap with a stack blur, in which each output channel is a weighted average over
 * 2*radius+1 neighbours whose weights rise linearly towards the centre. The blur runs first along
 * rows and then along columns. blur gets a mutable target from ensureMutableBitmap and reads its
 * pixels into an int array. The row pass writes into separate red, green and blue buffers, the
 * column pass writes back into the int array, and setPixels stores the result. Alpha is copied
 * unchanged from the source pixels.
 */
package com.sydetia.util;

import android.graphics.Bitmap;

public class BitmapBlur {

    // Stack blur: a horizontal pass into per-channel buffers, then a vertical pass back into the pixels.
    public static Bitmap blur(Bitmap bitmap, int radius, boolean mutate) {
        // A radius below 1 returns null before the bitmap is checked, so a null bitmap with radius
        // 0 does not throw.
        if (radius < 1) return null;

        Bitmap blurBitmap = ensureMutableBitmap(bitmap, mutate);
        // Radius 1 returns the mutable bitmap, which is the input itself or a copy, without
        // blurring it.
        if (radius == 1) return blurBitmap;

        final int w = blurBitmap.getWidth();
        final int h = blurBitmap.getHeight();

        final int[] pixels = new int[w * h];
        blurBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        final int wm = w - 1;
        final int hm = h - 1;
        final int wh = w * h;
        // Window length: radius 2 gives div 5, with weights 1, 2, 3, 2, 1 from r1 - |x|.
        final int div = radius + radius + 1;

        final short r[] = new short[wh];
        final short g[] = new short[wh];
        final short b[] = new short[wh];
        int rSum, gSum, bSum;
        int subsumRed, subsumGreen, subsumBlue, addsumRed, addsumGreen, addsumBlue;

        final int[][] stack = new int[div][3];
        int stackpointer;
        int stackstart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int y;
        int x;
        // Holds clamped neighbour positions: column indices for the row pass, then row offsets for
        // the column pass. It is sized for the longer side so that both fit.
        final int[] lookahead = new int[Math.max(w, h)];
        int rgb;

        // divsum is radius + 1, and divsum2 is the total of the triangular weights, e.g. 9 for
        // 1+2+3+2+1. dv maps a weighted sum directly to its average: for radius 2 it has 2304
        // entries, and dv[2295] = 255 for an all-white window.
        final int divsum = (div + 1) >> 1;
        final int divsum2 = divsum * divsum;
        final short dv[] = new short[256 * divsum2];
        for (int i = 0; i < 256 * divsum2; i++) {
            dv[i] = (short) (i / divsum2);
        }

        int colorIndex = 0;
        int rowStart = 0;
        int sourcePosition;
        int columnPosition;

        for (y = 0; y < h; y++) {
            rSum = gSum = bSum = subsumRed = subsumGreen = subsumBlue = addsumRed = addsumGreen = addsumBlue = 0;

            // Primes a row's window by repeating the first pixel for positions left of the edge
            // and the last pixel for positions past wm.
            for (x = -radius; x <= radius; x++) {
                sourcePosition = colorIndex + Math.min(wm, Math.max(x, 0));
                sir = stack[x + radius];
                sir[0] = (pixels[sourcePosition] & 0xff0000) >> 16;
                sir[1] = (pixels[sourcePosition] & 0x00ff00) >> 8;
                sir[2] = pixels[sourcePosition] & 0x0000ff;

                rbs = r1 - Math.abs(x);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;

                // The add sums collect the left half including the centre (x <= 0) and the sub
                // sums collect the right half. Sliding the window moves one pixel from the right
                // half to the left half.
                if (x > 0) {
                    subsumRed += sir[0];
                    subsumGreen += sir[1];
                    subsumBlue += sir[2];
                } else {
                    addsumRed += sir[0];
                    addsumGreen += sir[1];
                    addsumBlue += sir[2];
                }
            }

            // stackpointer marks the ring slot that holds the current centre pixel.
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                r[colorIndex] = dv[rSum];
                g[colorIndex] = dv[gSum];
                b[colorIndex] = dv[bSum];

                // Moving one pixel right lowers the weight of every left-half pixel by one, so
                // their total is subtracted.
                rSum -= addsumRed;
                gSum -= addsumGreen;
                bSum -= addsumBlue;

                // Adding div keeps the index non-negative before the modulo. The slot is the
                // leftmost entry, which leaves the window and is refilled with the incoming pixel.
                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                addsumRed -= sir[0];
                addsumGreen -= sir[1];
                addsumBlue -= sir[2];

                // Clamped lookahead columns depend only on x, so they are computed on the first
                // row and reused for every later row.
                if (y == 0) {
                    lookahead[x] = Math.min(x + radius + 1, wm);
                }

                rgb = pixels[rowStart + lookahead[x]];

                sir[0] = (rgb & 0xff0000) >> 16;
                sir[1] = (rgb & 0x00ff00) >> 8;
                sir[2] = rgb & 0x0000ff;

                subsumRed += sir[0];
                subsumGreen += sir[1];
                subsumBlue += sir[2];

                // Every right-half pixel, including the newcomer, gains one weight unit.
                rSum += subsumRed;
                gSum += subsumGreen;
                bSum += subsumBlue;

                // The pixel that becomes the new centre moves from the right-half sums to the
                // left-half sums.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                addsumRed += sir[0];
                addsumGreen += sir[1];
                addsumBlue += sir[2];

                subsumRed -= sir[0];
                subsumGreen -= sir[1];
                subsumBlue -= sir[2];

                ++colorIndex;
            }
            rowStart += w;
        }

        for (x = 0; x < w; x++) {
            rSum = gSum = bSum = addsumRed = addsumGreen = addsumBlue = subsumRed = subsumGreen = subsumBlue = 0;
            // Starts radius rows above the top; Math.max(0, ...) clamps those positions to row 0.
            columnPosition = -radius * w;

            for (y = -radius; y <= radius; y++) {
                sourcePosition = Math.max(0, columnPosition) + x;
                sir = stack[y + radius];

                sir[0] = r[sourcePosition];
                sir[1] = g[sourcePosition];
                sir[2] = b[sourcePosition];

                rbs = r1 - Math.abs(y);

                rSum += r[sourcePosition] * rbs;
                gSum += g[sourcePosition] * rbs;
                bSum += b[sourcePosition] * rbs;

                if (y > 0) {
                    subsumRed += sir[0];
                    subsumGreen += sir[1];
                    subsumBlue += sir[2];
                } else {
                    addsumRed += sir[0];
                    addsumGreen += sir[1];
                    addsumBlue += sir[2];
                }

                // Stops advancing at the last row, so window positions past the bottom repeat row
                // hm, even when the image is shorter than the radius.
                if (y < hm) {
                    columnPosition += w;
                }
            }

            colorIndex = x;
            stackpointer = radius;

            for (y = 0; y < h; y++) {
                // Keeps the source alpha and packs the three averaged channels into the pixel.
                pixels[colorIndex] = (pixels[colorIndex] & 0xff000000) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= addsumRed;
                gSum -= addsumGreen;
                bSum -= addsumBlue;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                addsumRed -= sir[0];
                addsumGreen -= sir[1];
                addsumBlue -= sir[2];

                // Overwrites the column indices left by the row pass with row offsets, once, while
                // processing the first column.
                if (x == 0) {
                    lookahead[y] = Math.min(y + r1, hm) * w;
                }

                rgb = x + lookahead[y];

                sir[0] = r[rgb];
                sir[1] = g[rgb];
                sir[2] = b[rgb];

                subsumRed += sir[0];
                subsumGreen += sir[1];
                subsumBlue += sir[2];

                rSum += subsumRed;
                gSum += subsumGreen;
                bSum += subsumBlue;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                addsumRed += sir[0];
                addsumGreen += sir[1];
                addsumBlue += sir[2];

                subsumRed -= sir[0];
                subsumGreen -= sir[1];
                subsumBlue -= sir[2];

                colorIndex += w;
            }
        }

        // With mutate true this writes into the caller's bitmap, which must therefore be mutable.
        blurBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurBitmap;
    }

    /**
     * Returns the caller's bitmap when mutate is true and a mutable copy in the same config
     * otherwise. A null bitmap throws NullPointerException, and any config other than ARGB_8888 or
     * RGB_565 throws RuntimeException.
     */
    private static Bitmap ensureMutableBitmap(Bitmap bitmap, boolean mutate) {
        if (bitmap == null)
            throw new NullPointerException("Blur bitmap original isn't null");

        Bitmap.Config sourceConfig = bitmap.getConfig();

        if (sourceConfig != Bitmap.Config.ARGB_8888 && sourceConfig != Bitmap.Config.RGB_565)
            throw new RuntimeException("Blur bitmap only supported Bitmap.Config.ARGB_8888 and Bitmap.Config.RGB_565.");

        Bitmap newBitmap;

        if (mutate) {
            newBitmap = bitmap;
        } else {
            newBitmap = bitmap.copy(sourceConfig, true);
        }

        return newBitmap;
    }


}
