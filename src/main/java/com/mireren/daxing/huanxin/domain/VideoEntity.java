/*
 * Plain record of a video file's path, title, length, size and ID.
 */
package com.mireren.daxing.huanxin.domain;

public class VideoEntity {
	// 文件的路径
	public String filePath;
	// 文件的标题
	public String title;
	// 视频文件的播放长度
	public int duration;
	// 文件的大小
	public int size;
	public int ID;
	
}
