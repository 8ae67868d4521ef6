/*
 * Holds an errorCode and a list of Data entries, all reached through plain getters and setters.
 * Each entry is a person record with int identifiers and paging counts plus String fields. Because
 * the numbers are typed int here, a value never set reads as 0 rather than null.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class LikePeopleBean {

	private String errorCode;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return this.errorCode;
	}
	/**
	 * Null until setData is called, so callers iterating getData must handle a missing list.
	 */
	private List<Data> data;

	public void setData(List<Data> data){
		this.data = data;
	}
	public List<Data> getData(){
		return this.data;
	}
	/**
	 * Data is an inner (non-static) class. Code outside this bean needs an enclosing instance to
	 * build one, as in new LikePeopleBean().new Data().
	 */
	public class Data {

		private int ID;

		private int Member_ID_Parent;

		private String RealName;

		private String headimgurl;

		private int SN;

		/**
		 * pubDate is kept as raw text; nothing here parses it into a date.
		 */
		private String pubDate;

		private int int_hist;

		private int Member_ID;

		private int PageCount;

		private int RecordCount;

		private String job_business;

		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return this.ID;
		}
		public void setInt_hist(int int_hist){
			this.int_hist = int_hist;
		}
		public int getInt_hist(){
			return this.int_hist;
		}
		public void setPubDate(String pubDate){
			this.pubDate = pubDate;
		}
		public String getPubDate(){
			return this.pubDate;
		}
		public void setMember_ID(int Member_ID){
			this.Member_ID = Member_ID;
		}
		public int getMember_ID(){
			return this.Member_ID;
		}
		public void setMember_ID_Parent(int Member_ID_Parent){
			this.Member_ID_Parent = Member_ID_Parent;
		}
		public int getMember_ID_Parent(){
			return this.Member_ID_Parent;
		}
		public void setRealName(String RealName){
			this.RealName = RealName;
		}
		public String getRealName(){
			return this.RealName;
		}
		public void setHeadimgurl(String headimgurl){
			this.headimgurl = headimgurl;
		}
		public String getHeadimgurl(){
			return this.headimgurl;
		}
		public void setSN(int SN){
			this.SN = SN;
		}
		public int getSN(){
			return this.SN;
		}
		public void setRecordCount(int RecordCount){
			this.RecordCount = RecordCount;
		}
		public int getRecordCount(){
			return this.RecordCount;
		}
		public void setPageCount(int PageCount){
			this.PageCount = PageCount;
		}
		public int getPageCount(){
			return this.PageCount;
		}

		public String getJob_business() {
			return job_business;
		}

		public void setJob_business(String job_business) {
			this.job_business = job_business;
		}
	}
}
