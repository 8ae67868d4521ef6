/*
 * Models a response of an error code and four lists, data6 down to data3, whose row classes Data6,
 * Data5, Data4 and Data3 declare the same String fields, several with Chinese identifiers, and the
 * same accessors. Because each list has its own row type, rows cannot move between lists and no
 * single row type covers all four; a change to one row shape has to be copied to the others to
 * keep them alike. The row classes are non-static, so each row needs and keeps a reference to a
 * TailTotalBean. Data2 declares a smaller field set with getters only.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Does not implement Serializable, nor do its row classes, so ObjectOutputStream.writeObject
 * throws NotSerializableException on any of them.
 */
public class TailTotalBean {


    private String errorCode;

    /**
     * Each of the four lists starts null and is filled only through its setter; the getters return
     * the stored reference without copying.
     */
    private List<Data6> data6;

    private List<Data5> data5;

    private List<Data4> data4;

    private List<Data3> data3;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code as stored; null when the setter was never called.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setData6(List<Data6> data6) {
        this.data6 = data6;
    }

    public List<Data6> getData6() {
        return data6;
    }

    public void setData5(List<Data5> data5) {
        this.data5 = data5;
    }

    public List<Data5> getData5() {
        return data5;
    }

    public void setData4(List<Data4> data4) {
        this.data4 = data4;
    }

    public List<Data4> getData4() {
        return data4;
    }

    public void setData3(List<Data3> data3) {
        this.data3 = data3;
    }

    public List<Data3> getData3() {
        return data3;
    }

    /**
     * Non-static inner class: it is built with outerBean.new Data6(), and every row keeps its
     * TailTotalBean reachable for as long as the row is referenced.
     */
    public class Data6 {
        private String ID;
        private String int_type;
        /**
         * Java allows identifiers in any script, so these Chinese names compile, but only when the
         * build reads the file in the encoding it was saved in; a mismatch garbles them and breaks
         * compilation of every row class.
         */
        private String 排序;
        private String 商品名称;
        private String 商品主图;
        private String 一句话描述;
        /**
         * Held as Strings, so comparing two of these as text misorders numbers:
         * "9.5".compareTo("10") is positive. Convert first, handling null and non-numeric text.
         */
        private String 销售价;
        private String 市场价;
        /**
         * int_sell and int_hist are Strings despite the prefix; Integer.parseInt throws
         * NumberFormatException on null or non-integer text.
         */
        private String int_sell;
        private String int_hist;
        /**
         * SN, RecordCount and PageCount are stored per row, so each row may carry its own values.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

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

        /**
         * Accessor names keep the field's characters after get/set, so callers must use get排序 and
         * set排序 exactly.
         */
        public void set排序(String 排序) {
            this.排序 = 排序;
        }

        public String get排序() {
            return 排序;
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

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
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

    /**
     * Has the same fields and accessors as Data6 but is a distinct type with no shared supertype
     * other than Object, so a Data5 cannot be used where a Data6 is expected; a field added to one
     * row class must be added to each to keep them alike.
     */
    public class Data5 {
        private String ID;
        private String int_type;
        private String 排序;
        private String 商品名称;
        private String 商品主图;
        private String 一句话描述;
        private String 销售价;
        private String 市场价;
        private String int_sell;
        private String int_hist;
        private String SN;
        private String RecordCount;
        private String PageCount;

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

        public void set排序(String 排序) {
            this.排序 = 排序;
        }

        public String get排序() {
            return 排序;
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

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        /**
         * Setters accept any String, null included; the bean never validates the text.
         */
        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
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

    /**
     * Another copy of the same row shape, also non-static, so it too needs an outer TailTotalBean
     * to be created.
     */
    public class Data4 {
        private String ID;
        private String int_type;
        private String 排序;
        private String 商品名称;
        private String 商品主图;
        private String 一句话描述;
        private String 销售价;
        private String 市场价;
        private String int_sell;
        private String int_hist;
        private String SN;
        private String RecordCount;
        private String PageCount;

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

        public void set排序(String 排序) {
            this.排序 = 排序;
        }

        public String get排序() {
            return 排序;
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

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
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

    /**
     * Row type for data3; its fields match Data4 through Data6, and like them it is tied to an
     * outer instance.
     */
    public class Data3 {
        private String ID;
        private String int_type;
        private String 排序;
        private String 商品名称;
        private String 商品主图;
        private String 一句话描述;
        private String 销售价;
        private String 市场价;
        private String int_sell;
        private String int_hist;
        private String SN;
        private String RecordCount;
        private String PageCount;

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

        public void set排序(String 排序) {
            this.排序 = 排序;
        }

        public String get排序() {
            return 排序;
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

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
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

        /**
         * Returns this row's own PageCount text; nothing ties it to the value in other rows or
         * other lists.
         */
        public String getPageCount() {
            return PageCount;
        }
    }

    /**
     * Holds five of the row fields (ID, 商品名称, 商品主图, 销售价, int_sell) and exposes only getters; no
     * setter or constructor in the class assigns them, so each getter returns null unless the
     * fields are written from outside its methods, such as by reflection.
     */
    public class Data2 {
        private String ID;
        private String 商品名称;
        private String 商品主图;
        private String 销售价;
        private String int_sell;

        public String getID() {
            return ID;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public String get销售价() {
            return 销售价;
        }

        /**
         * Returns int_sell as stored, a String, so numeric use needs parsing and a null check.
         */
        public String getInt_sell() {
            return int_sell;
        }
    }
}
