/*
 * Holds one response listing content items: an error code string plus a list of rows, each row a
 * flat record of text, URLs, counters, flags and coordinates. Two fields carry Gson annotations,
 * and all the others have none. Under Gson's default naming, each JSON key for those other fields
 * must match the Java field name exactly, case included. There is no logic beyond getters and
 * setters and nothing is validated; the outer object and its rows share only the list reference
 * held in data.
 */
package com.mireren.daxing.moudel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetArticlInfo {

    /**
     * The annotation value equals the field name, so the key stays "errorCode" even if the Gson
     * instance is set up with a policy that renames fields. The code is kept as a String, so
     * callers compare it as text with equals, not ==.
     */
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * Stays null when the key is absent from the input, so callers must null-check it before
     * iterating; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * object's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so rows can be created on their own without an enclosing GetArticlInfo.
     */
    public static class DataBean {

        /**
         * The key is pinned to exactly "ID". Every other field relies on its declared name under
         * Gson's default naming, so renaming one (for example Title to title) would stop that
         * value being read.
         */
        @SerializedName("ID")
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
        private String vodUrl;
        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;
        /**
         * Primitive fields cannot be null: a missing key leaves false, 0 or 0.0, so an absent
         * value looks the same as a real false or zero.
         */
        private boolean bit_show_pic;
        private String PicArr;
        private String PicArr_Text;
        /**
         * pic_count and the int_ counters below hold at most 2147483647 each, and nothing here
         * keeps them non-negative.
         */
        private int pic_count;
        private int int_hist;
        private int int_Praise;
        private int int_Favorite;
        private int int_Share;
        private int int_Comments;
        private String Lable;
        private boolean bit_Top;
        private String pubDate;
        private String headimgurl;
        private String Name;
        private String url;
        private String introduction;
        /**
         * These Is fields are int, not boolean, so callers compare them against a number; with a
         * missing key each reads 0.
         */
        private int IsAttention;
        private int IsPraise;
        private int IsAttentionMember;
        private int int_type;
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String Address;
        /**
         * Coordinates are doubles, and when absent both read 0.0. That is also a valid coordinate,
         * so a row without a location cannot be told from one at 0.0, 0.0.
         */
        private double Address_X;
        private double Address_Y;
        private int vote_type;
        /**
         * Costs is a String, so any amount has to be parsed by the caller, and it stays null when
         * absent.
         */
        private String Costs;

        public String getCosts() {
            return Costs;
        }

        /**
         * No this. is needed because the parameter costs and the field Costs differ in case, and
         * Java names are case-sensitive.
         */
        public void setCosts(String costs) {
            Costs = costs;
        }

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

        /**
         * Boolean getters use the is prefix that the JavaBeans convention expects for boolean
         * properties, so the property name here is bit_show_pic.
         */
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

        public String getPicArr_Text() {
            return PicArr_Text;
        }

        public void setPicArr_Text(String PicArr_Text) {
            this.PicArr_Text = PicArr_Text;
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

        /**
         * pubDate and the two AD dates are returned as raw strings; this class does no date
         * parsing or format check.
         */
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

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(double Address_X) {
            this.Address_X = Address_X;
        }

        public double getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(double Address_Y) {
            this.Address_Y = Address_Y;
        }

        public int getVote_type() {
            return vote_type;
        }

        public void setVote_type(int vote_type) {
            this.vote_type = vote_type;
        }
    }
}
