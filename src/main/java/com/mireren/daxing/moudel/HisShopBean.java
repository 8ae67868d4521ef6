/*
 * Models a shop page response: an error code plus one data object that bundles a cart value, a
 * list of shop records, a list of member records and a list of product menu entries. Unlike the
 * group-buy beans, the nested types here are static and use typed fields. Unset int, double and
 * boolean fields read 0, 0.0 and false, so a missing value cannot be told apart from a real zero
 * or false, while unset String, List and Object fields read null. No member computes, validates or
 * converts anything; each getter returns the stored value as is.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * The top-level object. Its data is a single object, not a list as in the group-buy beans.
 */
public class HisShopBean {

    /**
     * The error code is kept as text, and this class defines no success value.
     */
    private String errorCode;
    /**
     * Null until setData is called, so getData().getShopInfo() throws NullPointerException on a
     * bean whose data was never set.
     */
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a HisShopBean instance and built or reused on
     * its own.
     */
    public static class DataBean {

        /**
         * Kept as a single String; nothing here parses it or derives anything from it.
         */
        private String BuyCar;
        /**
         * ShopInfo, MemberInfo and ProductMenu are all lists. Even a page with one shop reads it
         * as getShopInfo().get(0), which throws on an empty list and on a null one.
         */
        private List<ShopInfoBean> ShopInfo;
        private List<MemberInfoBean> MemberInfo;
        private List<ProductMenuBean> ProductMenu;

        public String getBuyCar() {
            return BuyCar;
        }

        public void setBuyCar(String BuyCar) {
            this.BuyCar = BuyCar;
        }

        public List<ShopInfoBean> getShopInfo() {
            return ShopInfo;
        }

        public void setShopInfo(List<ShopInfoBean> ShopInfo) {
            this.ShopInfo = ShopInfo;
        }

        public List<MemberInfoBean> getMemberInfo() {
            return MemberInfo;
        }

        public void setMemberInfo(List<MemberInfoBean> MemberInfo) {
            this.MemberInfo = MemberInfo;
        }

        public List<ProductMenuBean> getProductMenu() {
            return ProductMenu;
        }

        public void setProductMenu(List<ProductMenuBean> ProductMenu) {
            this.ProductMenu = ProductMenu;
        }

        /**
         * One shop record. Its numeric fields are primitives, so the setters take int or double
         * and the getters for those fields never return null.
         */
        public static class ShopInfoBean {

            /**
             * ID is an int here but a String in the group-buy beans, so comparing IDs across them
             * needs a conversion such as Integer.toString(shop.getID()).
             */
            private int ID;
            private String site_Logo;//LOGO
            private String site_Logo_arr;
            private String site_title;//名称
            private String Slogan;
            private String shop_Introduction;
            /**
             * Score, comment count and cost per person are ints, so fractional values cannot be
             * held; a value such as 4.5 would need a different type.
             */
            private int int_score;//评分
            private int int_Comments;//评论
            private int CostPerPerson;//人均
            private String shop_address;//地址
            /**
             * The phone number is kept as a String, which keeps leading zeros and symbols that an
             * int would lose: for example, 0101234 would become 101234.
             */
            private String shop_tel;//联系电话
            private String shop_BusinessHours;//营业时间
            /**
             * Two introduction fields exist side by side. Each has its own accessor pair, and
             * neither falls back to the other when empty.
             */
            private String shop_Introduction1;//介绍
            /**
             * x and y are stored as doubles with no range check. Both read 0.0 when never set,
             * which is also a valid coordinate value, so an unset position cannot be detected from
             * the value alone.
             */
            private double x;
            private double y;
            /**
             * This field's name differs only in case from shareUrl in MemberInfoBean, so the
             * accessors are getShareurl here and getShareUrl there.
             */
            private String shareurl;
            /**
             * Member IDs here are ints, while the group-buy beans hold them as strings; the getter
             * returns 0 when the ID is unset.
             */
            private int Member_ID;
            private int Member_ID_Parent;
            private String headimgurl;
            private String NickName;//用户名称

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getSite_Logo() {
                return site_Logo;
            }

            public void setSite_Logo(String site_Logo) {
                this.site_Logo = site_Logo;
            }

            public String getSite_Logo_arr() {
                return site_Logo_arr;
            }

