/*
 * Crops a bitmap to a circle for use as an avatar marker: toRoundBitmap draws an opaque disc on a
 * transparent square canvas, then draws the centred square of the source over it with SRC_IN.
 */
package com.mireren.daxing.activity.carpool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 把图片裁成圆形（地图上的头像标记用）
 */
public class BitmapToRoundUtil {

    /**
     * 取图片中间的正方形，返回它的内切圆，圆外透明（没有图片时返回 null）
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        // The centred square's offsets, for example a 200x100 source gives size 100, left 50, top
        // 0.
        int left = (width - size) / 2;
        int top = (height - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawARGB(0, 0, 0, 0);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // SRC_IN keeps source pixels only where the disc was already drawn, so everything outside
        // the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
