/*
 * Holds one response as an error code string and a list of Data records. The class has only
 * getters and setters, with no checks, defaults or other logic. Every record value, including
 * counts, times and flags, is stored as a String, so whoever reads it does any parsing to numbers
 * or dates. Data is a non-static inner class, so each record is tied to an enclosing
 * ReviewBackBean instance.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ReviewBackBean {
	
	/**
	 * Stays null until setData is called; getData hands back the same list reference that was set,
	 * so changes made through it show in this bean.
	 */
	private List<ReviewBackBean.Data> data;
	private String errorCode;

	public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
	}
	public String getErrorCode() {
	return errorCode;
	}

	public void setData(List<ReviewBackBean.Data> data) {
	this.data = data;
	}
	public List<ReviewBackBean.Data> getData() {
	return data;
	}

	/**
	 * Without the static keyword, code outside ReviewBackBean needs an outer instance to create a
	 * Data, as in outer.new Data(), and each Data keeps a hidden reference to that outer object.
	 */
	public class Data  {
		private String Account_ID;
		private String Article_ID;
		private String Description;
		private String FileStream_Pull;
		private String FileStream_Pull_Mp4;
		private String ID;
		private String Member_ID;
		/**
		 * PageCount, RecordCount and SN are fields of every record, not of the outer bean, so they
		 * are read from list elements.
		 */
		private String PageCount;
		private String PicUrl;
		private String RecordCount;
		private String SN;
		private String Time_Last;
		private String Time_begin;
		private String Title;
		private String user_Group_ID;

		/**
		 * These four fields are declared apart from the rest but are handled the same way, as a
		 * plain String with a getter and setter and nothing that converts or validates the value.
		 */
		private String bit_state;
		private String duration;
		private String int_hist;
		private String pubDate;

		public String getBit_state() {
			return bit_state;
		}

		public void setBit_state(String bit_state) {
			this.bit_state = bit_state;
		}

		public void setID(String ID) {
			this.ID = ID;
		}
		public String getID() {
		return ID;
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

		public void setArticle_ID(String Article_ID) {
			this.Article_ID = Article_ID;
		}
		public String getArticle_ID() {
		return Article_ID;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}
		public String getTitle() {
		return Title;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}
		public String getDescription() {
		return Description;
		}

		public void setPicUrl(String PicUrl) {
			this.PicUrl = PicUrl;
		}
		public String getPicUrl() {
		return PicUrl;
		}

		public void setInt_hist(String int_hist) {
			this.int_hist = int_hist;
		}
		public String getInt_hist() {
		return int_hist;
		}

		public void setFileStream_Pull(String FileStream_Pull) {
			this.FileStream_Pull = FileStream_Pull;
		}
		public String getFileStream_Pull() {
		return FileStream_Pull;
		}

		public void setFileStream_Pull_Mp4(String FileStream_Pull_Mp4) {
			this.FileStream_Pull_Mp4 = FileStream_Pull_Mp4;
		}
		public String getFileStream_Pull_Mp4() {
		return FileStream_Pull_Mp4;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}
		public String getDuration() {
		return duration;
		}

		public void setPubDate(String pubDate) {
			this.pubDate = pubDate;
		}
		public String getPubDate() {
		return pubDate;
		}

		public void setTime_begin(String Time_begin) {
			this.Time_begin = Time_begin;
		}
		public String getTime_begin() {
		return Time_begin;
		}

		public void setTime_Last(String Time_Last) {
			this.Time_Last = Time_Last;
		}
		public String getTime_Last() {
		return Time_Last;
		}

		public void setSN(String SN) {
			this.SN = SN;
		}
		public String getSN() {
		return SN;
		}

		public void setRecordCount(String RecordCount) {
			this.RecordCount = RecordCount;
		}
		public String getRecordCount() {
		return RecordCount;
		}

		public void setPageCount(String PageCount) {
			this.PageCount = PageCount;
		}
		public String getPageCount() {
		return PageCount;
		}

	}
}
