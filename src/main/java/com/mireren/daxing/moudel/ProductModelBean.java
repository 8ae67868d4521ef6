/*
 * Holds an errorCode and a list of Data entries. Each entry has int identifiers, double 销售价, 市场价,
 * 结算价, 重量 and 体积, an int 库存 and String text fields. Several fields are declared after their
 * accessors, which Java allows because member order has no effect. Unlike ProModelPriceBean.Data,
 * the shared value fields here are doubles. This entry adds pic, ModelValueName, 产品编码 and 结算价 but
 * has no UnAttributeList or listmp.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ProductModelBean {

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
	 * Inner (non-static) class, so it needs an enclosing ProductModelBean instance to be created
	 * outside this bean.
	 */
	public class Data {

		private int Account_ID;

		private int ID;

		private int product_ID;

		private String pic;

		private String Model_Value;

		public void setInt_type(int int_type) {
			this.int_type = int_type;
		}

		public int getInt_type() {
			return int_type;
		}

		private int int_type;

		public void set结算价(double 结算价) {
			this.结算价 = 结算价;
		}

		public double get结算价() {
			return 结算价;
		}

		/**
		 * double cannot hold most decimal fractions exactly, so 0.1 + 0.2 gives
		 * 0.30000000000000004; round or format amounts before showing or comparing them.
		 */
		private double  结算价;

		public void set商品主图(String 商品主图) {
			this.商品主图 = 商品主图;
		}

		public String get商品主图() {
			return 商品主图;
		}

		private String ModelValueName;

		private String 商品主图;

		private String 产品编码;

		/**
		 * An unset double reads 0.0, so a price never set looks the same as a price of zero.
		 */
		private double 销售价;

		private double 市场价;

		/**
		 * 库存 defaults to 0 when never set.
		 */
		private int 库存;

		private double 重量;

		private double 体积;

		private String 单位;

		private String 描述;

		/**
		 * Stays false until setBit_state is called.
		 */
		private boolean bit_state;

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getPic() {
			return pic;
		}

		public void setID(int ID){
			this.ID = ID;
		}
		public int getID(){
			return this.ID;
		}
		public void setAccount_ID(int Account_ID){
			this.Account_ID = Account_ID;
		}
		public int getAccount_ID(){
			return this.Account_ID;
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
		public void set销售价(double 销售价){
			this.销售价 = 销售价;
		}
		public double get销售价(){
			return this.销售价;
		}
		public void setModelValueName(String ModelValueName){
			this.ModelValueName = ModelValueName;
		}
		public String getModelValueName(){
			return this.ModelValueName;
		}
		public void set市场价(double 市场价){
			this.市场价 = 市场价;
		}
		public double get市场价(){
			return this.市场价;
		}
		public void set库存(int 库存){
			this.库存 = 库存;
		}
		public int get库存(){
			return this.库存;
		}
		public void set重量(double 重量){
			this.重量 = 重量;
		}
		public double get重量(){
			return this.重量;
		}
		public void set体积(double 体积){
			this.体积 = 体积;
		}
		public double get体积(){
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
		public void set产品编码(String 产品编码){
			this.产品编码 = 产品编码;
		}
		public String get产品编码(){
			return this.产品编码;
		}

		public void setBit_state(boolean bit_state) {
			this.bit_state = bit_state;
		}

		public boolean getBit_state() {
			return bit_state;
		}
	}
}
