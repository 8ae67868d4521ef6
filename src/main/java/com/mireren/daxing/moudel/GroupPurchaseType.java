/*
 * Holds one order row as a flat record, with no wrapper or list. It holds IDs, a number, sequence
 * and paging values, a status ID, pay and type codes, and several Chinese-named text fields. Every
 * field is a String and nothing is validated, so callers parse numeric values and handle null
 * themselves.
 */
package com.mireren.daxing.moudel;

public class GroupPurchaseType {

    /**
     * RecordCount and PageCount sit on each row, so totals are read from any element of a list of
     * these. A text value of "20" becomes 20 through Integer.parseInt, which throws
     * NumberFormatException on null.
     */
    private String Num;
    private String SN;
    private String OrderID;
    private String user_Group_ID;
    private String 商品名称;
    private String 商品主图;
    private String Product_ID;
    private String 订单_总额;
    private String OrderNm_state_ID;
    private String RecordCount;
    private String ID;
    private String pay_type;
    private String int_type;
    private String PageCount;
    private String PlantName;
    private String Account_ID_Current;

    public String getUser_Group_ID() {
        return user_Group_ID;
    }

    public void setUser_Group_ID(String user_Group_ID) {
        this.user_Group_ID = user_Group_ID;
    }

    public String getPlantName() {
        return PlantName;
    }

    /**
     * The field PlantName and the parameter plantName differ only in case, which Java treats as
     * different names, so the assignment needs no this. The same holds for Account_ID_Current and
     * Product_ID below.
     */
    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getAccount_ID_Current() {
        return Account_ID_Current;
    }

    public void setAccount_ID_Current(String account_ID_Current) {
        Account_ID_Current = account_ID_Current;
    }

    public String getProduct_ID() {
        return Product_ID;
    }

    public void setProduct_ID(String product_ID) {
        Product_ID = product_ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setInt_type(String int_type) {
        this.int_type = int_type;
    }

    public String getInt_type() {
        return int_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setOrderNm_state_ID(String OrderNm_state_ID) {
        this.OrderNm_state_ID = OrderNm_state_ID;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderID() {
        return OrderID;
    }

    /**
     * The Chinese-named accessors keep the field's exact characters after set and get, so a rename
     * has to change the field and both methods together.
     */
    public void set订单_总额(String 订单_总额) {
        this.订单_总额 = 订单_总额;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public void set商品名称(String 商品名称) {
        this.商品名称 = 商品名称;
    }

    public String get商品名称() {
        return 商品名称;
    }

    public void set商品主图(String 商品主图) {
        this.商品主图 = 商品主图;
    }

    public String get商品主图() {
        return 商品主图;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getNum() {
        return Num;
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
