/*
 * Holds one album: its name, an image count and the list of its ImageItem entries.
 */
package com.mireren.daxing.utils;

import java.util.List;

/**
 * 相册实体类
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
