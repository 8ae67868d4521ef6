/*
 * One album picture: an id and paths, plus a bitmap that is decoded from imagePath the first time
 * it is requested.
 */
package com.mireren.daxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 相册里的一张图片：路径与（按需解码的）位图
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    /**
     * Transient, so serialization keeps only the paths and flags, and a deserialized item decodes
     * the bitmap again when asked for it.
     */
    private transient Bitmap bitmap;
    public boolean isSelected = false;

    /**
     * 返回位图；还没有时从 imagePath 解码
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            // While imagePath is null no decode is tried, and a failed decode leaves the field
            // null, so the next call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
