/*
 * Holds an errorCode and a single Data object rather than a list, so getData yields one entry or
 * null. Data mixes types: ID, Account_ID, product_ID, 库存 and int_type are ints. The prices, 重量,
 * 体积, 单位, 描述 and listmp are Strings, UnAttributeList is a list of Strings and bit_state is a
 * boolean. Unset ints read 0 and bit_state reads false.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ProModelPriceBean {

	private String errorCode;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return this.errorCode;
	}
	/**
	 * A single object, unlike the List-typed data in the other beans, so code written for a List
	 * of entries does not compile against getData here.
	 */
	private Data data;

	public void setData(Data data){
		this.data = data;
	}
	public Data getData(){
		return this.data;
	}
	/**
	 * Inner (non-static) class, so creating one outside this bean needs an enclosing
	 * ProModelPriceBean instance.
	 */
	public class Data {

		private int Account_ID;

		private int ID;

		private int product_ID;

		private String Model_Value;

		private String 商品主图;

		public void set商品主图(String 商品主图) {
			this.商品主图 = 商品主图;
		}

		public String get商品主图() {
			return 商品主图;
		}

		public void setUnAttributeList(List<String> UnAttributeList) {
			this.UnAttributeList = UnAttributeList;
		}

		public List<String> getUnAttributeList() {
			return UnAttributeList;
		}

		/**
		 * Declared after its accessors, which Java allows because fields resolve regardless of
		 * member order.
		 */
		private List<String> UnAttributeList;

		/**
		 * Prices here are Strings, while ProductModelBean.Data holds the same-named prices as
		 * double. Values moved between the two need parsing or formatting.
		 */
		private String 销售价;

		private String 市场价;

		private int 库存;

		private String 重量;

		private String 体积;

		private String 单位;

		private String 描述;

		private int int_type;

		private String listmp;

		private boolean bit_state;

		public void setListmp(String listmp) {
			this.listmp = listmp;
		}

		public String getListmp() {
			return listmp;
		}

		public void setInt_type(int int_type){
			this.int_type = int_type;
		}
		public int getInt_type(){
			return this.int_type;
		}
		public void setAccount_ID(int Account_ID){
			this.Account_ID = Account_ID;
		}
		public int getAccount_ID(){
			return this.Account_ID;
		}
		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return this.ID;
		}
		public void setProduct_ID(int product_ID){
			this.product_ID = product_ID;
		}
		public int getProduct_ID(){
			return this.product_ID;
		}
		public void setModel_Value(String Model_Value){
			this.Model_Value = Model_Value;
		}
		public String getModel_Value(){
			return this.Model_Value;
		}
		public void set销售价(String 销售价){
			this.销售价 = 销售价;
		}
		public String get销售价(){
			return this.销售价;
		}
		public void set市场价(String 市场价){
			this.市场价 = 市场价;
		}
		public String get市场价(){
			return this.市场价;
		}
		public void set库存(int 库存){
			this.库存 = 库存;
		}
		public int get库存(){
			return this.库存;
		}
		public void set重量(String 重量){
			this.重量 = 重量;
		}
		public String get重量(){
			return this.重量;
		}
		public void set体积(String 体积){
			this.体积 = 体积;
		}
		public String get体积(){
			return this.体积;
		}
		public void set单位(String 单位){
			this.单位 = 单位;
		}
		public String get单位(){
			return this.单位;
		}
		public void set描述(String 描述){
			this.描述 = 描述;
		}
		public String get描述(){
			return this.描述;
		}

		public void setBit_state(boolean bit_state) {
			this.bit_state = bit_state;
		}

		public boolean getBit_state() {
			return bit_state;
		}
	}
}
