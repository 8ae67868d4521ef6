/*
 * Holds the member-profile reply that MemberInfoCallBack parses with Gson: a String errorCode and
 * a list of Data records. Gson fills the private fields by reflection and matches each JSON key to
 * a field name exactly, case included, so Address_X only receives a value when the reply has the
 * key Address_X. Each accessor only reads or writes its field, with no checks or conversion. Keys
 * the reply omits leave String and List fields null and int fields 0.
 */
package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MemberInfo {

    /**
     * A String, so a numeric code in the JSON arrives as its text: 0 becomes "0".
     */
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Null when the reply has no data key, and empty when the key holds an empty array. getData
     * returns the list as parsed, so callers must handle both cases.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * A non-static inner class, so code outside MemberInfo can only create one with an outer
     * instance, as in memberInfo.new Data().
     */
    public class Data {
        /**
         * For the String fields, a JSON number or boolean is stored as its text, so 5 becomes "5"
         * and true becomes "true". A JSON null leaves the field null.
         */
        private String Address_X;
        private String Address_Y;
        private String Introduce;
        private String Tel;
        private String WeiXin;
        /**
         * The int fields such as ID accept a JSON number or a numeric string, so 12 and "12" both
         * give 12. A value like "abc" or 3000000000 makes Gson throw, and MemberInfoCallBack turns
         * that into an IOException. A JSON null leaves 0.
         */
        private int ID;
        private String nickName;
        private String realname;
        /**
         * Because sex is an int, a reply that omits it or sends null cannot be told apart here
         * from one that sends 0.
         */
        private int sex;
        private String mobile;
        private String headimgurl;
        private String shareUrl;
        private String CompanyName;
        private String job_position;
        private String job_business;
        private String Address;
        private int user_area_ID;
        private String user_area_Name;
        private String Email;
        /**
         * AttentionCount, FunsCount and IsAttention follow the same int rules, so an absent key
         * reads as 0.
         */
        private int AttentionCount;
        private int FunsCount;
        private int IsAttention;
        private String Card_ID;
        private String CertifiedImage;
        private int IsRole;
        /**
         * The int_Article_count_ fields cover only the suffixes 1, 2, 5, 6, 7, 8 and, further
         * down, 10. A key with any other suffix is ignored, because no field matches it.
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
         * IsMyClient is a String while IsCompanyNameShow and IsRole are ints. A reply value of 1
         * therefore reads as "1" from getIsMyClient but as 1 from the other two.
         */
        private String IsMyClient;
        private int IsCompanyNameShow;
        private int int_type_news;
        /**
         * bit_auth is text as well, so true arrives as "true" and 1 as "1", and those two strings
         * are not equal.
         */
        private String bit_auth;
        private String color_shop_Back;
        private String Role_Arr;
        private String Role_Arr_FunctionList;
        /**
         * An int like the other counts. It is declared among the text fields, but declaration
         * order has no effect on parsing, because Gson matches by name.
         */
        private int int_Article_count_10;
        private String Account_ID_admin;
        private String Member_ID_Parent;

        public String getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(String account_ID_admin) {
            Account_ID_admin = account_ID_admin;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setInt_Article_count_10(int int_Article_count_10) {
            this.int_Article_count_10 = int_Article_count_10;
        }

        public int getInt_Article_count_10() {
            return int_Article_count_10;
        }

        /**
         * The setters let code build or change a record by hand. Gson writes the fields directly
         * and does not call them.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealname() {
            return realname;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setColor_shop_Back(String color_shop_Back) {
            this.color_shop_Back = color_shop_Back;
        }

        public String getColor_shop_Back() {
            return color_shop_Back;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setRole_Arr(String Role_Arr) {
            this.Role_Arr = Role_Arr;
        }

        public String getRole_Arr() {
            return Role_Arr;
        }


        public void setRole_Arr_FunctionList(String Role_Arr_FunctionList) {
            this.Role_Arr_FunctionList = Role_Arr_FunctionList;
        }

        public String getRole_Arr_FunctionList() {
            return Role_Arr_FunctionList;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setUser_area_Name(String user_area_Name) {
            this.user_area_Name = user_area_Name;
        }

        public String getUser_area_Name() {
            return user_area_Name;
        }

        public void setUser_area_ID(int user_area_ID) {
            this.user_area_ID = user_area_ID;
        }

        public int getUser_area_ID() {
            return user_area_ID;
        }


        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            return Email;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setAttentionCount(int AttentionCount) {
            this.AttentionCount = AttentionCount;
        }

        public int getAttentionCount() {
            return AttentionCount;
        }

        public void setFunsCount(int FunsCount) {
            this.FunsCount = FunsCount;
        }

        public int getFunsCount() {
            return FunsCount;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsRole(int IsRole) {
            this.IsRole = IsRole;
        }

        public int getIsRole() {
            return IsRole;
        }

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

        public void setIsMyClient(String IsMyClient) {
            this.IsMyClient = IsMyClient;
        }

        public String getIsMyClient() {
            return IsMyClient;
        }

        public void setIsCompanyNameShow(int IsCompanyNameShow) {
            this.IsCompanyNameShow = IsCompanyNameShow;
        }

        public int getIsCompanyNameShow() {
            return IsCompanyNameShow;
        }

        /**
         * Address_X and Address_Y are Strings, so a numeric value such as 116.4 arrives as "116.4"
         * and has to be parsed before any arithmetic.
         */
        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String WeiXin) {
            this.WeiXin = WeiXin;
        }
    }
}
