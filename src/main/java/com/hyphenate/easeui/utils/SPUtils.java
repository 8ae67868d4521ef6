package com.hyphenate.easeui.utils;

/**
 * 聊天模块使用的偏好工具：与 com.mireren.daxing.utils.SPUtils 读写同一个偏好文件
 */
public class SPUtils extends com.mireren.daxing.utils.SPUtils {
}
