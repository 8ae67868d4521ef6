/*
 * Holds a response made of an error-code string and a list of DataBean records. Each record
 * carries String ids and text, URL-like strings, int counters, boolean flags and int Is-style
 * values. Each getter and setter touches only its own field, with no validation, parsing or
 * copying. Unlike the Data records in the other beans, DataBean is a static nested class, so
 * records can be created on their own without an enclosing NetJumpBean.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class NetJumpBean {

    private String errorCode;
    /**
     * The list is kept and returned by reference, and it is null until setData is called.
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
     * Being static, DataBean is created as new NetJumpBean.DataBean() and holds no reference to an
     * outer bean.
     */
    public static class DataBean {

        /**
         * The id-like fields are all Strings here, so they are compared as text. For example,
         * "7".equals("07") is false even though the numbers are equal.
         */
        private String ID;
        private String Description;
        private String eid;
        private String Account_ID;
        private String user_Group_ID;
        private String Member_ID;
        private String Channel_one;
        private String Channel_two;
        private String Title;
        private String PicUrl;
        /**
         * vodUrl starts in lowercase while Vod_ID and Vod_Resoures are capitalised. Each has its
         * own accessor, and the names must be used exactly as written.
         */
        private String vodUrl;
        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;
        /**
         * A boolean field defaults to false when never set. Its getter follows the is-prefix form,
         * isBit_show_pic, instead of get.
         */
        private boolean bit_show_pic;
        /**
         * PicArr is a single String and pic_count is an int. No code here splits PicArr or checks
         * that pic_count matches its contents.
         */
        private String PicArr;
        private int pic_count;
        /**
         * These counters are plain ints that default to 0. They are stored exactly as given, so
         * negative values are kept too.
         */
        private int int_hist;
        private int int_Praise;
        private int int_Favorite;
        private int int_Share;
        private int int_Comments;
        /**
         * Lable is spelled as it stands, and its accessors getLable and setLable use the same
         * spelling.
         */
        private String Lable;
        /**
         * Like bit_show_pic, this flag defaults to false and is read through isBit_Top.
         */
        private boolean bit_Top;
        private String pubDate;
        private String headimgurl;
        private String Name;
        private String url;
        private String introduction;
        /**
         * The three Is-named fields are ints rather than booleans, so they are read with
         * getIsAttention and the like. Any int value, not just 0 or 1, is stored unchanged.
         */
        private int IsAttention;
        private int IsPraise;
        private int IsAttentionMember;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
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

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVod_ID() {
            return Vod_ID;
        }

        public void setVod_ID(String Vod_ID) {
            this.Vod_ID = Vod_ID;
        }

        public String getVod_Resoures() {
            return Vod_Resoures;
        }

        public void setVod_Resoures(String Vod_Resoures) {
            this.Vod_Resoures = Vod_Resoures;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public boolean isBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(boolean bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(int int_Praise) {
            this.int_Praise = int_Praise;
        }

        public int getInt_Favorite() {
            return int_Favorite;
        }

        public void setInt_Favorite(int int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        public int getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(int int_Share) {
            this.int_Share = int_Share;
        }

        public int getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(int int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getLable() {
            return Lable;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        public boolean isBit_Top() {
            return bit_Top;
        }

        public void setBit_Top(boolean bit_Top) {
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int IsPraise) {
            this.IsPraise = IsPraise;
        }

        public int getIsAttentionMember() {
            return IsAttentionMember;
        }

        public void setIsAttentionMember(int IsAttentionMember) {
            this.IsAttentionMember = IsAttentionMember;
        }
    }
}
