/*
 * Carries a response made of an error code and a list of Data records whose fields are all
 * Strings, exposed only through getters and setters. Data is an inner class declared without
 * static, so each record needs an enclosing TailDetailsBean to exist.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class TailDetailsBean {
	
	private List<TailDetailsBean.Data> data;
	private String errorCode;

	public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
	}
	public String getErrorCode() {
	return errorCode;
	}

	public void setData(List<TailDetailsBean.Data> data) {
	this.data = data;
	}
	public List<TailDetailsBean.Data> getData() {
	return data;
	}



	/**
	 * Because Data is non-static, code outside the class builds one as outer.new Data(), and each
	 * record keeps a hidden reference to its outer bean.
	 */
	public class Data  {
	private String ID;
	private String site_Logo;
	/**
	 * site_Logo and site_Logo_arr are separate fields, and nothing keeps them in step, so setting
	 * one leaves the other as it was.
	 */
	private String site_Logo_arr;
	private String site_title;
	private String Slogan;
	private String int_score;
	private String int_Comments;
	private String CostPerPerson;
	private String shop_address;
	private String shop_tel;
	private String shop_BusinessHours;
	/**
	 * x and y are Strings stored exactly as given, with no parsing or range check.
	 */
	private String x;
	private String y;

		private String shop_Introduction;

		private String Member_ID;
		private String Member_ID_Parent;

public void setID(String ID) {
	this.ID = ID;
}
public String getID() {
	return ID;
}

public void setSite_Logo(String site_Logo) {
	this.site_Logo = site_Logo;
}
public String getSite_Logo() {
	return site_Logo;
}

public void setSite_Logo_arr(String site_Logo_arr) {
	this.site_Logo_arr = site_Logo_arr;
}
public String getSite_Logo_arr() {
	return site_Logo_arr;
}

public void setSite_title(String site_title) {
	this.site_title = site_title;
}
public String getSite_title() {
	return site_title;
}

public void setSlogan(String Slogan) {
	this.Slogan = Slogan;
}
public String getSlogan() {
	return Slogan;
}

public String getShop_Introduction() {
	return shop_Introduction;
}

public void setShop_Introduction(String shop_Introduction) {
	this.shop_Introduction = shop_Introduction;
}

public void setInt_score(String int_score) {
	this.int_score = int_score;
}
public String getInt_score() {
	return int_score;
}

	public String getInt_Comments() {
		return int_Comments;
	}

	public void setInt_Comments(String int_Comments) {
		this.int_Comments = int_Comments;
	}

	public void setCostPerPerson(String CostPerPerson) {
	this.CostPerPerson = CostPerPerson;
}
public String getCostPerPerson() {
	return CostPerPerson;
}

public void setShop_address(String shop_address) {
	this.shop_address = shop_address;
}
public String getShop_address() {
	return shop_address;
}

public void setShop_tel(String shop_tel) {
	this.shop_tel = shop_tel;
}
public String getShop_tel() {
	return shop_tel;
}

public void setShop_BusinessHours(String shop_BusinessHours) {
	this.shop_BusinessHours = shop_BusinessHours;
}
public String getShop_BusinessHours() {
	return shop_BusinessHours;
}

public String getX() {
	return x;
}

public void setX(String x) {
	this.x = x;
}

public String getY() {
	return y;
}

public void setY(String y) {
	this.y = y;
}

public String getMember_ID() {
	return Member_ID;
}

/**
 * The parameter is spelled member_ID and the field Member_ID. Java names are case-sensitive, so
 * the bare assignment writes the field without needing this.
 */
public void setMember_ID(String member_ID) {
	Member_ID = member_ID;
}

public String getMember_ID_Parent() {
	return Member_ID_Parent;
}

/**
 * This setter has the same case difference as setMember_ID: the lower-case parameter is assigned
 * to the capitalised field.
 */
public void setMember_ID_Parent(String member_ID_Parent) {
	Member_ID_Parent = member_ID_Parent;
}
}
}
