/*
 * Holds a vote participants result: a string error code and a list of Data records of eleven
 * String fields, each with a plain getter and setter. Even count- and order-like fields such as
 * int_orderID, SN, RecordCount and PageCount are Strings, so numeric use needs Integer.parseInt by
 * the caller, which throws NumberFormatException on null or non-digit text. The list is stored and
 * returned by reference and is null until set.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class VotePeopleBean {

	private String errorCode;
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
	 * Inner, not static, so each record is created as bean.new Data() and holds a reference to its
	 * VotePeopleBean.
	 */
	public class Data {

		private String ID;
		private String RealName;
		private String headimgurl;
		private String int_Member_Article;
		private String job_business;
		private String authID;
		private String Class_Name;
		/**
		 * A String despite its prefix, so sorting by it is lexical: "10" sorts before "9" unless
		 * the caller parses it first.
		 */
		private String int_orderID;
		private String SN;
		private String RecordCount;
		private String PageCount;

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getID() {
			return ID;
		}

		public void setRealName(String RealName) {
			this.RealName = RealName;
		}

		public String getRealName() {
			return RealName;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public void setInt_Member_Article(String int_Member_Article) {
			this.int_Member_Article = int_Member_Article;
		}

		public String getInt_Member_Article() {
			return int_Member_Article;
		}

		public void setJob_business(String job_business) {
			this.job_business = job_business;
		}

		public String getJob_business() {
			return job_business;
		}

		public void setAuthID(String authID) {
			this.authID = authID;
		}

		public String getAuthID() {
			return authID;
		}

		public void setClass_Name(String Class_Name) {
			this.Class_Name = Class_Name;
		}

		public String getClass_Name() {
			return Class_Name;
		}

		public void setInt_orderID(String int_orderID) {
			this.int_orderID = int_orderID;
		}

		public String getInt_orderID() {
			return int_orderID;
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
