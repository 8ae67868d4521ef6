/*
 * Carries a result made of an errorCode string and a list of DataBean records. Every field in both
 * classes is a String that is read and written only through its matching getter and setter, with
 * no checks, defaults or conversions, so each value is null until its setter runs. The record
 * fields mix Latin and Chinese identifiers, which Java accepts. Each accessor repeats its field
 * name after get or set, except for bit_默认, whose accessors capitalise the first letter.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 获取地址
 */
public class ShopGetAddressBean {

    private String errorCode;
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

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getData. A null argument leaves getData returning null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without an enclosing ShopGetAddressBean
     * instance.
     */
    public static class DataBean {

        private String ID;
        private String 收件人姓名;
        private String 收件人详细地址;
        private String 收件人手机号码;
        private String 收件人固定电话;
        private String Email;
        private String S_Province;
        private String S_City;
        private String S_District;
        /**
         * Held as a raw String; this class never parses bit_默认 or bit_del into a boolean or a
         * number.
         */
        private String bit_默认;
        private String bit_del;
        private String IP;
        private String pubDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String get收件人姓名() {
            return 收件人姓名;
        }

        public void set收件人姓名(String 收件人姓名) {
            this.收件人姓名 = 收件人姓名;
        }

        public String get收件人详细地址() {
            return 收件人详细地址;
        }

        public void set收件人详细地址(String 收件人详细地址) {
            this.收件人详细地址 = 收件人详细地址;
        }

        public String get收件人手机号码() {
            return 收件人手机号码;
        }

        public void set收件人手机号码(String 收件人手机号码) {
            this.收件人手机号码 = 收件人手机号码;
        }

        public String get收件人固定电话() {
            return 收件人固定电话;
        }

        public void set收件人固定电话(String 收件人固定电话) {
            this.收件人固定电话 = 收件人固定电话;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getS_Province() {
            return S_Province;
        }

        public void setS_Province(String S_Province) {
            this.S_Province = S_Province;
        }

        public String getS_City() {
            return S_City;
        }

        public void setS_City(String S_City) {
            this.S_City = S_City;
        }

        public String getS_District() {
            return S_District;
        }

        public void setS_District(String S_District) {
            this.S_District = S_District;
        }

        public String getBit_默认() {
            return bit_默认;
        }

        public void setBit_默认(String bit_默认) {
            this.bit_默认 = bit_默认;
        }

        public String getBit_del() {
            return bit_del;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }
    }
}
