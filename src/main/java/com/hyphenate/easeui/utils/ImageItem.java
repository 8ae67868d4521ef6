package com.hyphenate.easeui.utils;

/**
 * 聊天模块的相册图片：与 com.mireren.daxing.utils.ImageItem 相同
 */
public class ImageItem extends com.mireren.daxing.utils.ImageItem {
}
