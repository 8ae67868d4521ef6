/*
 * Shrinks bitmaps by sampling them down to a bounded size and then lowering the JPEG quality
 * toward about 100KB.
 */
package com.mireren.daxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 目标尺寸：横图宽不超过 480，竖图高不超过 800 */
    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;

    /**
     * 按比例缩小图片（横图宽超过 480、竖图高超过 800 时按采样率缩小），再按质量压缩到 100KB 左右
     */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is first encoded at full quality to measure its size; if it is over 1024KB it
        // is re-encoded at quality 50, so the bytes decoded below are smaller.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 大于 1MB 时先压到 50% 质量，避免解码时内存溢出
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        byte[] data = baos.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the width and height without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;
        if (w > h && w > MAX_WIDTH) {
            // The sampling factor is the truncated ratio, e.g. a 2000x1000 landscape gives 2000 /
            // 480 = 4.16, so 4, and a width of about 500.
            be = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            be = (int) (h / MAX_HEIGHT);
        }
        // Keeps inSampleSize at 1 or more.
        if (be <= 0) {
            be = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            // If the decode fails, the original bitmap is returned without scaling or compression.
            return image;
        }
        return compressImage(bitmap);
    }

    /**
     * 质量压缩：逐步降低质量，直到不大于 100KB
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 from 100 until the JPEG is 100KB or smaller, and stops at 10 however
        // large the image still is.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        // The re-decoded JPEG, which includes the quality loss, is returned; if that decode fails,
        // the input is returned instead.
        return bitmap == null ? image : bitmap;
    }
}
