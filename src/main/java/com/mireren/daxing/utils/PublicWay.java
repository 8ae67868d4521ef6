/*
 * App-wide mutable statics: a picture-selection limit of 9 and a shared list of activities.
 */
package com.mireren.daxing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	// 最多选择图片的个数
	public static int num = 9;
	// 存放Activity集合
	public static List<Activity> activityList = new ArrayList<>();

}
