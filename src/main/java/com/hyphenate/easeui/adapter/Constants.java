/*
 * Holds the server endpoint URLs and fixed IDs used by requests, plus a static ISBIG flag and the
 * current user ID, both changeable at runtime.
 */
package com.hyphenate.easeui.adapter;

public class Constants {
	
	public static final String LIVEpic = "http://api.portal.example/ios_json.ashx";
	
	public static final String BASE_URL = "http://api.portal.example/";
	/**
	 * URL is an alias of LIVEpic, so both name the same endpoint.
	 */
	public static final String URL =LIVEpic;
	
	public static final String MALL = "http://mall.shop.example/";
	
	
	public static final String USER = "http://api.portal.example/ajax/MemberHandle.ashx";
	public static final String CONCERN = "http://api.portal.example/IMChatHandle/LvbHandle.ashx";
	/**
	 * LIVEURL and CONCERN point at the same handler.
	 */
	public static final String LIVEURL ="http://api.portal.example/IMChatHandle/LvbHandle.ashx";
	public static final String LIVEZX ="http://api.portal.example/ajax/ArticleHandle.ashx";
	public static final String CHATLOG="http://api.portal.example/ajax/IMHandler.ashx";
	
	public static final String ACCOUNT_ID ="7635";
	public static final String GROUPID = "1085";
	
	
	public static String ISBIG="0";//大v
	/**
	 * Shared process-wide and null until setUserId is called.
	 */
	public static String userId;
	public static  String getUserId() {
		return userId;
	}
	public static  void setUserId(String userIds) {
		userId=userIds;
	}
	
}
