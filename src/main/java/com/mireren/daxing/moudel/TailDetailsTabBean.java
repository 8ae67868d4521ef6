/*
 * Holds a response made of an error code and a list of Data records, each a set of String fields
 * with getters and setters and no other logic. Data is a non-static inner class, so each record is
 * tied to an enclosing TailDetailsTabBean instance.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class TailDetailsTabBean {
	
	private List<TailDetailsTabBean.Data> data;
	private String errorCode;

	public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
	}
	public String getErrorCode() {
	return errorCode;
	}

	public void setData(List<TailDetailsTabBean.Data> data) {
	this.data = data;
	}
	public List<TailDetailsTabBean.Data> getData() {
	return data;
	}

	public class Data  {
	private String ID;
	private String Channel_Name;
	/**
	 * Channel_Name and Channel_Name_mobile are independent fields, and neither falls back to the
	 * other when null.
	 */
	private String Channel_Name_mobile;
	private String Channel_Name_English;
	private String Channel_icon;
	private String URL_GoTo;
	/**
	 * int_OrderID is a String, so sorting records by it compares text unless the caller parses it;
	 * as text, "10" sorts before "9".
	 */
	private String int_OrderID;

public void setID(String ID) {
	this.ID = ID;
}
public String getID() {
	return ID;
}

public void setChannel_Name(String Channel_Name) {
	this.Channel_Name = Channel_Name;
}
public String getChannel_Name() {
	return Channel_Name;
}

public void setChannel_Name_mobile(String Channel_Name_mobile) {
	this.Channel_Name_mobile = Channel_Name_mobile;
}
public String getChannel_Name_mobile() {
	return Channel_Name_mobile;
}

public void setChannel_Name_English(String Channel_Name_English) {
	this.Channel_Name_English = Channel_Name_English;
}
public String getChannel_Name_English() {
	return Channel_Name_English;
}

public void setChannel_icon(String Channel_icon) {
	this.Channel_icon = Channel_icon;
}
public String getChannel_icon() {
	return Channel_icon;
}

public void setURL_GoTo(String URL_GoTo) {
	this.URL_GoTo = URL_GoTo;
}
public String getURL_GoTo() {
	return URL_GoTo;
}

public void setInt_OrderID(String int_OrderID) {
	this.int_OrderID = int_OrderID;
}
public String getInt_OrderID() {
	return int_OrderID;
}
}
}