            public void setSite_Logo_arr(String site_Logo_arr) {
                this.site_Logo_arr = site_Logo_arr;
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

            public String getShop_Introduction() {
                return shop_Introduction;
            }

            public void setShop_Introduction(String shop_Introduction) {
                this.shop_Introduction = shop_Introduction;
            }

            public int getInt_score() {
                return int_score;
            }

            public void setInt_score(int int_score) {
                this.int_score = int_score;
            }

            public int getInt_Comments() {
                return int_Comments;
            }

            public void setInt_Comments(int int_Comments) {
                this.int_Comments = int_Comments;
            }

            public int getCostPerPerson() {
                return CostPerPerson;
            }

            public void setCostPerPerson(int CostPerPerson) {
                this.CostPerPerson = CostPerPerson;
            }

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getShop_tel() {
                return shop_tel;
            }

            public void setShop_tel(String shop_tel) {
                this.shop_tel = shop_tel;
            }

            public String getShop_BusinessHours() {
                return shop_BusinessHours;
            }

            public void setShop_BusinessHours(String shop_BusinessHours) {
                this.shop_BusinessHours = shop_BusinessHours;
            }

            public String getShop_Introduction1() {
                return shop_Introduction1;
            }

            public void setShop_Introduction1(String shop_Introduction1) {
                this.shop_Introduction1 = shop_Introduction1;
            }

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public int getMember_ID() {
                return Member_ID;
            }

            public void setMember_ID(int Member_ID) {
                this.Member_ID = Member_ID;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setMember_ID_Parent(int Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }
        }

        /**
         * One member record. It mixes int IDs, codes and counts with String text fields.
         */
        public static class MemberInfoBean {

            private int ID;
            private int Account_ID;
            private int user_Group_ID;
            private int Member_ID_Parent;
            private int Account_ID_admin;
            /**
             * This name differs in case from Mobile in GroupPurchaseDisposeBean, so any name-based
             * mapping must match each class exactly.
             */
            private String mobile;
            private String realname;
            /**
             * bit_auth is a String, not a boolean like bit_pub in ProductMenuBean, so a check on
             * it compares text.
             */
            private String bit_auth;
            private String nickName;
            /**
             * Role_Arr and Role_Arr_FunctionList each hold a single string; nothing here splits
             * them into separate entries.
             */
            private String Role_Arr;
            /**
             * An int code whose meaning this class does not define. It reads 0 when unset.
             */
            private int sex;
            private String job_business;
            private String Role_Arr_FunctionList;
            private String Address;
            private String user_area_Name;
            /**
             * The area name and area ID are stored separately, and nothing here keeps them
             * consistent with each other.
             */
            private int user_area_ID;
            private String Email;
            private String CompanyName;
            private String job_position;
            private String headimgurl;
            private String shareUrl;
            /**
             * AttentionCount and FunsCount are ints, so they can never be null and read 0 when
             * absent.
             */
            private int AttentionCount;
            private int FunsCount;
            /**
             * IsAttention and IsRole are ints, while IsMyClient at the end is a String. Flag
             * checks therefore differ: the first two compare as numbers and the last as text.
             */
            private int IsAttention;
            private int IsRole;
            private int int_type_news;
            private int int_Member_Article;
            private String Class_Name;
            private String icon;
            private String IsMyClient;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int getUser_Group_ID() {
                return user_Group_ID;
            }

            public void setUser_Group_ID(int user_Group_ID) {
                this.user_Group_ID = user_Group_ID;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setMember_ID_Parent(int Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public int getAccount_ID_admin() {
                return Account_ID_admin;
            }

            public void setAccount_ID_admin(int Account_ID_admin) {
                this.Account_ID_admin = Account_ID_admin;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getBit_auth() {
                return bit_auth;
            }

            public void setBit_auth(String bit_auth) {
                this.bit_auth = bit_auth;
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

            public String getRole_Arr_FunctionList() {
                return Role_Arr_FunctionList;
            }

            public void setRole_Arr_FunctionList(String Role_Arr_FunctionList) {
                this.Role_Arr_FunctionList = Role_Arr_FunctionList;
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

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getAttentionCount() {
                return AttentionCount;
            }

            public void setAttentionCount(int AttentionCount) {
                this.AttentionCount = AttentionCount;
            }

            public int getFunsCount() {
                return FunsCount;
            }

            public void setFunsCount(int FunsCount) {
                this.FunsCount = FunsCount;
            }

            public int getIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(int IsAttention) {
                this.IsAttention = IsAttention;
            }

            public int getIsRole() {
                return IsRole;
            }

            public void setIsRole(int IsRole) {
                this.IsRole = IsRole;
            }

            public int getInt_type_news() {
                return int_type_news;
            }

            public void setInt_type_news(int int_type_news) {
                this.int_type_news = int_type_news;
            }

            public int getInt_Member_Article() {
                return int_Member_Article;
            }

            public void setInt_Member_Article(int int_Member_Article) {
                this.int_Member_Article = int_Member_Article;
            }

            public String getClass_Name() {
                return Class_Name;
            }

            public void setClass_Name(String Class_Name) {
                this.Class_Name = Class_Name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Returns null, not an empty string or false, when the value was never set.
             */
            public String getIsMyClient() {
                return IsMyClient;
            }

            public void setIsMyClient(String IsMyClient) {
                this.IsMyClient = IsMyClient;
            }
        }

        /**
         * One product menu entry. parent_ID links entries only by value; no child list is held
         * here, so any tree must be assembled by the caller.
         */
        public static class ProductMenuBean {
            /**
             * ID : 3
             * ID_org : null
             * Account_ID : 294
             * user_Group_ID : 294
             * Menu_name : 加盟合作分类番
             * parent_ID : 0
             * Link_URL :
             * Channel_ID : 901
             * icon : /images/mobile/not_found.gif
             * bit_pub : true
             * bit_Recommend : false
             * bit_orderID : 0
             * int_type : 1
             * bit_op : null
             * Describtion : wryerutuyrewtrt
             */

            private int ID;
            /**
             * ID_org and bit_op are typed Object, so any value can be stored in them. Callers must
             * check for null and for the type before casting, because a wrong cast throws
             * ClassCastException.
             */
            private Object ID_org;
            private int Account_ID;
            private int user_Group_ID;
            private String Menu_name;
            private int parent_ID;
            private String Link_URL;
            private int Channel_ID;
            private String icon;
            /**
             * bit_pub and bit_Recommend are booleans, and both read false when unset.
             */
            private boolean bit_pub;
            private boolean bit_Recommend;
            /**
             * bit_orderID is an int despite the bit_ prefix, unlike the two booleans above, and it
             * reads 0 when unset.
             */
            private int bit_orderID;
            /**
             * int_type is an int here but a String in GroupPurchaseDisposeBean, so values cannot
             * be compared directly across the two beans.
             */
            private int int_type;
            private Object bit_op;
            private String Describtion;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public Object getID_org() {
                return ID_org;
            }

            public void setID_org(Object ID_org) {
                this.ID_org = ID_org;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int getUser_Group_ID() {
                return user_Group_ID;
            }

            public void setUser_Group_ID(int user_Group_ID) {
                this.user_Group_ID = user_Group_ID;
            }

            public String getMenu_name() {
                return Menu_name;
            }

            public void setMenu_name(String Menu_name) {
                this.Menu_name = Menu_name;
            }

            public int getParent_ID() {
                return parent_ID;
            }

            public void setParent_ID(int parent_ID) {
                this.parent_ID = parent_ID;
            }

            public String getLink_URL() {
                return Link_URL;
            }

            public void setLink_URL(String Link_URL) {
                this.Link_URL = Link_URL;
            }

            public int getChannel_ID() {
                return Channel_ID;
            }

            public void setChannel_ID(int Channel_ID) {
                this.Channel_ID = Channel_ID;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * This boolean getter uses the is prefix rather than get, as the JavaBean convention
             * expects for boolean properties.
             */
            public boolean isBit_pub() {
                return bit_pub;
            }

            public void setBit_pub(boolean bit_pub) {
                this.bit_pub = bit_pub;
            }

            public boolean isBit_Recommend() {
                return bit_Recommend;
            }

            public void setBit_Recommend(boolean bit_Recommend) {
                this.bit_Recommend = bit_Recommend;
            }

            public int getBit_orderID() {
                return bit_orderID;
            }

            public void setBit_orderID(int bit_orderID) {
                this.bit_orderID = bit_orderID;
            }

            public int getInt_type() {
                return int_type;
            }

            public void setInt_type(int int_type) {
                this.int_type = int_type;
            }

            /**
             * Returns whatever object was last set, possibly null; its runtime type decides how
             * the caller may use it.
             */
            public Object getBit_op() {
                return bit_op;
            }

            public void setBit_op(Object bit_op) {
                this.bit_op = bit_op;
            }

            public String getDescribtion() {
                return Describtion;
            }

            public void setDescribtion(String Describtion) {
                this.Describtion = Describtion;
            }
        }
    }
}
