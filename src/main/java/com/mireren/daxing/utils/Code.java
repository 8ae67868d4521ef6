/*
 * Draws a captcha image and remembers its text. createBitmap picks four characters from a set
 * without 0, 1, i, l and o. It draws each one with a random color, boldness and slant, further to
 * the right each time, then draws three random lines across the image. getCode returns the text of
 * the latest image, so it is only meaningful after createBitmap. The single shared instance holds
 * this state, and each new image replaces it.
 */
package com.mireren.daxing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：随机生成 4 位字符并画成带干扰线的图片；getCode 返回最近一次画出的字符
 */
public class Code {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    /**
     * Text size in pixels, on a 200 by 80 bitmap.
     */
    private static final int FONT_SIZE = 60;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    /**
     * Each character moves right by 15 plus 0 to 24 pixels, so the fourth character starts
     * somewhere between x 60 and x 156.
     */
    private static final int BASE_PADDING_LEFT = 15;
    private static final int RANGE_PADDING_LEFT = 25;
    /**
     * The baseline y is 50 plus 0 to 19, so it lies between 50 and 69 within the 80-pixel height.
     */
    private static final int BASE_PADDING_TOP = 50;
    private static final int RANGE_PADDING_TOP = 20;

    private static Code bmpCode;

    private final Random random = new Random();
    private String code;
    private int paddingLeft;

    public static Code getInstance() {
        if (bmpCode == null) {
            bmpCode = new Code();
        }
        return bmpCode;
    }

    /**
     * 生成新的验证码并返回它的图片
     */
    public Bitmap createBitmap() {
        // Reset so that each new image starts its characters from the left edge again.
        paddingLeft = 0;
        Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bp);

        // The text is replaced before drawing, so from here on getCode refers to this image.
        code = createCode();

        c.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < code.length(); i++) {
            randomTextStyle(paint);
            paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
            int paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP);
            c.drawText(code.charAt(i) + "", paddingLeft, paddingTop, paint);
        }
        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(c, paint);
        }
        c.save();
        c.restore();
        return bp;
    }

    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            buffer.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return buffer.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(WIDTH);
        int startY = random.nextInt(HEIGHT);
        int stopX = random.nextInt(WIDTH);
        int stopY = random.nextInt(HEIGHT);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private int randomColor() {
        // Halving caps each channel at 127, which keeps text and line colors in the darker half,
        // against the white background.
        int red = random.nextInt(256) / 2;
        int green = random.nextInt(256) / 2;
        int blue = random.nextInt(256) / 2;
        return Color.rgb(red, green, blue);
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // The slant is 0.0 to 1.0 in steps of 0.1, with a random sign.
        float skewX = random.nextInt(11) / 10f;
        paint.setTextSkewX(random.nextBoolean() ? skewX : -skewX);
    }
}
