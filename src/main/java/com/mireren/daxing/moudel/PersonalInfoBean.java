/*
 * Carries one reply as plain data: the outer object pairs a status string with a list of
 * per-member rows, and every accessor only reads or writes one field, with no checks, conversion
 * or derived values. Rows have to be built through an existing outer instance because Data is an
 * inner rather than a static class, so each row keeps a hidden link to the object that created it.
 * Nothing is validated or defaulted beyond Java's own defaults, so unset strings read as null and
 * unset numbers read as 0.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result holding an error code and a list of profile records. It is Serializable, and
 * the nested Data type also implements Serializable.
 */
public class PersonalInfoBean implements Serializable{

    /**
     * Kept as a string, so any test against a success value has to compare text; it stays null
     * until setErrorCode is called.
     */
    private String errorCode;
    /**
     * Null until setData is called, because no empty list is created here, so code that loops over
     * the rows must check for null first.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the stored list directly, so adding or removing rows through the result changes this
     * bean's contents.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Not static, so creating a row needs an enclosing PersonalInfoBean (outer.new Data()), and
     * Java serialization of a row also writes the outer object it is tied to, including that
     * object's whole row list.
     */
    public  class Data implements Serializable {
        /**
         * A primitive int, so a row whose value was never set reads as 0, the same as a real 0;
         * the setter's parameter differs from the field only in the case of its first letter.
         */
        private int Account_ID_admin ;

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(int account_ID_admin) {
            Account_ID_admin = account_ID_admin;
        }

        /**
         * Member identifiers in this row are strings, while the admin account and the invite
         * member id are ints, so code that joins them must convert between the two types.
         */
        private String Member_ID_Parent;

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        private String Member_ID;

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        private String Mobile;

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        private String Card_ID;

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        /**
         * Declared as a String even though the neighbouring int_auth_status is an int, so its
         * value arrives and leaves as text and needs parsing before any numeric use.
         */
        private String int_type_news;

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getInt_type_news() {
            return int_type_news;
        }

        /**
         * Primitive, so zero doubles as the value for a row where this status was never set.
         */
        private int int_auth_status;

        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public int getInt_auth_status() {
            return int_auth_status;
        }

        /**
         * Stored as text rather than as a boolean, so any true/false test on it is a string
         * comparison.
         */
        private String bit_auth;

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        private String authRejectRemark;

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        private String CertifiedImage;

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        private String nickName;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        private String realname;

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * Held as single strings, with no splitting done here; any structure in their contents is
         * left for callers to handle.
         */
        private String Role_Arr;

        public void setRole_Arr(String Role_Arr) {
            this.Role_Arr = Role_Arr;
        }

        public String getRole_Arr() {
            return Role_Arr;
        }

        private String Role_Arr_FunctionList;

        public void setRole_Arr_FunctionList(String Role_Arr_FunctionList) {
            this.Role_Arr_FunctionList = Role_Arr_FunctionList;
        }

        public String getRole_Arr_FunctionList() {
            return Role_Arr_FunctionList;
        }


        //邀请码

        private int Member_ID_invite;
        /**
         * This invite field is an int while Mobile_invite below is a String, so an absent invite
         * member reads as 0 but an absent invite mobile reads as null.
         */
        public void setMember_ID_invite(int Member_ID_invite) {
            this.Member_ID_invite = Member_ID_invite;
        }

        public int getMember_ID_invite() {
            return Member_ID_invite;
        }

        private String Mobile_invite;

        public void setMobile_invite(String Mobile_invite) {
            this.Mobile_invite = Mobile_invite;
        }

        public String getMobile_invite() {
            return Mobile_invite;
        }

        //-----性别，定位，职业--------------

        private int sex;

        /**
         * Stored as an int, so a row where this was never set cannot be told apart from one set to
         * 0.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        private String job_business;
        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        private String Address;
        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        /**
         * The area is held both as this name and as the int id below; the two are set
         * independently, and nothing here keeps them consistent.
         */
        private String user_area_Name;
        public void setUser_area_Name(String user_area_Name) {
            this.user_area_Name = user_area_Name;
        }

        public String getUser_area_Name() {
            return user_area_Name;
        }
        private int user_area_ID;

        public void setUser_area_ID(int user_area_ID) {
            this.user_area_ID = user_area_ID;
        }

        public int getUser_area_ID() {
            return user_area_ID;
        }

        private String Email;

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            return Email;
        }

        private String CompanyName;

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        private String job_position;

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getJob_position() {
            return job_position;
        }

        private String headimgurl;

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        /**
         * IsRole and HasInvite are ints rather than booleans, so flag checks on them compare
         * numbers and an unset flag reads as 0.
         */
        private int IsRole;

        public void setIsRole(int IsRole) {
            this.IsRole = IsRole;
        }

        public int getIsRole() {
            return IsRole;
        }

        private int HasInvite;

        public void setHasInvite(int HasInvite) {
            this.HasInvite = HasInvite;
        }

        public int getHasInvite() {
            return HasInvite;
        }


        /**
         * The article counters exist only for suffixes 1, 2 and 5 through 8, plus
         * int_Member_Article; each has its own accessor pair further down, and every one starts at
         * 0.
         */
        private int int_Article_count_1;

        private int int_Article_count_2;

        private int int_Article_count_5;

        private int int_Article_count_6;

        private int int_Article_count_7;

        private int int_Article_count_8;

        private int int_Member_Article;

        private String Class_Name;

        /**
         * isShowAuth is an int flag while IsMyClient beside it is a String, so the two are tested
         * in different ways; a never-set value is 0 for the first and null for the second.
         */
        private int isShowAuth;
        private String  IsMyClient;

        public void setInt_Article_count_1(int int_Article_count_1) {
            this.int_Article_count_1 = int_Article_count_1;
        }

        public int getInt_Article_count_1() {
            return int_Article_count_1;
        }

        public void setInt_Article_count_2(int int_Article_count_2) {
            this.int_Article_count_2 = int_Article_count_2;
        }

        public int getInt_Article_count_2() {
            return int_Article_count_2;
        }

        public void setInt_Article_count_5(int int_Article_count_5) {
            this.int_Article_count_5 = int_Article_count_5;
        }

        public int getInt_Article_count_5() {
            return int_Article_count_5;
        }

        public void setInt_Article_count_6(int int_Article_count_6) {
            this.int_Article_count_6 = int_Article_count_6;
        }

        public int getInt_Article_count_6() {
            return int_Article_count_6;
        }

        public void setInt_Article_count_7(int int_Article_count_7) {
            this.int_Article_count_7 = int_Article_count_7;
        }

        public int getInt_Article_count_7() {
            return int_Article_count_7;
        }

        public void setInt_Article_count_8(int int_Article_count_8) {
            this.int_Article_count_8 = int_Article_count_8;
        }

        public int getInt_Article_count_8() {
            return int_Article_count_8;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setIsShowAuth(int isShowAuth) {
            this.isShowAuth = isShowAuth;
        }

        public int getIsShowAuth() {
            return isShowAuth;
        }

        public void setIsMyClient(String IsMyClient) {
            this.IsMyClient = IsMyClient;
        }

        public String getIsMyClient() {
            return IsMyClient;
        }
    }
}
