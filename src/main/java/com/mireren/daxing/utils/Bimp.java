/*
 * Static list, shared between pages, of the album pictures that are currently selected.
 */
package com.mireren.daxing.utils;

import java.util.ArrayList;

/**
 * 相册选中的图片，在选择页面与发布页面之间共享
 */
public class Bimp {

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
