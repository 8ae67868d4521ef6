/*
 * Holds an errorCode and a two-level list. Each Data entry has an ID, an AttributeName and a list
 * of AttributeList items. Each item has a value string, an int_state and its own list of strings.
 * The levels are linked only by containment; no method looks up, filters or checks them.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class MallProBean {

	private String errorCode;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return this.errorCode;
	}
	private List<Data> data;

	public void setData(List<Data> data){
		this.data = data;
	}
	public List<Data> getData(){
		return this.data;
	}
	/**
	 * Inner (non-static) class, so building one outside this bean needs an enclosing MallProBean
	 * instance.
	 */
	public class Data {

		private int ID;

		private String AttributeName;

		/**
		 * This field shares the name AttributeList with the class below. Java keeps field and type
		 * names apart, so the List element type here is that class.
		 */
		private List<AttributeList> AttributeList;

		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return this.ID;
		}
		public void setAttributeName(String AttributeName){
			this.AttributeName = AttributeName;
		}
		public String getAttributeName(){
			return this.AttributeName;
		}
		public void setAttributeList(List<AttributeList> AttributeList){
			this.AttributeList = AttributeList;
		}
		public List<AttributeList> getAttributeList(){
			return this.AttributeList;
		}
	}

	/**
	 * Also an inner class, so it too needs an enclosing MallProBean instance to be created.
	 */
	public class AttributeList {
		private List<String> UnAttributeList;

		private String product_Attribute_Value;

		private int ID;

		/**
		 * Defaults to 0 when never set.
		 */
		private int int_state;

		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return this.ID;
		}
		public void setProduct_Attribute_Value(String product_Attribute_Value){
			this.product_Attribute_Value = product_Attribute_Value;
		}
		public String getProduct_Attribute_Value(){
			return this.product_Attribute_Value;
		}
		public void setInt_state(int int_state){
			this.int_state = int_state;
		}
		public int getInt_state(){
			return this.int_state;
		}
		public void setUnAttributeList(List<String> UnAttributeList){
			this.UnAttributeList = UnAttributeList;
		}
		public List<String> getUnAttributeList(){
			return this.UnAttributeList;
		}
	}
}
