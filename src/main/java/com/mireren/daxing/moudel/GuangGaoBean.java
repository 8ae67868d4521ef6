/*
 * Holds a decoded response as a text error code plus a list of Data rows. Each row is a flat
 * record of string properties with one plain getter and setter per field. Nothing here is parsed,
 * checked or derived: values go in through setters and come back unchanged, so any conversion of
 * numeric-looking or flag-looking text is left to the code that reads them.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Fields stay null until a setter runs, so getData() on a fresh object returns null rather than an
 * empty list, and callers must check it before iterating.
 */
public class GuangGaoBean {
	/**
	 * Kept as text, so a caller testing it must compare with equals() rather than ==, and a value
	 * that was never set reads as null.
	 */
	private String errorCode;
	private List<Data> data;
	public void setErrorCode(String  errorCode){
		this.errorCode=errorCode;
	}
	public String  getErrorCode(){
		return  errorCode;
	}
	/**
	 * Stores the list reference as given, without copying, so later changes to the caller's list
	 * show through getData().
	 */
	public void setData(List<Data> data){
	   this. data=data;
	}
	public List<Data> getData(){
		return data;
	}

	/**
	 * Data is an inner, non-static class, so every instance is tied to an enclosing GuangGaoBean.
	 * Code outside this class must create one as outer.new Data(), and anything building it by
	 * reflection has to supply that outer instance to the constructor.
	 */
	public class Data{
		private String ID;
		private String Account_ID;
		/**
		 * Fields prefixed int_ or bit_ are still Strings, so a reader wanting a number must parse
		 * them. Integer.parseInt throws NumberFormatException on null, "" or "abc", so guard or
		 * catch at the call site.
		 */
		private String int_OrderID;
		private String eid;
		private String mid;
		private String int_type;
		private String Url;
		private String Url_app;
		private String int_PR;
		private String pubDate_AD_begin;
		private String pubDate_AD_last;
		private String user_Group_ID;
		private String Title;
		private String Channel_one;
		private String Channel_two;
		private String Member_ID;
		private String PicUrl;
		private String vodUrl;
		private String Vod_ID;
		private String Vod_Resoures;
		private String otherParameter;
		private String bit_show_pic;
		private String PicArr;
		private String pic_count;
		private String bit_command;
		private String int_hist;
		private String int_Praise;
		private String int_Share;
		private String int_Comments;
		private String Lable;
		private String bit_Top;
		private String pubDate;
		private String headimgurl;
		private String Name;
		/**
		 * Under JavaBeans naming, getID exposes the property ID but getName exposes name, because
		 * a name whose first two letters are capitals keeps its case. Renaming a field and
		 * renaming its accessor therefore change different keys, depending on which one a tool
		 * reads.
		 */
		public void setID(String ID){
			this.ID=ID;
		}
		public	 String  getID(){
			return ID;
		}
		public void setInt_OrderID(String int_OrderID){
			this.int_OrderID=int_OrderID;
		}
		public	String  getInt_OrderID(){
			return int_OrderID;
		}
		public void setEid(String eid){
			this.eid=eid;
		}
		public	String  getEid(){
			return eid;
		}
		public void setMid(String mid){
			this.mid=mid;
		}
		public	String  getMid(){
			return mid;
		}
		public void setInt_type(String int_type){
			this.int_type=int_type;
		}
		public	String  getInt_type(){
			return int_type;
		}
		public void setUrl(String Url){
			this.Url=Url;
		}
		public	String  getUrl(){
			return Url;
		}
		public void setUrl_app(String Url_app){
			this.Url_app=Url_app;
		}
		public	String  getUrl_app(){
			return Url_app;
		}
		public void setInt_PR(String int_PR){
			this.int_PR=int_PR;
		}
		public	String  getInt_PR(){
			return int_PR;
		}
		public void setPubDate_AD_begin(String pubDate_AD_begin){
			this.pubDate_AD_begin=pubDate_AD_begin;
		}
		public	String  getPubDate_AD_begin(){
			return pubDate_AD_begin;
		}
		public void setPubDate_AD_last(String pubDate_AD_last){
			this.pubDate_AD_last=pubDate_AD_last;
		}
		public	String  getPubDate_AD_last(){
			return pubDate_AD_last;
		}
		public void setAccount_ID(String Account_ID){
			this.Account_ID=Account_ID;
		}
		public	String  getAccount_ID(){
			return Account_ID;
		}
		public void setUser_Group_ID(String user_Group_ID){
			this.user_Group_ID=user_Group_ID;
		}
		public	String  getUser_Group_ID(){
			return user_Group_ID;
		}
		public void setMember_ID(String Member_ID){
			this.Member_ID=Member_ID;
		}
		public	String  getMember_ID(){
			return Member_ID;
		}
		public void setChannel_one(String Channel_one){
			this.Channel_one=Channel_one;
		}
		public	String  getChannel_one(){
			return Channel_one;
		}
		public void setChannel_two(String Channel_two){
			this.Channel_two=Channel_two;
		}
		public	String  getChannel_two(){
			return Channel_two;
		}
		public void setTitle(String Title){
			this.Title=Title;
		}
		public	String  getTitle(){
			return Title;
		}
		public void setPicUrl(String PicUrl){
			this.PicUrl=PicUrl;
		}
		public	String  getPicUrl(){
			return PicUrl;
		}
		public void setVodUrl(String vodUrl){
			this.vodUrl=vodUrl;
		}
		public	String  getVodUrl(){
			return vodUrl;
		}
		public void setVod_ID(String Vod_ID){
			this.Vod_ID=Vod_ID;
		}
		public	String  getVod_ID(){
			return Vod_ID;
		}
		public void setVod_Resoures(String Vod_Resoures){
			this.Vod_Resoures=Vod_Resoures;
		}
		public	String  getVod_Resoures(){
			return Vod_Resoures;
		}
		public void setOtherParameter(String otherParameter){
			this.otherParameter=otherParameter;
		}
		public	String  getOtherParameter(){
			return otherParameter;
		}
		public void setBit_show_pic(String bit_show_pic){
			this.bit_show_pic=bit_show_pic;
		}
		public	String  getBit_show_pic(){
			return bit_show_pic;
		}
		public void setPicArr(String PicArr){
			this.PicArr=PicArr;
		}
		public	String  getPicArr(){
			return PicArr;
		}
		public void setBit_command(String bit_command){
			this.bit_command=bit_command;
		}
		public	String  getBit_command(){
			return bit_command;
		}
		public void setPic_count(String pic_count){
			this.pic_count=pic_count;
		}
		public	String  getPic_count(){
			return pic_count;
		}
		public void setInt_hist(String int_hist){
			this.int_hist=int_hist;
		}
		public	String  getInt_hist(){
			return int_hist;
		}
		public void setInt_Praise(String int_Praise){
			this.int_Praise=int_Praise;
		}
		public	String  getInt_Praise(){
			return int_Praise;
		}
		public void setInt_Share(String int_Share){
			this.int_Share=int_Share;
		}
		public	String  getInt_Share(){
			return int_Share;
		}
		public void setInt_Comments(String int_Comments){
			this.int_Comments=int_Comments;
		}
		public	String  getInt_Comments(){
			return int_Comments;
		}
		public void setLable(String Lable){
			this.Lable=Lable;
		}
		public	String  getLable(){
			return Lable;
		}
		public void setBit_Top(String bit_Top){
			this.bit_Top=bit_Top;
		}
		public	String  getBit_Top(){
			return bit_Top;
		}
		/**
		 * pubDate and the other date fields are raw strings in whatever form was stored. No date
		 * parsing or ordering happens here, so compareTo on two of them orders them as text, not
		 * as times.
		 */
		public void setPubDate(String pubDate){
			this.pubDate=pubDate;
		}
		public	String  getPubDate(){
			return pubDate;
		}
		public void setHeadimgurl(String headimgurl){
			this.headimgurl=headimgurl;
		}
		public	String  getHeadimgurl(){
			return headimgurl;
		}
		public void setName(String Name){
			this.Name=Name;
		}
		public	String  getName(){
			return Name;
		}

	}
}
