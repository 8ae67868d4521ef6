/*
 * Holds a user-profile response: an error code string plus a list of DataBean records with
 * identity, contact, role, invitation, area, job and avatar fields. Each field is read and written
 * through a plain getter and setter with no validation or conversion, so whatever is put in comes
 * back unchanged. The outer class implements Serializable, and the only state is the fields
 * themselves.
 */
package com.mireren.daxing.huanxin.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    private String errorCode;
    /**
     * Null until setData is called, so callers check before indexing into it.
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

    public static class DataBean implements Serializable {

        /**
         * Member_ID is a String while the invite and area ids below are int, so comparing them
         * needs a conversion.
         */
        private String Member_ID;
        private String Member_ID_Parent;

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment still targets the field.
         */
        public void setMember_ID_Parent(String member_ID_Parent) {
            Member_ID_Parent = member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        /**
         * Fields declared after the methods above are still ordinary instance fields; member order
         * in Java has no effect.
         */
        private String Mobile;
        private String Card_ID;
        /**
         * Every int field reads 0 until set, so 0 can't be told apart from a value that was never
         * supplied.
         */
        private int int_type_news;
        private String bit_auth;
        /**
         * Typed Object, so any value can be stored and callers must cast or check its type when
         * reading it.
         */
        private Object CertifiedImage;
        private String nickName;
        /**
         * Role_Arr and Role_Arr_FunctionList are kept as single raw strings; nothing here splits
         * or parses them.
         */
        private String Role_Arr;
        private String Role_Arr_FunctionList;
        /**
         * Member_ID_invite and Mobile_invite are stored independently; setting one never changes
         * the other.
         */
        private int Member_ID_invite;
        private String Mobile_invite;
        /**
         * Stored as an int code; no mapping to a label exists in this class.
         */
        private int sex;
        private String job_business;
        private String Address;
        private String user_area_Name;
        /**
         * user_area_ID and user_area_Name are separate fields with no check that they agree.
         */
        private int user_area_ID;
        private String Email;
        private String CompanyName;
        private String job_position;
        private String headimgurl;
        /**
         * IsRole and HasInvite are ints, not booleans, so any value, not just 0 or 1, is kept.
         */
        private int IsRole;
        private int HasInvite;

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        /**
         * Returns the stored object as is; its runtime type depends on what setCertifiedImage was
         * given.
         */
        public Object getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(Object CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRole_Arr() {
            return Role_Arr;
        }

        public void setRole_Arr(String Role_Arr) {
            this.Role_Arr = Role_Arr;
        }

        public String getRole_Arr_FunctionList() {
            return Role_Arr_FunctionList;
        }

        public void setRole_Arr_FunctionList(String Role_Arr_FunctionList) {
            this.Role_Arr_FunctionList = Role_Arr_FunctionList;
        }

        public int getMember_ID_invite() {
            return Member_ID_invite;
        }

        public void setMember_ID_invite(int Member_ID_invite) {
            this.Member_ID_invite = Member_ID_invite;
        }

        public String getMobile_invite() {
            return Mobile_invite;
        }

        public void setMobile_invite(String Mobile_invite) {
            this.Mobile_invite = Mobile_invite;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getUser_area_Name() {
            return user_area_Name;
        }

        public void setUser_area_Name(String user_area_Name) {
            this.user_area_Name = user_area_Name;
        }

        public int getUser_area_ID() {
            return user_area_ID;
        }

        public void setUser_area_ID(int user_area_ID) {
            this.user_area_ID = user_area_ID;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getIsRole() {
            return IsRole;
        }

        public void setIsRole(int IsRole) {
            this.IsRole = IsRole;
        }

        public int getHasInvite() {
            return HasInvite;
        }

        public void setHasInvite(int HasInvite) {
            this.HasInvite = HasInvite;
        }
    }
}
