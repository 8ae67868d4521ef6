/*
 * Holds a vote record list: a string error code and a list of Data records of twelve String
 * fields, each with a plain getter and setter. The list reference is shared rather than copied and
 * is null until set. No field is validated or converted, so every value, including coordinates and
 * dates, stays exactly the text it was given.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class VoteResultDetailsBean {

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
	 * Inner, not static, so a record is created as bean.new Data() and keeps a reference to its
	 * VoteResultDetailsBean.
	 */
	public class Data {

		private String ID;
		private String Article_ID;
		private String Member_ID;
		private String Article_vote_ID;
		private String VoteName;
		private String MachineVersion;
		/**
		 * Longitude and Latitude are Strings, so numeric use needs Double.parseDouble by the
		 * caller, which throws NullPointerException on null and NumberFormatException on
		 * non-numeric text.
		 */
		private String Longitude;
		private String Latitude;
		/**
		 * Kept as raw text; no date parsing happens here, so comparing two values compares
		 * strings.
		 */
		private String pubDate;
		private String IP;
		private String headimgurl;
		private String RealName;

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getID() {
			return ID;
		}

		public void setArticle_ID(String Article_ID) {
			this.Article_ID = Article_ID;
		}

		public String getArticle_ID() {
			return Article_ID;
		}

		public void setMember_ID(String Member_ID) {
			this.Member_ID = Member_ID;
		}

		public String getMember_ID() {
			return Member_ID;
		}

		public void setArticle_vote_ID(String Article_vote_ID) {
			this.Article_vote_ID = Article_vote_ID;
		}

		public String getArticle_vote_ID() {
			return Article_vote_ID;
		}

		public void setVoteName(String VoteName) {
			this.VoteName = VoteName;
		}

		public String getVoteName() {
			return VoteName;
		}

		public void setMachineVersion(String MachineVersion) {
			this.MachineVersion = MachineVersion;
		}

		public String getMachineVersion() {
			return MachineVersion;
		}

		public void setLongitude(String Longitude) {
			this.Longitude = Longitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLatitude(String Latitude) {
			this.Latitude = Latitude;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setPubDate(String pubDate) {
			this.pubDate = pubDate;
		}

		public String getPubDate() {
			return pubDate;
		}

		public void setIP(String IP) {
			this.IP = IP;
		}

		public String getIP() {
			return IP;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public void setRealName(String RealName) {
			this.RealName = RealName;
		}

		public String getRealName() {
			return RealName;
		}

	}
}
