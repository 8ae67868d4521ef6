/*
 * Holds one image folder's name, its images and a count.
 */
package com.hyphenate.easeui;

import com.hyphenate.easeui.utils.ImageItem;

import java.util.List;

/**
 * 文件夹信息封装类
 * 
 */
public class ImageBucket {

	public int count = 0;

	public String bucketName;

	public List<ImageItem> imageList;

}
