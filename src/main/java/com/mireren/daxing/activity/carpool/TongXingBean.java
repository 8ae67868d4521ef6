/*
 * Holds one list response: a string error code and a list of Data records. Each Data record is a
 * flat set of String fields with one getter and one setter per field, and no logic, validation or
 * defaults. No field gets an initial value, so each one reads as null until it is assigned.
 * Callers read getErrorCode and getData after the object has been filled.
 */
package com.mireren.daxing.activity.carpool;

import java.util.List;

/**
 * 同行列表
 */
class TongXingBean {

    /**
     * This is kept as a String, so any check against it is a text comparison. It is null if it was
     * never set.
     */
    private String errorCode;
    /**
     * This is null, not an empty list, until setData runs, so a caller that iterates must check
     * for null first. setData stores the reference it is given, so later changes to that list show
     * through getData.
     */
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
     * Data is a non-static inner class. Creating one directly needs an enclosing instance, as in
     * outer.new Data(), and each instance keeps a reference to that outer bean.
     */
    public class Data {

        /**
         * Every field is a String, including price and the counts. Code that does arithmetic must
         * parse them first. For example, Integer.parseInt("3") gives 3, but a null or "" value
         * throws NumberFormatException, so guard before parsing.
         */
        private String Member_ID;
        private String headimgurl;
        private String Name;
        private String Car_Brand;
        private String Car_style;
        private String Car_Number;
        private String Car_Color;
        private String Car_Number_People;
        private String mid;
        private String eid;
        private String ID;
        private String Place_begin;
        private String Place_End;
        /**
         * The start and end points each come as an _X/_Y pair of strings. The two halves are set
         * separately, so one can be null while the other is set. Double.parseDouble(null) throws
         * NullPointerException, so check both halves before using the point.
         */
        private String Place_begin_X;
        private String Place_begin_Y;
        private String Place_End_X;
        private String Place_End_Y;
        /**
         * The two date fields are plain text. This class enforces no format, so any date parsing
         * and its pattern belong to the caller.
         */
        private String pubDate_Begin;
        private String pubDate_create;
        /**
         * Number_People and Number_People_complete are separate strings. Nothing here enforces any
         * relation between them, such as one not exceeding the other.
         */
        private String Number_People;
        private String Number_People_complete;
        private String price;
        private String volume_Car;
        private String weight_Car;
        private String Remarks;
        private String sex;
        private String int_type;
        private String shareurl;
        private String bit_auth;
        private String int_Article_count_cancel_11;
        private String f_Score;
        private String int_Article_count_11;
        private String parent_ID;
        private String Member_Trip_Car_ID;

        /**
         * ID, eid, mid, parent_ID, Member_ID and Member_Trip_Car_ID are independent string
         * identifiers. No accessor links them or checks them against one another.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getEid() {
            return eid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        /**
         * The value is stored unchecked, with no URL validation, so an empty or malformed string
         * passes through unchanged.
         */
        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_Trip_Car_ID(String Member_Trip_Car_ID) {
            this.Member_Trip_Car_ID = Member_Trip_Car_ID;
        }

        public String getMember_Trip_Car_ID() {
            return Member_Trip_Car_ID;
        }


        /**
         * int_type is text. Comparing it as "1".equals(getInt_type()) is null-safe, while
         * getInt_type().equals("1") throws when the field was never set.
         */
        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getParent_ID() {
            return parent_ID;
        }

        public void setPlace_begin(String Place_begin) {
            this.Place_begin = Place_begin;
        }

        public String getPlace_begin() {
            return Place_begin;
        }

        public void setPlace_End(String Place_End) {
            this.Place_End = Place_End;
        }

        public String getPlace_End() {
            return Place_End;
        }

        public void setPubDate_Begin(String pubDate_Begin) {
            this.pubDate_Begin = pubDate_Begin;
        }

        public String getPubDate_Begin() {
            return pubDate_Begin;
        }

        public void setPubDate_create(String pubDate_create) {
            this.pubDate_create = pubDate_create;
        }

        public String getPubDate_create() {
            return pubDate_create;
        }

        public void setNumber_People(String Number_People) {
            this.Number_People = Number_People;
        }

        public String getNumber_People() {
            return Number_People;
        }

        public void setNumber_People_complete(String Number_People_complete) {
            this.Number_People_complete = Number_People_complete;
        }

        public String getNumber_People_complete() {
            return Number_People_complete;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setWeight_Car(String weight_Car) {
            this.weight_Car = weight_Car;
        }

        public String getWeight_Car() {
            return weight_Car;
        }

        public void setVolume_Car(String volume_Car) {
            this.volume_Car = volume_Car;
        }

        public String getVolume_Car() {
            return volume_Car;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setInt_State(String int_State) {
            this.int_State = int_State;
        }

        public String getInt_State() {
            return int_State;
        }

        /**
         * int_State and Mobile are declared below the accessors that use them. Field position
         * inside a class body has no effect in Java, and like the other fields they start as null.
         */
        private String int_State;
        private String Mobile;

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        /**
         * The avatar address is only stored here. Loading it, and handling a null or empty value,
         * is left to whatever view code reads it.
         */
        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        public void setInt_Article_count_cancel_11(String int_Article_count_cancel_11) {
            this.int_Article_count_cancel_11 = int_Article_count_cancel_11;
        }

        public String getInt_Article_count_cancel_11() {
            return int_Article_count_cancel_11;
        }

        public void setInt_Article_count_11(String int_Article_count_11) {
            this.int_Article_count_11 = int_Article_count_11;
        }

        public String getInt_Article_count_11() {
            return int_Article_count_11;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        /**
         * f_Score is text like the rest. A caller that sorts by it must parse it first, because a
         * string comparison puts "10" before "9".
         */
        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }

        public String getF_Score() {
            return f_Score;
        }

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public String getCar_style() {
            return Car_style;
        }

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        public void setCar_Number(String Car_Number) {
            this.Car_Number = Car_Number;
        }

        public String getCar_Number() {
            return Car_Number;
        }

        public void setCar_Number_People(String Car_Number_People) {
            this.Car_Number_People = Car_Number_People;
        }

        public String getCar_Number_People() {
            return Car_Number_People;
        }

        public void setPlace_begin_X(String Place_begin_X) {
            this.Place_begin_X = Place_begin_X;
        }

        public String getPlace_begin_X() {
            return Place_begin_X;
        }

        public void setPlace_begin_Y(String Place_begin_Y) {
            this.Place_begin_Y = Place_begin_Y;
        }

        public String getPlace_begin_Y() {
            return Place_begin_Y;
        }

        public void setPlace_End_X(String Place_End_X) {
            this.Place_End_X = Place_End_X;
        }

        public String getPlace_End_X() {
            return Place_End_X;
        }

        public void setPlace_End_Y(String Place_End_Y) {
            this.Place_End_Y = Place_End_Y;
        }

        public String getPlace_End_Y() {
            return Place_End_Y;
        }

        /**
         * bit_auth follows the same pattern as every other pair: the setter accepts any string,
         * including null or empty, without checks.
         */
        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }
    }
}
