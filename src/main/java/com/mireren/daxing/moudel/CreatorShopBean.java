/*
 * Holds a response-shaped record in memory: an error code string plus one Data object that groups
 * five lists of nested record types. Every class here is a plain holder whose methods only assign
 * or return a field, so no validation, conversion or defaulting happens anywhere in the file.
 * Callers fill a CreatorShopBean, attach a Data, and read the lists back through the getters.
 * Nothing enforces an order of calls, and a getter called before its setter returns the field's
 * Java default. Four nested classes are inner classes tied to an outer instance, while Products
 * and Channle are static.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Top-level holder whose two fields start as null, so getErrorCode and getData return null until
 * the matching setter runs. Callers reading data.getProducts() must guard both levels.
 */
public class CreatorShopBean {
    /**
     * Kept as text, not a number. No code in this class compares it or maps it to a success or
     * failure state, so any meaning is left to whoever reads the object.
     */
    private String errorCode;
    /**
     * Single Data reference seen by everyone holding this bean. Replacing it with setData drops
     * the old lists for every reader.
     */
    private Data data;

    /**
     * Plain assignment with no trimming or null check, so passing null clears a code that was set
     * before.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns whatever was last set, or null if setErrorCode was never called.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stores the given reference as is, so later changes made through that Data object are also
     * seen through getData.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Declared without static, so a Data can only be created with an enclosing CreatorShopBean, as
     * in bean.new Data(). Its implicit constructor takes the outer instance as a hidden argument,
     * so there is no standalone no-argument constructor.
     */
    public class Data {
        /**
         * The field shares its name with the nested type MemberInfo. Java keeps fields and types
         * in separate namespaces, so List<MemberInfo> MemberInfo compiles and the type name still
         * resolves inside the generic argument.
         */
        private List<MemberInfo> MemberInfo;
        private List<AccountShop> AccountShop;
        private List<Products> Products;
        private List<News> News;
        /**
         * Channle is the type name as declared, and the field, setter and getter all reuse that
         * spelling. Renaming any one of them means renaming the others to keep the pairs matching.
         */
        private List<Channle> Channle;

        /**
         * Keeps the caller's list object rather than a copy, so adding to or clearing that list
         * afterwards changes what getMemberInfo returns.
         */
        public void setMemberInfo(List<MemberInfo> MemberInfo) {
            this.MemberInfo = MemberInfo;
        }

        /**
         * Returns null, not an empty list, when setMemberInfo was never called, so loops over the
         * result need a null check first.
         */
        public List<MemberInfo> getMemberInfo() {
            return MemberInfo;
        }

        public void setAccountShop(List<AccountShop> AccountShop) {
            this.AccountShop = AccountShop;
        }

        public List<AccountShop> getAccountShop() {
            return AccountShop;
        }

        public void setProducts(List<Products> Products) {
            this.Products = Products;
        }

        public List<Products> getProducts() {
            return Products;
        }

        public void setNews(List<News> News) {
            this.News = News;
        }

        public List<News> getNews() {
            return News;
        }

        public void setChannle(List<Channle> Channle) {
            this.Channle = Channle;
        }

        public List<Channle> getChannle() {
            return Channle;
        }
    }

