/*
 * Holds a response made of an error code plus a list of DataBean records, with getters and setters
 * only. Unlike the String-only records in the other beans here, most DataBean fields are int. An
 * unset int field reads as 0 rather than null, so 0 cannot be told apart from a value that was
 * never set.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class SanFangBean {

	private String errorCode;
	private List<DataBean> data;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Static nested, so instances need no SanFangBean and can be created directly.
	 */
	public static class DataBean {
		private int ID;
		private int Member_ID;
		/**
		 * Login_ID, NickName, headimgurl and pubDate_create are the only String fields here, and
		 * they stay null when unset.
		 */
		private String Login_ID;
		private int int_type;
		private String NickName;
		private String headimgurl;
		private String pubDate_create;
		/**
		 * SN, RecordCount and PageCount are int, so a value outside the int range cannot be held
		 * in them.
		 */
		private int SN;
		private int RecordCount;
		private int PageCount;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public int getMember_ID() {
			return Member_ID;
		}

		public void setMember_ID(int Member_ID) {
			this.Member_ID = Member_ID;
		}

		public int getInt_type() {
			return int_type;
		}

		public void setInt_type(int int_type) {
			this.int_type = int_type;
		}

		public String getLogin_ID() {
			return Login_ID;
		}

		public void setLogin_ID(String Login_ID) {
			this.Login_ID = Login_ID;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String NickName) {
			this.NickName = NickName;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public String getPubDate_create() {
			return pubDate_create;
		}

		public void setPubDate_create(String pubDate_create) {
			this.pubDate_create = pubDate_create;
		}

		public int getSN() {
			return SN;
		}

		public void setSN(int SN) {
			this.SN = SN;
		}

		public int getRecordCount() {
			return RecordCount;
		}

		public void setRecordCount(int RecordCount) {
			this.RecordCount = RecordCount;
		}

		public int getPageCount() {
			return PageCount;
		}

		public void setPageCount(int PageCount) {
			this.PageCount = PageCount;
		}
	}
}
