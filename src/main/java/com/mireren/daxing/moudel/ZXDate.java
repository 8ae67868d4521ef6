/*
 * Carries a response made of an error code string and a list of DataBean records, and lets each
 * record choose its own list layout type. DataBean keeps every value as a String, counts and flags
 * included, so nothing is parsed or checked when a setter runs. Its getItemType reads only PicUrl
 * and bit_show_pic and maps them to one of the four int constants declared on the outer class.
 * Both classes implement Serializable, so a ZXDate and its records can go through Java
 * serialization as long as the list object held in data is serializable too.
 */
package com.mireren.daxing.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ZXDate implements Serializable {

    /**
     * Result of getItemType when PicUrl is null or the empty string. The four constants hold the
     * distinct values 0 to 3, so each can serve as a separate item type.
     */
    public static final int TYPE1 = 0;
    /**
     * Default result of getItemType. It is returned whenever none of the branches there assigns a
     * different value.
     */
    public static final int TYPE2 = 1;
    /**
     * Returned by getItemType when PicUrl splits into 3 or 4 pieces and bit_show_pic is not
     * exactly "True".
     */
    public static final int TYPE3 = 2;

    /**
     * Returned by getItemType only when PicUrl splits into exactly one piece and bit_show_pic is
     * exactly "False".
     */
    public static final int TYPE11 = 3;

    /**
     * Stored as received. Nothing in this class compares or parses it.
     */
    private String errorCode;

    /**
     * Null until setData is called. getData hands back this same list reference, so changes made
     * through it change this object.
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
     * Static nested, so a DataBean can be created without any ZXDate instance. Implementing
     * MultiItemEntity obliges it to supply getItemType, which is its only method with logic; every
     * other member is a plain accessor or toString.
     */
    public static class DataBean implements MultiItemEntity, Serializable {
        private String ID;
        private String Account_ID;
        private String user_Group_ID;
        private String Member_ID;
        private String Channel_one;
        private String Channel_two;
        private String Title;
        private String PicUrl;
        private String PicArr;
        /**
         * Kept as a String and never read by getItemType, which counts the pieces of PicUrl
         * instead, so the two values can disagree.
         */
        private String pic_count;
        /**
         * This and the other int_ fields are Strings despite the prefix. A caller that needs a
         * number must parse them and handle null or non-numeric text.
         */
        private String int_hist;
        private String int_Praise;
        private String int_Share;
        private String int_Comments;
        private String url;
        private String Url_app;
        private String introduction;
        private String int_type;
        private String vodUrl;
        private String vod_ID;
        private String vod_Resoures;
        private String otherParameter;
        /**
         * getItemType compares this case-sensitively against "True" and "False". Null, "true" or
         * any other text matches neither.
         */
        private String bit_show_pic;

        private String bit_state;

        private String Lable;
        private String bit_Top;
        private String pubDate;
        private String headimgurl;
        private String Name;
        private String SN;
        /**
         * RecordCount and PageCount arrive as Strings, like every other DataBean field.
         */
        private String RecordCount;
        private String PageCount;

        private String Live_ID;//类型为直播的直播ID
        private String IsLive;//类型为直播的直播状态
        private String shareurl;


        /**
         * Prints 32 fields in declaration order. Live_ID, IsLive, shareurl and int_Favorite are
         * not included. A null field prints inside the quotes as the text null, for example
         * ID='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ID='" + ID + '\'' +
                    ", Account_ID='" + Account_ID + '\'' +
                    ", user_Group_ID='" + user_Group_ID + '\'' +
                    ", Member_ID='" + Member_ID + '\'' +
                    ", Channel_one='" + Channel_one + '\'' +
                    ", Channel_two='" + Channel_two + '\'' +
                    ", Title='" + Title + '\'' +
                    ", PicUrl='" + PicUrl + '\'' +
                    ", PicArr='" + PicArr + '\'' +
                    ", pic_count='" + pic_count + '\'' +
                    ", int_hist='" + int_hist + '\'' +
                    ", int_Praise='" + int_Praise + '\'' +
                    ", int_Share='" + int_Share + '\'' +
                    ", int_Comments='" + int_Comments + '\'' +
                    ", url='" + url + '\'' +
                    ", Url_app='" + Url_app + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", int_type='" + int_type + '\'' +
                    ", vodUrl='" + vodUrl + '\'' +
                    ", vod_ID='" + vod_ID + '\'' +
                    ", vod_Resoures='" + vod_Resoures + '\'' +
                    ", otherParameter='" + otherParameter + '\'' +
                    ", bit_show_pic='" + bit_show_pic + '\'' +
                    ", bit_state='" + bit_state + '\'' +
                    ", Lable='" + Lable + '\'' +
                    ", bit_Top='" + bit_Top + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", headimgurl='" + headimgurl + '\'' +
                    ", Name='" + Name + '\'' +
                    ", SN='" + SN + '\'' +
                    ", RecordCount='" + RecordCount + '\'' +
                    ", PageCount='" + PageCount + '\'' +
                    '}';
        }

        public String getLive_ID() {
            return Live_ID;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment still targets
         * the field without a this prefix.
         */
        public void setLive_ID(String live_ID) {
            Live_ID = live_ID;
        }

        public String getIntroduction() {
            return introduction;
        }

        /**
         * The parameter and the field differ only in case, as in setLive_ID.
         */
        public void setIsLive(String isLive) {
            IsLive = isLive;
        }

        public String getIsLive() {
            return IsLive;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getBit_state() {
            return bit_state;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(String bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getChannel_one() {
            return Channel_one;
        }

        public void setChannel_one(String Channel_one) {
            this.Channel_one = Channel_one;
        }

        public String getChannel_two() {
            return Channel_two;
        }

        public void setChannel_two(String Channel_two) {
            this.Channel_two = Channel_two;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPic_count() {
            return pic_count;
        }

        public void setPic_count(String pic_count) {
            this.pic_count = pic_count;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(String int_Share) {
            this.int_Share = int_Share;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        /**
         * Reads int_Favorite, which is declared further down. Java allows an instance field to be
         * used inside a method body before its declaration.
         */
        public String getInt_Favorite() {
            return int_Favorite;
        }

        public void setInt_Favorite(String int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        /**
         * Left out of toString, unlike the other int_ fields.
         */
        private String int_Favorite;

        public String getLable() {
            return Lable;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        public String getBit_Top() {
            return bit_Top;
        }

        public void setBit_Top(String bit_Top) {
            this.bit_Top = bit_Top;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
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

        public String getUrl_app() {
            return Url_app;
        }

        /**
         * The parameter and the field differ only in case, as in setLive_ID.
         */
        public void setUrl_app(String url_app) {
            Url_app = url_app;
        }

        /**
         * int_type is a String in this class, so any numeric comparison has to parse it first.
         */
        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVod_ID() {
            return vod_ID;
        }

        public void setVod_ID(String vod_ID) {
            this.vod_ID = vod_ID;
        }

        public String getVod_Resoures() {
            return vod_Resoures;
        }

        public void setVod_Resoures(String vod_Resoures) {
            this.vod_Resoures = vod_Resoures;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        // 按图片数量和是否显示图片决定条目布局类型
        @Override
        public int getItemType() {
            // Starts at TYPE2. Every path that sets nothing below therefore yields TYPE2.
            int type = ZXDate.TYPE2;
            String pic = getPicUrl() == null ? "" : getPicUrl();
            // The split runs before the empty check, so a null PicUrl is read as empty. A regex split
            // drops trailing empty pieces. For example, "a|b|" gives 2 parts and "|" gives 0.
            String[] split = pic.split("\\|");
            // This check is needed because "".split returns one empty piece, not zero. Without it,
            // an empty PicUrl would reach the length == 1 branch as if it held one picture.
            if (pic.equals("")) {
                type = ZXDate.TYPE1;
            } else {
                // When bit_show_pic is "True", no branch assigns, and the item keeps TYPE2
                // whatever the picture count. When it is not "True", a count of 0, 2, or 5 or more
                // also falls through to TYPE2.
                if (split.length <= 0 || !"True".equals(getBit_show_pic())) {
                    // Example: PicUrl "a" gives one piece. With bit_show_pic "False" the item is
                    // TYPE11 (3); with null or "x" it is TYPE2 (1).
                    if (split.length == 1) {
                        if ("False".equals(getBit_show_pic()))
                            type = ZXDate.TYPE11;
                        else {
                            // This repeats the starting value, so it changes nothing, but it makes
                            // the one-piece case that is not "False" explicit.
                            type = ZXDate.TYPE2;
                        }

                    } else if (split.length == 3) {
                        // Example: "a|b|c" splits into 3 pieces and, with bit_show_pic "False",
                        // yields TYPE3 (2).
                        type = ZXDate.TYPE3;
                    } else if (split.length == 4) {
                        // Four pieces, as in "a|b|c|d", get the same type as three.
                        type = ZXDate.TYPE3;
                    }
                }

            }
            // The result depends only on PicUrl and bit_show_pic, so changing any other field
            // never changes the item type.
            return type;
        }
    }

}