    /**
     * Inner class like Data, so an instance needs an outer CreatorShopBean. It carries the widest
     * set of fields in the file, mixing int counters and flags with String values. Every int field
     * starts at 0 and every String at null until its setter runs.
     */
    public class MemberInfo {
        /**
         * Each int here is a primitive, so an unset value reads back as 0 and cannot be told apart
         * from a real 0.
         */
        private int ID;
        private int Account_ID;
        private int user_Group_ID;
        private int Member_ID_Parent;
        private int int_Article_count_10;
        private int Account_ID_admin;
        private String mobile;
        private String realname;
        private String Card_ID;
        private int int_type_news;
        /**
         * Held as a String, while the other bit_ names in this file are int or boolean, so its
         * unset value is null rather than 0 or false.
         */
        private String bit_auth;
        private String CertifiedImage;
        private String color_shop_Back;
        private String nickName;
        private String Role_Arr;
        private String Role_Arr_FunctionList;
        private int isVideoPhone;
        private int sex;
        private String job_business;
        private String Address;
        private String user_area_Name;
        private int user_area_ID;
        private String Email;
        private String CompanyName;
        private String job_position;
        private String headimgurl;
        /**
         * shareUrl and headimgurl are stored strings only, with no format check or encoding
         * applied.
         */
        private String shareUrl;
        private int AttentionCount;
        private int FunsCount;
        private int IsAttention;
        private int IsRole;
        /**
         * The numbered counter fields are separate ints with no array or map behind them. A new
         * number needs its own field plus a getter and setter pair.
         */
        private int int_Article_count_1;
        private int int_Article_count_2;
        private int int_Article_count_5;
        private int int_Article_count_6;
        private int int_Article_count_7;
        private int int_Article_count_8;
        private int int_Article_count_9;
        private int int_Article_count_101;
        private int int_Member_Article;
        private int int_products;
        private int int_Sevices;
        private String Class_Name;
        private String icon;
        /**
         * A String, unlike the int Is fields beside it, so when unset it reads as null and any
         * check on it must handle null.
         */
        private String IsMyClient;
        private int IsCompanyNameShow;
        private int bit_state;
        private int OrderUnHandleNum;
        private String Tel;
        private String shop_tel;
        private int GetNickNameDays;
        /**
         * Kept as raw text. Nothing here parses it or relates it to GetNickNameDays, so no date
         * arithmetic happens in this class.
         */
        private String NickName_edit_date;
        /**
         * A plain int, so it holds whole numbers only and wraps past 2147483647 on overflow. The
         * setter applies no bounds.
         */
        private int user_Balance_Total;

        /**
         * Returns only the Tel field. The class also has a separate shop_tel field, and neither
         * accessor falls back to the other when one is null.
         */
        public String getTel() {
            return Tel;
        }

