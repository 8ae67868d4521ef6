/*
 * Models a product-detail reply as an error code plus one DataBean, which groups two String fields
 * and seven lists of nested record types. Each class is a mutable holder whose setters store
 * values unchanged and whose getters return them, with no validation, copying or derived state. A
 * caller reaches any record through getData() and then one of DataBean's list getters, each of
 * which returns null until its setter has run. Several double fields take int setters, so values
 * written through those setters are whole numbers, while ProInfoBean's prices and ShopInfoBean's
 * PerPerson, x and y accept full doubles.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsBean {

    /**
     * Plain text that is never interpreted here; the class does not link a given code to whether
     * data is null or set.
     */
    private String errorCode;

   /**
    * A single DataBean rather than a list, unlike the data fields of CreatorShopChannelBean and
    * GpCheckMCommentsBean.
    */
   private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null until setData runs, so on a fresh bean a chained call such as
     * getData().getShopInfo() throws NullPointerException.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference; no field of the previous one is merged or kept.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so new GoodsDetailsBean.DataBean() needs no outer instance, unlike the
     * inner Data classes of the other two beans; each record class nested inside it is static too.
     * DataBean declares no constructor, so all its fields start at Java defaults, which means null
     * for every list.
     */
    public static class DataBean {
        /**
         * A String; the class attaches no meaning to its content and never checks it.
         */
        private String BuyCar;
        /**
         * A String despite its int prefix, so numeric use needs parsing: Integer.parseInt("4")
         * gives 4, while null or non-digit text throws NumberFormatException.
         */
        private String intPerCount;

        /**
         * Nothing bounds the size of this list, so code reading get(0) must first rule out a null
         * or empty list.
         */
        private List<ShopInfoBean> ShopInfo;


        /**
         * Holds ProInfoBean records, whose price setters take double, unlike the ProRecommendBean
         * records in ProRecommend.
         */
        private List<ProInfoBean> Pro_Info;

        /**
         * Like every list here, ProService, ProParameter, ProductComment and ProRecommend start
         * null. Each setter stores the caller's list reference without copying or null checks, so
         * later edits to that list show through the getter.
         */
        private List<ProServiceBean> ProService;

        private List<ProParameterBean> ProParameter;


        private List<ProductCommentBean> ProductComment;


        /**
         * Holds ProRecommendBean records, which carry only a subset of ProInfoBean's fields, so
         * code reading these entries cannot get 品牌 or 运费明细 from them.
         */
        private List<ProRecommendBean> ProRecommend;

        private List<PerListBean> PerList;



        public List<PerListBean> getPerList() {
            return PerList;
        }

        /**
         * Assigns without this because the parameter perList differs from the field PerList only
         * in case; Java names are case-sensitive, so PerList on the left is the field.
         */
        public void setPerList(List<PerListBean> perList) {
            PerList = perList;
        }

        public String getIntPerCount() {
            return intPerCount;
        }

        public void setIntPerCount(String intPerCount) {
            this.intPerCount = intPerCount;
        }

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

        public List<ProInfoBean> getPro_Info() {
            return Pro_Info;
        }

        public void setPro_Info(List<ProInfoBean> Pro_Info) {
            this.Pro_Info = Pro_Info;
        }

        public List<ProServiceBean> getProService() {
            return ProService;
        }

        public void setProService(List<ProServiceBean> ProService) {
            this.ProService = ProService;
        }

        public List<ProParameterBean> getProParameter() {
            return ProParameter;
        }

        public void setProParameter(List<ProParameterBean> ProParameter) {
            this.ProParameter = ProParameter;
        }

        public List<ProductCommentBean> getProductComment() {
            return ProductComment;
        }

        public void setProductComment(List<ProductCommentBean> ProductComment) {
            this.ProductComment = ProductComment;
        }

        public List<ProRecommendBean> getProRecommend() {
            return ProRecommend;
        }

        public void setProRecommend(List<ProRecommendBean> ProRecommend) {
            this.ProRecommend = ProRecommend;
        }
        /**
         * Every field here also appears in ProInfoBean with the same name and type, but the price
         * setters below accept int where ProInfoBean's accept double. Code that copies a
         * ProInfoBean price into one of these must therefore convert it to int first.
         */
        public static class ProRecommendBean {
            private int ID;
            private int int_type;
            /**
             * 排序 and 排序_平台 are two separate int fields; no code here compares them or derives one
             * from the other, and both default to 0.
             */
            private int 排序;
            private int Account_ID;
            private int 排序_平台;
            private String 商品名称;
            private String 商品主图;
            private String 产地;
            private String 一句话描述;
            /**
             * Stored as double, while set销售价 and set市场价 take int, so values written through them
             * carry no fraction.
             */
            private double 销售价;
            private double 市场价;
            /**
             * int_sell and int_hist are ints that default to 0; nothing here increments or derives
             * them.
             */
            private int int_sell;
            private int int_hist;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getInt_type() {
                return int_type;
            }

            public void setInt_type(int int_type) {
                this.int_type = int_type;
            }

            public int get排序() {
                return 排序;
            }

            public void set排序(int 排序) {
                this.排序 = 排序;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int get排序_平台() {
                return 排序_平台;
            }

            public void set排序_平台(int 排序_平台) {
                this.排序_平台 = 排序_平台;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get产地() {
                return 产地;
            }

            public void set产地(String 产地) {
                this.产地 = 产地;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String 一句话描述) {
                this.一句话描述 = 一句话描述;
            }

            public double get销售价() {
                return 销售价;
            }

            /**
             * The int argument widens on assignment: set销售价(199) stores 199.0, which get销售价 then
             * returns.
             */
            public void set销售价(int 销售价) {
                this.销售价 = 销售价;
            }

            public double get市场价() {
                return 市场价;
            }

            /**
             * Same widening: set市场价(250) makes get市场价 return 250.0, and the class never compares
             * this value with 销售价.
             */
            public void set市场价(int 市场价) {
                this.市场价 = 市场价;
            }

            public int getInt_sell() {
                return int_sell;
            }

            public void setInt_sell(int int_sell) {
                this.int_sell = int_sell;
            }

            public int getInt_hist() {
                return int_hist;
            }

            public void setInt_hist(int int_hist) {
                this.int_hist = int_hist;
            }
        }

        /**
         * Mixes String, int, double and Object fields. int_score, int_Comments and CostPerPerson
         * are doubles with int setters, so a stored 4 reads back as 4.0, whereas PerPerson, x and
         * y take doubles directly.
         */
        public static class ShopInfoBean {
            private int ID;
            private String site_Logo;
            private String site_Logo_arr;
            private String site_title;
            private String Slogan;
            private String shop_Introduction;
            private double int_score;
            private double PerPerson;
            private double int_Comments;
            private double CostPerPerson;
            private String shop_address;
            private String shop_tel;
            private String shop_BusinessHours;
            private String shop_Introduction1;
            /**
             * x and y are independent doubles, 0.0 until set, with no range check.
             */
            private double x;
            private double y;
            private String shareurl;
            /**
             * Member_ID and Member_ID_Parent are independent ints; the class does not require
             * Member_ID_Parent to match any Member_ID in another record.
             */
            private int Member_ID;
            private int Member_ID_Parent;
            private String headimgurl;
            private String NickName;

            public double getPerPerson() {
                return PerPerson;
            }

            /**
             * Takes a double, unlike setCostPerPerson, so 12.5 is stored unchanged. The assignment
             * needs no this because perPerson and PerPerson differ in case.
             */
            public void setPerPerson(double perPerson) {
                PerPerson = perPerson;
            }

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

            public double getInt_score() {
                return int_score;
            }

            /**
             * The int argument widens, so setInt_score(4) makes getInt_score return 4.0; no bounds
             * are applied.
             */
            public void setInt_score(int int_score) {
                this.int_score = int_score;
            }

            public double getInt_Comments() {
                return int_Comments;
            }

            /**
             * Same widening: setInt_Comments(12) reads back as 12.0 from getInt_Comments.
             */
            public void setInt_Comments(int int_Comments) {
                this.int_Comments = int_Comments;
            }

            public double getCostPerPerson() {
                return CostPerPerson;
            }

            /**
             * setCostPerPerson(30) stores 30.0; it never touches PerPerson, which has its own
             * double setter.
             */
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

            /**
             * IsAttention is an int whose values this class gives no meaning; the getter returns
             * whatever setIsAttention stored, or 0 by default.
             */
            public int getIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(int IsAttention) {
                this.IsAttention = IsAttention;
            }

            /**
             * Typed Object, so it may hold any value and is null by default; callers must test and
             * cast the result themselves, and a wrong cast throws ClassCastException.
             */
            public Object getMember_ID_admin() {
                return Member_ID_admin;
            }

            public void setMember_ID_admin(Object Member_ID_admin) {
                this.Member_ID_admin = Member_ID_admin;
            }

            public int getInt_products() {
                return int_products;
            }

            public void setInt_products(int int_products) {
                this.int_products = int_products;
            }
            /**
             * These fields are declared after the methods that use them, which Java allows because
             * fields are visible throughout the class body.
             */
            private int int_products;
            private int IsAttention;
            private Object Member_ID_admin;
        }

        /**
         * The fullest product record here. It holds every ProRecommendBean field plus 商品编号, 商品图片,
         * 品牌, 运费明细, 价格_type, product_guarantee and product_Attribute_Arr, and its price setters
         * take double.
         */
        public static class ProInfoBean {
            private int ID;
            private int int_type;
            private int 排序;
            private int Account_ID;
            private int 排序_平台;
            /**
             * An int kept apart from ID; neither accessor derives one from the other.
             */
            private int 商品编号;
            private String 商品名称;
            /**
             * 商品图片 and 商品主图 are separate Strings with their own accessors, so setting one leaves
             * the other null.
             */
            private String 商品图片;
            private String 商品主图;
            private String 产地;
            private String 品牌;
            private String 运费明细;
            private String 一句话描述;
            /**
             * Both prices are doubles with double setters, so fractional values survive the round
             * trip through these accessors.
             */
            private double 销售价;
            private double 市场价;
            private int int_sell;
            private int int_hist;
            /**
             * Free text; the class enforces no set of allowed values.
             */
            private String 价格_type;
            private String product_guarantee;
            /**
             * Held as one String that the class neither splits nor parses.
             */
            private String product_Attribute_Arr;

            public String get价格_type() {
                return 价格_type;
            }

            public void set价格_type(String 价格_type) {
                this.价格_type = 价格_type;
            }

            public String getProduct_Attribute_Arr() {
                return product_Attribute_Arr;
            }

            public void setProduct_Attribute_Arr(String product_Attribute_Arr) {
                this.product_Attribute_Arr = product_Attribute_Arr;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getInt_type() {
                return int_type;
            }

            public void setInt_type(int int_type) {
                this.int_type = int_type;
            }

            public int get排序() {
                return 排序;
            }

            public void set排序(int 排序) {
                this.排序 = 排序;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int get排序_平台() {
                return 排序_平台;
            }

            public void set排序_平台(int 排序_平台) {
                this.排序_平台 = 排序_平台;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品图片() {
                return 商品图片;
            }

            public void set商品图片(String 商品图片) {
                this.商品图片 = 商品图片;
            }

            public String get产地() {
                return 产地;
            }

            public void set产地(String 产地) {
                this.产地 = 产地;
            }

            public String get品牌() {
                return 品牌;
            }

            public void set品牌(String 品牌) {
                this.品牌 = 品牌;
            }

            public int get商品编号() {
                return 商品编号;
            }

            public void set商品编号(int 商品编号) {
                this.商品编号 = 商品编号;
            }

            public String get运费明细() {
                return 运费明细;
            }

            public void set运费明细(String 运费明细) {
                this.运费明细 = 运费明细;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String 一句话描述) {
                this.一句话描述 = 一句话描述;
            }

            public double get销售价() {
                return 销售价;
            }

            /**
             * Takes a double, so set销售价(19.9) stores 19.9 as given, whereas ProRecommendBean's
             * setter of the same name accepts only int.
             */
            public void set销售价(double 销售价) {
                this.销售价 = 销售价;
            }

            public double get市场价() {
                return 市场价;
            }

            public void set市场价(double 市场价) {
                this.市场价 = 市场价;
            }

            public int getInt_sell() {
                return int_sell;
            }

            public void setInt_sell(int int_sell) {
                this.int_sell = int_sell;
            }

            public int getInt_hist() {
                return int_hist;
            }

            public void setInt_hist(int int_hist) {
                this.int_hist = int_hist;
            }

            public String getProduct_guarantee() {
                return product_guarantee;
            }

            public void setProduct_guarantee(String product_guarantee) {
                this.product_guarantee = product_guarantee;
            }
        }

        /**
         * Its id field is lower-case, so the accessors are getId and setId, while the other beans
         * that carry an identifier use ID with getID and setID.
         */
        public static class ProServiceBean {
            private int id;
            private String Class_Name;
            private String Class_Remark;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_Name() {
                return Class_Name;
            }

            public void setClass_Name(String Class_Name) {
                this.Class_Name = Class_Name;
            }

            public String getClass_Remark() {
                return Class_Remark;
            }

            public void setClass_Remark(String Class_Remark) {
                this.Class_Remark = Class_Remark;
            }
        }

        /**
         * Just a Name and Remark pair of Strings, both null until set.
         */
        public static class ProParameterBean {
            private String Name;
            private String Remark;

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getName() {
                return Name;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getRemark() {
                return Remark;
            }
        }

        /**
         * Each element has its own SN, RecordCount and PageCount ints, which the class never
         * checks against each other or against the size of the list holding it. SN is just another
         * stored int; the class does not number elements itself.
         */
        public static class ProductCommentBean {
            private int ID;
            private int Member_ID;
            private int Member_ID_Parent;
            /**
             * An int that the class never compares with any ProInfoBean ID.
             */
            private int Product_ID;
            /**
             * Held as one String that this class never splits or parses.
             */
            private String product_Attribute_Model_Value;
            private String ContentEvaluation;
            private String Image;
            /**
             * Declared double although setScore_product takes int, so when written through that
             * setter it only ever holds whole numbers.
             */
            private double Score_product;
            /**
             * Kept as text; no date parsing or format check happens here.
             */
            private String pubDate;
            /**
             * int_praise and int_reply are plain ints, 0 until set; nothing here updates them.
             */
            private int int_praise;
            private int int_reply;
            private String NickName;
            private String RealName;
            private String headimgurl;
            private String CommentReply;
            /**
             * Ints here, whereas GpCheckMCommentsBean.Data keeps SN, RecordCount and PageCount as
             * Strings.
             */
            private int SN;
            private int RecordCount;
            private int PageCount;

            public String getProduct_Attribute_Model_Value() {
                return product_Attribute_Model_Value;
            }

            public void setProduct_Attribute_Model_Value(String product_Attribute_Model_Value) {
                this.product_Attribute_Model_Value = product_Attribute_Model_Value;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getProduct_ID() {
                return Product_ID;
            }

            public void setProduct_ID(int Product_ID) {
                this.Product_ID = Product_ID;
            }

            public String getContentEvaluation() {
                return ContentEvaluation;
            }

            public void setContentEvaluation(String ContentEvaluation) {
                this.ContentEvaluation = ContentEvaluation;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public double getScore_product() {
                return Score_product;
            }

            /**
             * The int argument widens: setScore_product(5) makes getScore_product return 5.0.
             */
            public void setScore_product(int Score_product) {
                this.Score_product = Score_product;
            }

            public int getInt_praise() {
                return int_praise;
            }

            public void setInt_praise(int int_praise) {
                this.int_praise = int_praise;
            }

            public int getInt_reply() {
                return int_reply;
            }

            public void setInt_reply(int int_reply) {
                this.int_reply = int_reply;
            }

            public String getPubDate() {
                return pubDate;
            }

            public void setPubDate(String pubDate) {
                this.pubDate = pubDate;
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

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getCommentReply() {
                return CommentReply;
            }

            public void setCommentReply(String CommentReply) {
                this.CommentReply = CommentReply;
            }

            public int getSN() {
                return SN;
            }

            public void setSN(int SN) {
                this.SN = SN;
            }

            public int getRecordCount() {
                return RecordCount;
            }

            public void setRecordCount(int RecordCount) {
                this.RecordCount = RecordCount;
            }

            public int getPageCount() {
                return PageCount;
            }

            public void setPageCount(int PageCount) {
                this.PageCount = PageCount;
            }
        }

        /**
         * Its field is spelled Nickname, so the accessors are getNickname and setNickname, not the
         * getNickName of ShopInfoBean and ProductCommentBean. Its fields are all independent and
         * default to null or 0.
         */
        public static class PerListBean {
            /**
             * Like ShopInfoBean, it pairs Member_ID with Member_ID_Parent as plain ints, with no
             * check linking them.
             */
            private int Member_ID;
            private String Nickname;
            private String RealName;
            /**
             * mobile and Tel are separate Strings; neither setter fills or checks the other.
             */
            private String mobile;
            private String headimgurl;
            private int Member_ID_Parent;
            private String Tel;

            public void setMember_ID(int Member_ID) {
                this.Member_ID = Member_ID;
            }

            public int getMember_ID() {
                return Member_ID;
            }

            public void setNickname(String Nickname) {
                this.Nickname = Nickname;
            }

            public String getNickname() {
                return Nickname;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getRealName() {
                return RealName;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMobile() {
                return mobile;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setMember_ID_Parent(int Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public String getTel() {
                return Tel;
            }
        }
    }
}
