/*
 * Holds a page of shop listings: an errorCode string and a list of DataBean rows. Each row carries
 * display fields for one shop, two icon-and-text pairs, and the totals RecordCount and PageCount.
 * Every value, including scores and counts, is a String, and nothing is validated or converted.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/*
            黄页商铺数据集
          */
public class AccountListDataBean {

    /**
     * errorCode : 0
     * data : 商铺列表
     */

    private String errorCode;
    /**
     * Null until setData is called; the getter returns the same list object, not a copy.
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
     * A static nested row type in which every field is a String with a matching getter and setter.
     */
    public static class DataBean {
        /**
         * x :
         * y :
         * ID : 1b420181207040930616131
         * site_Logo : 图标地址
         * site_title : 商铺名称
         * Slogan : 大家都关注的股市们
         * int_score : 66
         * CostPerPerson : $5211
         * distance : 未知
         * icon1 : 图标地址
         * des1 : 未知距离
         * icon2 : 图标地址
         * des2 : "6.6"
         * SN : 1
         * RecordCount : 1
         * PageCount : 1
         */

        private String x;
        private String y;
        private String ID;
        private String site_Logo;
        private String site_title;
        private String Slogan;
        /**
         * int_score, RecordCount and PageCount hold numbers as text, so arithmetic on them needs
         * parsing, which fails on an empty or non-numeric value.
         */
        private String int_score;
        /**
         * Held as text that can include a currency sign, so it cannot be parsed directly as a
         * number.
         */
        private String CostPerPerson;
        /**
         * Free text rather than a figure, so code that sorts by distance cannot rely on it being
         * numeric.
         */
        private String distance;
        /**
         * icon1 with des1 and icon2 with des2 form two icon-plus-text pairs that are set and read
         * independently.
         */
        private String icon1;
        private String des1;
        private String icon2;
        private String des2;
        private String SN;
        /**
         * RecordCount and PageCount describe the whole result yet sit on each row, so they can be
         * read from any element of the list.
         */
        private String RecordCount;
        private String PageCount;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getInt_score() {
            return int_score;
        }

        public void setInt_score(String int_score) {
            this.int_score = int_score;
        }

        public String getCostPerPerson() {
            return CostPerPerson;
        }

        public void setCostPerPerson(String CostPerPerson) {
            this.CostPerPerson = CostPerPerson;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIcon1() {
            return icon1;
        }

        public void setIcon1(String icon1) {
            this.icon1 = icon1;
        }

        public String getDes1() {
            return des1;
        }

        public void setDes1(String des1) {
            this.des1 = des1;
        }

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getDes2() {
            return des2;
        }

        public void setDes2(String des2) {
            this.des2 = des2;
        }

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
