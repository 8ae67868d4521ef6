/*
 * Carries a text error code and a list of DataBean rows, each a flat record of many string
 * properties paired with trivial getters and setters. No method computes anything. Every value,
 * including ones whose names suggest numbers, coordinates or flags, stays as the text it was set
 * to, so all parsing and validation falls to the caller. Unset fields read as null.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class HistoryCarPoolListData {

    /**
     * Text, so compare with equals(); a null here means it was never set.
     */
    private String errorCode;
    /**
     * Null until setData runs. setData keeps the caller's list object itself, so adding to or
     * clearing that list afterwards also changes what getData() returns.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without an outer HistoryCarPoolListData, for example as
     * new HistoryCarPoolListData.DataBean() in a test.
     */
    public static class DataBean {

        private String ID;
        private String Member_ID;
        private String Member_Trip_Car_ID;
        private String int_type;
        private String parent_ID;
        private String Place_begin;
        private String Place_End;
        private String pubDate_Begin;
        private String pubDate_create;
        /**
         * Number_People and Number_People_complete are separate strings. Any difference between
         * them, for example "4" and "1" giving 3, must be computed by the caller after parsing
         * both with Integer.parseInt, and nothing here requires one to be below the other.
         */
        private String Number_People;
        private String Number_People_complete;
        /**
         * price is text, so a value like "12.5" must go through Double.parseDouble or BigDecimal
         * before arithmetic, and an empty string throws NumberFormatException there.
         */
        private String price;
        private String weight_Car;
        private String volume_Car;
        private String Remarks;
        private String int_State;
        private String headimgurl;
        private String Name;
        private String eid;
        private String mid;
        private String shareurl;
        private String Car_Brand;
        private String Car_Number;
        private String Car_Color;
        private String Car_style;
        /**
         * sex, f_Score and the two int_Article_count fields hold whatever string was set; none is
         * mapped to an enum or checked against a range.
         */
        private String sex;
        private String f_Score;
        private String int_Article_count_11;
        private String int_Article_count_cancel_11;
        /**
         * The four X and Y values are separate strings. A caller pairing them must parse each one,
         * for example Double.parseDouble("116.3"), and a null in any one leaves the point
         * incomplete.
         */
        private String Place_begin_X;
        private String Place_begin_Y;
        private String Place_End_X;
        private String Place_End_Y;
        private String Car_Number_People;
        /**
         * PageCount, RecordCount and SN live on each row rather than on the wrapper. Code wanting
         * them reads them from an element, which requires getData() to be non-null and non-empty
         * first.
         */
        private String PageCount;
        private String RecordCount;
        private String SN;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_Trip_Car_ID() {
            return Member_Trip_Car_ID;
        }

        public void setMember_Trip_Car_ID(String Member_Trip_Car_ID) {
            this.Member_Trip_Car_ID = Member_Trip_Car_ID;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getPlace_begin() {
            return Place_begin;
        }

        public void setPlace_begin(String Place_begin) {
            this.Place_begin = Place_begin;
        }

        public String getPlace_End() {
            return Place_End;
        }

        public void setPlace_End(String Place_End) {
            this.Place_End = Place_End;
        }

        public String getPubDate_Begin() {
            return pubDate_Begin;
        }

        public void setPubDate_Begin(String pubDate_Begin) {
            this.pubDate_Begin = pubDate_Begin;
        }

        public String getPubDate_create() {
            return pubDate_create;
        }

        public void setPubDate_create(String pubDate_create) {
            this.pubDate_create = pubDate_create;
        }

        public String getNumber_People() {
            return Number_People;
        }

        public void setNumber_People(String Number_People) {
            this.Number_People = Number_People;
        }

        public String getNumber_People_complete() {
            return Number_People_complete;
        }

        public void setNumber_People_complete(String Number_People_complete) {
            this.Number_People_complete = Number_People_complete;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getWeight_Car() {
            return weight_Car;
        }

        public void setWeight_Car(String weight_Car) {
            this.weight_Car = weight_Car;
        }

        public String getVolume_Car() {
            return volume_Car;
        }

        public void setVolume_Car(String volume_Car) {
            this.volume_Car = volume_Car;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        /**
         * int_State is a String, so checking a state means comparing text, such as
         * "1".equals(getInt_State()). Putting the constant first returns false instead of throwing
         * when the field is null.
         */
        public String getInt_State() {
            return int_State;
        }

        public void setInt_State(String int_State) {
            this.int_State = int_State;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getInt_Article_count_cancel_11() {
            return int_Article_count_cancel_11;
        }

        public void setInt_Article_count_cancel_11(String int_Article_count_cancel_11) {
            this.int_Article_count_cancel_11 = int_Article_count_cancel_11;
        }

        public String getInt_Article_count_11() {
            return int_Article_count_11;
        }

        public void setInt_Article_count_11(String int_Article_count_11) {
            this.int_Article_count_11 = int_Article_count_11;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getF_Score() {
            return f_Score;
        }

        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_style() {
            return Car_style;
        }

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Number() {
            return Car_Number;
        }

        public void setCar_Number(String Car_Number) {
            this.Car_Number = Car_Number;
        }

        public String getCar_Number_People() {
            return Car_Number_People;
        }

        public void setCar_Number_People(String Car_Number_People) {
            this.Car_Number_People = Car_Number_People;
        }

        public String getPlace_begin_X() {
            return Place_begin_X;
        }

        public void setPlace_begin_X(String Place_begin_X) {
            this.Place_begin_X = Place_begin_X;
        }

        public String getPlace_begin_Y() {
            return Place_begin_Y;
        }

        public void setPlace_begin_Y(String Place_begin_Y) {
            this.Place_begin_Y = Place_begin_Y;
        }

        public String getPlace_End_X() {
            return Place_End_X;
        }

        public void setPlace_End_X(String Place_End_X) {
            this.Place_End_X = Place_End_X;
        }

        public String getPlace_End_Y() {
            return Place_End_Y;
        }

        public void setPlace_End_Y(String Place_End_Y) {
            this.Place_End_Y = Place_End_Y;
        }

        /**
         * getSN keeps its capital run, so JavaBeans introspection reports this property as SN,
         * while getName reports name.
         */
        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }
    }
}
