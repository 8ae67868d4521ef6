/*
 * Holds a vote result: a string error code and a list of Data records with six String fields and
 * plain accessors, the list being stored and returned by reference.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class VoteResultBean {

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
	 * Inner, not static, so each record needs an enclosing VoteResultBean, as in bean.new Data().
	 */
	public class Data {

		private String ID;
		private String pubDate;
		private String VoteName;
		/**
		 * int_count, totlecount and Percent are all Strings; nothing here computes Percent from
		 * the other two, so the three can disagree.
		 */
		private String int_count;
		private String totlecount;
		private String Percent;

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getID() {
			return ID;
		}

		public void setPubDate(String pubDate) {
			this.pubDate = pubDate;
		}

		public String getPubDate() {
			return pubDate;
		}

		public void setVoteName(String VoteName) {
			this.VoteName = VoteName;
		}

		public String getVoteName() {
			return VoteName;
		}

		public void setInt_count(String int_count) {
			this.int_count = int_count;
		}

		public String getInt_count() {
			return int_count;
		}

		public void setTotlecount(String totlecount) {
			this.totlecount = totlecount;
		}

		public String getTotlecount() {
			return totlecount;
		}

		public void setPercent(String Percent) {
			this.Percent = Percent;
		}

		public String getPercent() {
			return Percent;
		}

	}
}
