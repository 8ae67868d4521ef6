/*
 * Holds a vote detail result: a string error code and a list of Data records whose fields mix int
 * counters, boolean and int flags, and String text, each with a getter and setter that only store
 * and return. Data is an inner, not static, class, so every record is tied to an enclosing
 * VoteDetailBean instance. The list is passed by reference in both directions and is null until
 * set.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class VoteDetailBean {

	private String errorCode;
	/**
	 * Shared by reference with the caller of setData and every caller of getData, so a change made
	 * through any of them is seen by all.
	 */
	private List<Data> data;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<Data> getData() {
		return data;
	}

	/**
	 * Non-static inner class: each instance keeps a hidden reference to a VoteDetailBean, and
	 * outside code must create one as bean.new Data(), since new VoteDetailBean.Data() does not
	 * compile. The outer instance is an implicit constructor argument, so reflection finds no true
	 * no-argument constructor.
	 */
	public class Data {

		/**
		 * The two boolean fields have getters with the get prefix, not is, so callers use
		 * getBit_Top() and getBit_show_pic().
		 */
		private boolean bit_Top;
		private int int_Comments;
		private String Channel_two;
		private String Channel_one;
		private String PicUrl;
		private String ID;
		private String Description;
		private String eid;
		private String Account_ID;
		private String user_Group_ID;
		private String Member_ID;
		private String Title;
		private String vodUrl;
		private String Vod_ID;
		private String Vod_Resoures;
		private String otherParameter;
		private int vote_type;
		private boolean bit_show_pic;
		/**
		 * PicArr is a single String beside pic_count; nothing here links the two, so the count is
		 * not derived from the string and the two can disagree.
		 */
		private String PicArr;
		private int pic_count;
		/**
		 * The counters start at 0 and are never incremented here; they change only through their
		 * setters.
		 */
		private int int_hist;
		private int int_Praise;
		private int int_Favorite;
		private int int_Share;
		private String Lable;
		private String pubDate;
		private int int_type;
		private String headimgurl;
		private String url;
		private String introduction;
		private String Name;
		/**
		 * IsPraise, IsAttention, IsAttentionMember and IsVote are ints, not booleans; an unset one
		 * reads 0, so a caller cannot tell an unset value from an explicit 0.
		 */
		private int IsPraise;
		private int IsAttention;
		private int IsAttentionMember;
		private int IsVote;
		/**
		 * Both bounds are Strings with no parsing or order check.
		 */
		private String pubDate_AD_begin;
		private String pubDate_AD_last;
		/**
		 * A String rather than a boolean, so any true or false test is a string comparison left to
		 * the caller.
		 */
		private String vote_bit_Registered; // 是否登录才能参与
		private String voteitem_id; // 投票项id

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getID() {
			return ID;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}

		public String getDescription() {
			return Description;
		}

		public void setEid(String eid) {
			this.eid = eid;
		}

		public String getEid() {
			return eid;
		}

		public void setAccount_ID(String Account_ID) {
			this.Account_ID = Account_ID;
		}

		public String getAccount_ID() {
			return Account_ID;
		}

		public void setUser_Group_ID(String user_Group_ID) {
			this.user_Group_ID = user_Group_ID;
		}

		public String getUser_Group_ID() {
			return user_Group_ID;
		}

		public void setMember_ID(String Member_ID) {
			this.Member_ID = Member_ID;
		}

		public String getMember_ID() {
			return Member_ID;
		}

		public void setChannel_one(String Channel_one) {
			this.Channel_one = Channel_one;
		}

		public String getChannel_one() {
			return Channel_one;
		}

		public void setChannel_two(String Channel_two) {
			this.Channel_two = Channel_two;
		}

		public String getChannel_two() {
			return Channel_two;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getTitle() {
			return Title;
		}

		public void setPicUrl(String PicUrl) {
			this.PicUrl = PicUrl;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public void setVodUrl(String vodUrl) {
			this.vodUrl = vodUrl;
		}

		public String getVodUrl() {
			return vodUrl;
		}

		public void setVod_ID(String Vod_ID) {
			this.Vod_ID = Vod_ID;
		}

		public String getVod_ID() {
			return Vod_ID;
		}

		public void setVod_Resoures(String Vod_Resoures) {
			this.Vod_Resoures = Vod_Resoures;
		}

		public String getVod_Resoures() {
			return Vod_Resoures;
		}

		public void setOtherParameter(String otherParameter) {
			this.otherParameter = otherParameter;
		}

		public String getOtherParameter() {
			return otherParameter;
		}

		public void setVote_type(int vote_type) {
			this.vote_type = vote_type;
		}

		public int getVote_type() {
			return vote_type;
		}

		public void setBit_show_pic(boolean bit_show_pic) {
			this.bit_show_pic = bit_show_pic;
		}

		public boolean getBit_show_pic() {
			return bit_show_pic;
		}

		public void setPicArr(String PicArr) {
			this.PicArr = PicArr;
		}

		public String getPicArr() {
			return PicArr;
		}

		public void setPic_count(int pic_count) {
			this.pic_count = pic_count;
		}

		public int getPic_count() {
			return pic_count;
		}

		public void setInt_hist(int int_hist) {
			this.int_hist = int_hist;
		}

		public int getInt_hist() {
			return int_hist;
		}

		public void setInt_Praise(int int_Praise) {
			this.int_Praise = int_Praise;
		}

		public int getInt_Praise() {
			return int_Praise;
		}

		public void setInt_Favorite(int int_Favorite) {
			this.int_Favorite = int_Favorite;
		}

		public int getInt_Favorite() {
			return int_Favorite;
		}

		public void setInt_Share(int int_Share) {
			this.int_Share = int_Share;
		}

		public int getInt_Share() {
			return int_Share;
		}

		public void setInt_Comments(int int_Comments) {
			this.int_Comments = int_Comments;
		}

		public int getInt_Comments() {
			return int_Comments;
		}

		public void setLable(String Lable) {
			this.Lable = Lable;
		}

		public String getLable() {
			return Lable;
		}

		public void setBit_Top(boolean bit_Top) {
			this.bit_Top = bit_Top;
		}

		public boolean getBit_Top() {
			return bit_Top;
		}

		public void setPubDate(String pubDate) {
			this.pubDate = pubDate;
		}

		public String getPubDate() {
			return pubDate;
		}

		public void setInt_type(int int_type) {
			this.int_type = int_type;
		}

		public int getInt_type() {
			return int_type;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public String getName() {
			return Name;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIsAttention(int IsAttention) {
			this.IsAttention = IsAttention;
		}

		public int getIsAttention() {
			return IsAttention;
		}

		public void setIsPraise(int IsPraise) {
			this.IsPraise = IsPraise;
		}

		public int getIsPraise() {
			return IsPraise;
		}

		public void setIsAttentionMember(int IsAttentionMember) {
			this.IsAttentionMember = IsAttentionMember;
		}

		public int getIsAttentionMember() {
			return IsAttentionMember;
		}

		public void setIsVote(int IsVote) {
			this.IsVote = IsVote;
		}

		public int getIsVote() {
			return IsVote;
		}

		public void setPubDate_AD_begin(String pubDate_AD_begin) {
			this.pubDate_AD_begin = pubDate_AD_begin;
		}

		public String getPubDate_AD_begin() {
			return pubDate_AD_begin;
		}

		public void setPubDate_AD_last(String pubDate_AD_last) {
			this.pubDate_AD_last = pubDate_AD_last;
		}

		public String getPubDate_AD_last() {
			return pubDate_AD_last;
		}

		public String getVote_bit_Registered() {
			return vote_bit_Registered;
		}

		public void setVote_bit_Registered(String vote_bit_Registered) {
			this.vote_bit_Registered = vote_bit_Registered;
		}

		public void setVoteitem_id(String voteitem_id) {
			this.voteitem_id = voteitem_id;
		}

		public String getVoteitem_id() {
			return voteitem_id;
		}
	}
}