        /**
         * Assigns without this. because the parameter tel differs in case from the field Tel. Java
         * names are case-sensitive, so the two do not shadow each other.
         */
        public void setTel(String tel) {
            Tel = tel;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        /**
         * The field's name already begins with Get, so its accessors come out as
         * setGetNickNameDays and getGetNickNameDays. Code looking up the getter by name must use
         * the doubled form.
         */
        public void setGetNickNameDays(int GetNickNameDays) {
            this.GetNickNameDays = GetNickNameDays;
        }

        public int getGetNickNameDays() {
            return GetNickNameDays;
        }

        public void setNickName_edit_date(String NickName_edit_date) {
            this.NickName_edit_date = NickName_edit_date;
        }

        public String getNickName_edit_date() {
            return NickName_edit_date;
        }

        /**
         * The field isVideoPhone is lower-case and an int, not a boolean, so its getter is
         * getIsVideoPhone rather than an is-prefixed name, and it returns 0 when unset.
         */
        public void setIsVideoPhone(int isVideoPhone) {
            this.isVideoPhone = isVideoPhone;
        }

        public int getIsVideoPhone() {
            return isVideoPhone;
        }

        /**
         * The parameter ID hides the field ID, so this. is what makes the assignment reach the
         * field. Without it the parameter would be assigned to itself and the field would stay 0.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setInt_Article_count_10(int int_Article_count_10) {
            this.int_Article_count_10 = int_Article_count_10;
        }

        public int getInt_Article_count_10() {
            return int_Article_count_10;
        }

        public void setAccount_ID_admin(int Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public int getAccount_ID_admin() {
            return Account_ID_admin;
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

        /**
         * nickName and NickName_edit_date are separate fields, and setting one leaves the other
         * untouched.
         */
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

        /**
         * No range check: any int is stored, and nothing in this class maps the number to a label.
         */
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

        /**
         * Stores the String unchanged, including null or empty values.
         */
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

        /**
         * AttentionCount and FunsCount are independent counters. Nothing keeps them consistent
         * with IsAttention or rejects negative numbers.
         */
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

        public void setInt_Article_count_9(int int_Article_count_9) {
            this.int_Article_count_9 = int_Article_count_9;
        }

        public int getInt_Article_count_9() {
            return int_Article_count_9;
        }

        public void setInt_Article_count_101(int int_Article_count_101) {
            this.int_Article_count_101 = int_Article_count_101;
        }

        public int getInt_Article_count_101() {
            return int_Article_count_101;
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

        /**
         * The underscore keeps this getter apart from Object.getClass(), which is final and cannot
         * be overridden. Channle uses the spelling ClassName instead, so the two classes expose
         * getClass_Name and getClassName respectively.
         */
        public String getClass_Name() {
            return Class_Name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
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

        public void setBit_state(int bit_state) {
            this.bit_state = bit_state;
        }

        public int getBit_state() {
            return bit_state;
        }

        public void setOrderUnHandleNum(int OrderUnHandleNum) {
            this.OrderUnHandleNum = OrderUnHandleNum;
        }

        public int getOrderUnHandleNum() {
            return OrderUnHandleNum;
        }

        /**
         * int_products and int_Sevices are held apart from the Products list in Data, and nothing
         * here checks that int_products matches that list's size.
         */
        public void setInt_products(int int_products) {
            this.int_products = int_products;
        }

        public int getInt_products() {
            return int_products;
        }

        public void setInt_Sevices(int int_Sevices) {
            this.int_Sevices = int_Sevices;
        }

        public int getInt_Sevices() {
            return int_Sevices;
        }

        public void setUser_Balance_Total(int user_Balance_Total) {
            this.user_Balance_Total = user_Balance_Total;
        }

        public int getUser_Balance_Total() {
            return user_Balance_Total;
        }
    }

    /**
     * Inner class, so it too needs an outer instance. Each entry pairs an Account_ID with site
     * text fields and two ints, weight_value and int_orderID. Nothing here sorts a list of entries
     * by either value, so any ordering comes from whoever fills the list.
     */
    public class AccountShop {
        private int Account_ID;
        private String site_title;
        private String site_Logo;
        /**
         * Stored as given, and zero is both the default and a possible real value.
         */
        private int weight_value;
        private String site_url;
        private int int_orderID;

        /**
         * Same name as MemberInfo.setAccount_ID, but it writes only this entry's field. The two
         * Account_ID values are never linked by code here.
         */
        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setWeight_value(int weight_value) {
            this.weight_value = weight_value;
        }

        public int getWeight_value() {
            return weight_value;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public int getInt_orderID() {
            return int_orderID;
        }
    }

    /**
     * Declared static, unlike Data and the other inner holders, so new CreatorShopBean.Products()
     * works without any outer instance.
     */
    public static class Products {
        private int ID;
        /**
         * PageCount and RecordCount sit on every product entry, so each item carries its own copy.
         * Nothing ties the copies together or checks them against the list length.
         */
        private int PageCount;
        private int RecordCount;
        private int SN;
        private boolean bit_Share;
        private int int_hist;
        private int int_orderID;
        private int int_sell;
        private int int_type;
        private int product_ID;
        /**
         * Java permits non-ASCII letters in identifiers, so these field names are legal. The
         * accessors append the name unchanged after set or get, as in set商品名称.
         */
        private String 一句话描述;
        private String 商品主图;
        private String 商品名称;
        /**
         * The remaining int fields below hold whole numbers only, with no fractional part, and
         * their setters accept any int, negative included.
         */
        private int 市场价;
        private int 排序;
        private int 排序_平台;
        private int 销售价;

        /**
         * Products has both ID and product_ID as separate fields, and nothing links one to the
         * other.
         */
        public void setProduct_ID(int product_ID) {
            this.product_ID = product_ID;
        }

        public int getProduct_ID() {
            return product_ID;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public int getInt_orderID() {
            return int_orderID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void set排序(int 排序) {
            this.排序 = 排序;
        }

        public int get排序() {
            return 排序;
        }

        public void set排序_平台(int 排序_平台) {
            this.排序_平台 = 排序_平台;
        }

        public int get排序_平台() {
            return 排序_平台;
        }

        public void setBit_Share(boolean bit_Share) {
            this.bit_Share = bit_Share;
        }

        /**
         * Uses a get prefix for a boolean. The value is false until setBit_Share(true) runs.
         */
        public boolean getBit_Share() {
            return bit_Share;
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

        public void set销售价(int 销售价) {
            this.销售价 = 销售价;
        }

        public int get销售价() {
            return 销售价;
        }

        public void set市场价(int 市场价) {
            this.市场价 = 市场价;
        }

        public int get市场价() {
            return 市场价;
        }

        public void setInt_sell(int int_sell) {
            this.int_sell = int_sell;
        }

        public int getInt_sell() {
            return int_sell;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_hist() {
            return int_hist;
        }

        /**
         * SN is an int here and in News. No code in this file assigns it automatically, so it
         * stays 0 unless set.
         */
        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }


    /**
     * Inner class holding one item of the Data.News list. Like Data, it needs an enclosing
     * CreatorShopBean instance.
     */
    public class News {
        private int Account_ID;
        private int Channel_one;
        private int Channel_two;
        private int ID;
        private String Lable;
        private int Member_ID;
        private String Name;
        private int PageCount;
        private String PicArr;
        private String PicUrl;
        private int RecordCount;
        private int SN;
        private String Title;
        private String Url;
        private String Url_app;
        private String Vod_ID;
        private String Vod_Resoures;
        /**
         * Four boolean flags, all false by default. Their getters use get rather than is prefixes.
         */
        private boolean bit_Top;
        private boolean bit_command;
        private boolean bit_show_pic;
        private boolean bit_state;
        private String eid;
        private String headimgurl;
        private int int_Comments;
        private int int_Favorite;
        private int int_PR;
        private int int_Praise;
        private int int_Share;
        private int int_hist;
        private int int_type;
        private String introduction;
        private String mid;
        private String otherParameter;
        private int pic_count;
        /**
         * pubDate is kept as a String, so no date parsing or validation happens here.
         */
        private String pubDate;
        private int user_Group_ID;
        private String vodUrl;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setInt_PR(int int_PR) {
            this.int_PR = int_PR;
        }

        public int getInt_PR() {
            return int_PR;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getEid() {
            return eid;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setChannel_one(int Channel_one) {
            this.Channel_one = Channel_one;
        }

        public int getChannel_one() {
            return Channel_one;
        }

        public void setChannel_two(int Channel_two) {
            this.Channel_two = Channel_two;
        }

        public int getChannel_two() {
            return Channel_two;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle() {
            return Title;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        /**
         * vodUrl, Vod_ID and Vod_Resoures are three unrelated Strings as far as this class goes.
         * Setting one does not fill or clear the others.
         */
        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVod_ID(String Vod_ID) {
            this.Vod_ID = Vod_ID;
        }

        public String getVod_ID() {
            return Vod_ID;
        }

        public void setVod_Resoures(String Vod_Resoures) {
            this.Vod_Resoures = Vod_Resoures;
        }

        public String getVod_Resoures() {
            return Vod_Resoures;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setBit_show_pic(boolean bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public boolean getBit_show_pic() {
            return bit_show_pic;
        }

        /**
         * PicArr is one String, not a list, and pic_count is a separate int. Nothing here derives
         * the count from the string.
         */
        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setBit_command(boolean bit_command) {
            this.bit_command = bit_command;
        }

        public boolean getBit_command() {
            return bit_command;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public int getPic_count() {
            return pic_count;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_Praise(int int_Praise) {
            this.int_Praise = int_Praise;
        }

        public int getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Share(int int_Share) {
            this.int_Share = int_Share;
        }

        public int getInt_Share() {
            return int_Share;
        }

        public void setInt_Comments(int int_Comments) {
            this.int_Comments = int_Comments;
        }

        public int getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Favorite(int int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        public int getInt_Favorite() {
            return int_Favorite;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        public String getLable() {
            return Lable;
        }

        public void setBit_Top(boolean bit_Top) {
            this.bit_Top = bit_Top;
        }

        public boolean getBit_Top() {
            return bit_Top;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        /**
         * In this class bit_state is boolean, while MemberInfo.bit_state is int, so the two
         * setters take different types and are not interchangeable.
         */
        public void setBit_state(boolean bit_state) {
            this.bit_state = bit_state;
        }

        public boolean getBit_state() {
            return bit_state;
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

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        /**
         * RecordCount and PageCount repeat on each news item, the same pattern as in Products,
         * with no cross-check between items.
         */
        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }

    /**
     * Static like Products, so it can be built without an outer instance. Each entry holds int
     * ids, a ClassName string, an int_order number and an Icon string.
     */
    public static class Channle {

        private int ID;
        private int int_type;
        private int user_Group_ID;
        private int Member_ID;
        /**
         * parent_ID is a plain int. Nothing here checks that it refers to another entry's ID or
         * rules out cycles, and 0 is both the default and a possible value.
         */
        private int parent_ID;
        private String ClassName;
        /**
         * int_order is only stored; no comparator or sorting in this file uses it.
         */
        private int int_order;
        private String Icon;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID() {
            return parent_ID;
        }

        /**
         * The getter name getClassName differs from Object.getClass(), so there is no clash with
         * the final method.
         */
        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setInt_order(int int_order) {
            this.int_order = int_order;
        }

        public int getInt_order() {
            return int_order;
        }

        /**
         * Here the field is Icon with a capital I, while MemberInfo uses icon. Both classes still
         * expose getIcon and setIcon accessors.
         */
        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getIcon() {
            return Icon;
        }
    }
}
