/*
 * Blurs a bitmap. It splits the pixels into alpha, red, green and blue arrays, runs three rounds
 * of a horizontal then a vertical sliding-window average over each array, and packs the results
 * back into pixels. Repeating the box average three times in each direction gives an approximation
 * of a Gaussian blur. The work is done in place when the caller allows it and the bitmap is
 * mutable, and otherwise on a mutable ARGB_8888 copy.
 */
package com.mireren.daxing.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：对每个颜色通道做三遍水平 + 垂直的滑动窗口均值（近似高斯模糊）
 */
public class FastBlur {

    /**
     * @param sentBitmap       原图
     * @param radius           模糊半径（像素），小于 1 时返回 null
     * @param canReuseInBitmap true 时直接在原图上修改（原图须可修改），否则在副本上修改
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A radius of 0 or less returns null, not the unchanged image.
        if (radius < 1) {
            return null;
        }
        Bitmap bitmap;
        // If the input is not used directly, a copy is blurred and the input is left as it was.
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int[] a = new int[w * h];
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        for (int i = 0; i < pix.length; i++) {
            // The unsigned shift keeps alpha within 0 to 255 even when the sign bit is set.
            a[i] = (pix[i] >>> 24) & 0xff;
            r[i] = (pix[i] >> 16) & 0xff;
            g[i] = (pix[i] >> 8) & 0xff;
            b[i] = pix[i] & 0xff;
        }
        // One scratch buffer, long enough for either a row or a column, is shared by both
        // directions.
        int[] tmp = new int[Math.max(w, h)];
        for (int pass = 0; pass < 3; pass++) {
            for (int[] channel : new int[][]{a, r, g, b}) {
                boxBlurRows(channel, w, h, radius, tmp);
                boxBlurColumns(channel, w, h, radius, tmp);
            }
        }
        for (int i = 0; i < pix.length; i++) {
            pix[i] = (a[i] << 24) | (r[i] << 16) | (g[i] << 8) | b[i];
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 每一行做窗口为 2 * radius + 1 的均值，边缘像素向外重复 */
    private static void boxBlurRows(int[] channel, int w, int h, int radius, int[] tmp) {
        int div = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sum = 0;
            for (int i = -radius; i <= radius; i++) {
                // The first window, for x = 0, covers -radius to radius, and indexes below 0 are
                // clamped to the first pixel; e.g. radius 2 sums p0, p0, p0, p1, p2.
                sum += channel[row + clamp(i, w)];
            }
            for (int x = 0; x < w; x++) {
                // Integer division truncates, so each average rounds down.
                tmp[x] = sum / div;
                // Slides the window one step: adds the pixel that enters on the right and removes
                // the one that leaves on the left, both clamped to the row.
                sum += channel[row + clamp(x + radius + 1, w)] - channel[row + clamp(x - radius, w)];
            }
            // Results are kept in tmp until the row is done, so that later sums in this row still
            // read unblurred values.
            System.arraycopy(tmp, 0, channel, row, w);
        }
    }

    /** 每一列做窗口为 2 * radius + 1 的均值，边缘像素向外重复 */
    private static void boxBlurColumns(int[] channel, int w, int h, int radius, int[] tmp) {
        int div = 2 * radius + 1;
        for (int x = 0; x < w; x++) {
            int sum = 0;
            for (int i = -radius; i <= radius; i++) {
                // The same sliding sum as for rows, with indexes clamped to the column.
                sum += channel[clamp(i, h) * w + x];
            }
            for (int y = 0; y < h; y++) {
                tmp[y] = sum / div;
                sum += channel[clamp(y + radius + 1, h) * w + x] - channel[clamp(y - radius, h) * w + x];
            }
            for (int y = 0; y < h; y++) {
                // Written back only after the whole column is done, for the same reason as for
                // rows.
                channel[y * w + x] = tmp[y];
            }
        }
    }

    private static int clamp(int i, int size) {
        // Clamps an index to 0 through size - 1, which repeats the edge pixels outward.
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
