/*
 * Holds a response of an error code string and a list of Data records whose thirteen fields are
 * all Strings, each reached through a plain get/set pair. Nothing is parsed or validated, so every
 * value stays text exactly as it was set.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ShopAddressManageBean {

    private String errorCode;
    /**
     * Null until setData runs; getData hands back the same list object that was stored, so edits
     * to it change this bean.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }
    /**
     * Data is an inner, non-static class, so creating one needs an enclosing instance, as in
     * bean.new Data(); its constructor implicitly takes the outer object, so it has no true
     * no-argument constructor.
     */
    public class Data {
        private String ID;
        /**
         * Several fields and accessors use non-ASCII identifiers, which Java allows; each is
         * spelled the same in the field and in its get/set names, so renaming one means changing
         * all three places.
         */
        private String 收件人姓名;
        private String 收件人详细地址;
        private String 收件人手机号码;
        private String 收件人固定电话;
        private String Email;
        private String S_Province;
        private String S_City;
        private String S_District;
        /**
         * Held as a String rather than a boolean, so a test on it has to compare text, and it is
         * null when never set.
         */
        private String bit_默认;
        private String bit_del;
        private String IP;
        private String pubDate;

        public void setID(String ID){
            this.ID = ID;
        }
        public String getID(){
            return this.ID;
        }
        public void set收件人姓名(String 收件人姓名){
            this.收件人姓名 = 收件人姓名;
        }
        public String get收件人姓名(){
            return this.收件人姓名;
        }
        public void set收件人详细地址(String 收件人详细地址){
            this.收件人详细地址 = 收件人详细地址;
        }
        public String get收件人详细地址(){
            return this.收件人详细地址;
        }
        public void set收件人手机号码(String 收件人手机号码){
            this.收件人手机号码 = 收件人手机号码;
        }
        public String get收件人手机号码(){
            return this.收件人手机号码;
        }
        public void set收件人固定电话(String 收件人固定电话){
            this.收件人固定电话 = 收件人固定电话;
        }
        public String get收件人固定电话(){
            return this.收件人固定电话;
        }
        public void setEmail(String Email){
            this.Email = Email;
        }
        public String getEmail(){
            return this.Email;
        }
        public void setS_Province(String S_Province){
            this.S_Province = S_Province;
        }
        public String getS_Province(){
            return this.S_Province;
        }
        public void setS_City(String S_City){
            this.S_City = S_City;
        }
        public String getS_City(){
            return this.S_City;
        }
        public void setS_District(String S_District){
            this.S_District = S_District;
        }
        public String getS_District(){
            return this.S_District;
        }
        public void setBit_默认(String bit_默认){
            this.bit_默认 = bit_默认;
        }
        public String getBit_默认(){
            return this.bit_默认;
        }
        public void setBit_del(String bit_del){
            this.bit_del = bit_del;
        }
        public String getBit_del(){
            return this.bit_del;
        }
        public void setIP(String IP){
            this.IP = IP;
        }
        public String getIP(){
            return this.IP;
        }
        public void setPubDate(String pubDate){
            this.pubDate = pubDate;
        }
        public String getPubDate(){
            return this.pubDate;
        }

    }
}
