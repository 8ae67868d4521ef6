/*
 * Holds a result made of an errorCode string and a list of Data entries, each a flat record of
 * String fields with no parsing, validation or defaults. Every field is null until set, and
 * callers convert values themselves. The class is package-private, so only code in this package
 * can name it. Data is a non-static inner class: creating one needs an enclosing MyTripBean
 * (outer.new Data()), and each Data keeps a reference to that outer instance.
 */
package com.mireren.daxing.activity.carpool;

import java.util.List;

class MyTripBean {

    /**
     * Kept as text and null until set, so any check against it must be a string comparison.
     */
    private String errorCode;
    /**
     * Starts as null rather than an empty list; callers must check before iterating.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stores the given list reference without copying, so the caller and this bean share one list
     * and see each other's changes.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the shared list itself; null when setData was never called.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Same fields in the same order as CarpoolinfoBean.DataBean, but a distinct type: a list of
     * one cannot be assigned to a field typed for the other without copying each value across.
     */
    public class Data {

        /**
         * Names keep their source casing, and the accessor names follow exactly (setID/getID,
         * setMember_ID), so code that relies on accessor names depends on that spelling.
         */
        private String ID;
        private String eid;
        private String mid;
        private String shareurl;
        private String Member_ID;
        private String Member_Trip_Car_ID;
        private String int_type;
        private String parent_ID;
        private String Place_begin;
        private String Place_End;
        /**
         * pubDate_Begin and pubDate_create are plain strings; nothing checks a format, so any
         * parsing falls to the caller.
         */
        private String pubDate_Begin;
        private String pubDate_create;
        /**
         * Number_People and Number_People_complete are both strings, so comparing them needs
         * parsing first, and a missing value arrives as null.
         */
        private String Number_People;
        private String Number_People_complete;
        /**
         * price, weight_Car and volume_Car are stored unparsed; the text read back is exactly what
         * was set.
         */
        private String price;
        private String weight_Car;
        private String volume_Car;
        private String Remarks;
        private String int_State;
        private String Mobile;
        private String headimgurl;
        private String Name;
        private String int_Article_count_cancel_11;
        private String int_Article_count_11;
        private String sex;
        private String f_Score;
        private String Car_Brand;
        private String Car_style;
        private String Car_Color;
        private String Car_Number;
        private String Car_Number_People;
        /**
         * Each coordinate is a separate string, with no check that X and Y are set together.
         */
        private String Place_begin_X;
        private String Place_begin_Y;
        private String Place_End_X;
        private String Place_End_Y;
        private String bit_auth;

        /**
         * Setters here precede their getters, and each simply overwrites the field: null clears it
         * and no value is ever rejected.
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

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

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

        /**
         * Unparsed like the rest; relating it to int_Article_count_11 means parsing both and
         * handling null in either.
         */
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

        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }

        /**
         * Text, not a number; null or malformed input has to be handled by whoever parses it.
         */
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

        /**
         * Coordinate getters give back exactly what was stored, so a malformed value only shows up
         * when the caller parses it.
         */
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

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        /**
         * Last accessor; the type holds no state beyond these fields and performs no work of its
         * own.
         */
        public String getBit_auth() {
            return bit_auth;
        }
    }
}
