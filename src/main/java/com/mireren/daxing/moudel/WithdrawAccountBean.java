/*
 * Holds one parsed response: an error code string plus a list of account records. Each record
 * carries two integer ids, an integer type, a bank name, a card number, a holder name, a picture
 * string and two boolean flags. Both classes are Serializable, so a whole response can go through
 * Java serialization.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class WithdrawAccountBean implements Serializable{
	private String errorCode;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return this.errorCode;
	}
	/**
	 * Stays null until setData is called; readers must handle null as well as an empty list.
	 */
	private List<Data> data;

	public void setData(List<Data> data){
		this.data = data;
	}
	public List<Data> getData(){
		return this.data;
	}
/**
 * Non-static inner class, so each Data instance keeps a reference to its enclosing
 * WithdrawAccountBean. Creating one from outside needs an outer instance, as in bean.new Data().
 * Serializing a Data also writes that outer bean.
 */
public class  Data implements Serializable{
    private int ID;

    public void setID(int ID){
    this.ID = ID;
    }
    public int getID(){
    return this.ID;
    }
    private int Member_ID;

    public void setMember_ID(int Member_ID){
    this.Member_ID = Member_ID;
    }
    public int getMember_ID(){
    return this.Member_ID;
    }
    private int int_type;

    public void setInt_type(int int_type){
    this.int_type = int_type;
    }
    public int getInt_type(){
    return this.int_type;
    }
    private String BankName;

    public void setBankName(String BankName){
    this.BankName = BankName;
    }
    public String getBankName(){
    return this.BankName;
    }
    private String CardNo;

    public void setCardNo(String CardNo){
    this.CardNo = CardNo;
    }
    public String getCardNo(){
    return this.CardNo;
    }
    private String UserName;

    public void setUserName(String UserName){
    this.UserName = UserName;
    }
    public String getUserName(){
    return this.UserName;
    }
    private String pic;

    public void setPic(String pic){
    this.pic = pic;
    }
    public String getPic(){
    return this.pic;
    }
    private boolean bit_State;

    public void setBit_State(boolean bit_State){
    this.bit_State = bit_State;
    }
    /**
     * The boolean getters use the get prefix with the field name as written, not the is prefix.
     */
    public boolean getBit_State(){
    return this.bit_State;
    }
    private boolean bit_Default;

    public void setBit_Default(boolean bit_Default){
    this.bit_Default = bit_Default;
    }
    public boolean getBit_Default(){
    return this.bit_Default;
    }

}
}
