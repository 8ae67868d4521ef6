/*
 * Carries a response with the same outer shape as ZXDetail: an error code string and a list of
 * Data records with plain accessors and no other logic. Its records add Address with two double
 * coordinates, PicArr_Text, Costs, IsLive as a String and a bit_create_group flag, and they type
 * vote_type as a String. Primitive fields read 0, 0.0 or false when unset, and getPubDate returns
 * the stored text unchanged. As in ZXDetail, Data is a non-static inner class, so each record is
 * tied to an enclosing ZXInfo.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ZXInfo {

    /**
     * Kept as received, with nothing here validating it.
     */
    private String errorCode;

    /**
     * Null until setData is called. The getter returns the field itself, so edits to the list show
     * up in this object.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Creating a record needs an enclosing instance, as in info.new Data(). Nothing in the record
     * reads that instance.
     */
    public class Data {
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
         * Held alongside PicArr, with no rule here linking the two.
         */
        private String PicArr_Text;
        /**
         * An int that reads 0 when unset. Nothing here checks it against PicUrl or PicArr.
         */
        private int pic_count;
        private int int_hist;
        private int int_Praise;
        private int int_Share;
        private int int_Comments;
        /**
         * Primitive boolean, false when unset. bit_Top below behaves the same way.
         */
        private boolean bit_show_pic;
        private int int_type;
        private String url;
        private String pubDate;
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String headimgurl;
        private boolean bit_Top;
        /**
         * Costs is kept as text, so no numeric parsing or range check happens here.
         */
        private String Costs;
        /**
         * IsLive is a String and can be null, while IsAttention and IsPraise below are ints that
         * default to 0.
         */
        private String IsLive;
        private int IsAttention;
        private int IsPraise;
        private String Name;
        private String Lable;
        private String Description;

        private String vodUrl;
        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;

        private String Address;
        /**
         * Address_X and Address_Y default to 0.0, so a record with no coordinates set reads as the
         * point 0.0, 0.0.
         */
        private double Address_X;
        private double Address_Y;
        private int IsAttentionMember;
        /**
         * A String here, whereas ZXDetail holds vote_type as an int.
         */
        private String vote_type;
        /**
         * false unless setBit_create_group is called with true.
         */
        private boolean bit_create_group;

        private String eid;
        private String introduction;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getDescription() {
            return Description;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getEid() {
            return eid;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setChannel_one(String Channel_one) {
            this.Channel_one = Channel_one;
        }

        public String getChannel_one() {
            return Channel_one;
        }

        public void setChannel_two(String Channel_two) {
            this.Channel_two = Channel_two;
        }

        public String getChannel_two() {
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

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr_Text(String PicArr_Text) {
            this.PicArr_Text = PicArr_Text;
        }

        public String getPicArr_Text() {
            return PicArr_Text;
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

        public void setInt_Favorite(int int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        public int getInt_Favorite() {
            return int_Favorite;
        }

        /**
         * Declared after its accessors, which Java permits for instance fields.
         */
        private int int_Favorite;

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

        /**
         * Returns the raw value with hyphens kept, and null if never set, unlike ZXDetail's
         * getPubDate, which rewrites hyphens.
         */
        public String getPubDate() {
            return pubDate;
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

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsPraise(int IsPraise) {
            this.IsPraise = IsPraise;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsAttentionMember(int IsAttentionMember) {
            this.IsAttentionMember = IsAttentionMember;
        }

        public int getIsAttentionMember() {
            return IsAttentionMember;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress_X(double Address_X) {
            this.Address_X = Address_X;
        }

        /**
         * Returns a primitive double, so it never gives null. 0.0 also stands for "not set".
         */
        public double getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(double Address_Y) {
            this.Address_Y = Address_Y;
        }

        public double getAddress_Y() {
            return Address_Y;
        }


        /**
         * Accepts any text, including null. Nothing checks it.
         */
        public void setVote_type(String vote_type) {
            this.vote_type = vote_type;
        }

        public String getVote_type() {
            return vote_type;
        }

        public void setCosts(String Costs) {
            this.Costs = Costs;
        }

        public String getCosts() {
            return Costs;
        }

        public void setBit_create_group(boolean bit_create_group) {
            this.bit_create_group = bit_create_group;
        }

        /**
         * A boolean getter with the get prefix instead of is.
         */
        public boolean getBit_create_group() {
            return bit_create_group;
        }

        public void setIsLive(String IsLive) {
            this.IsLive = IsLive;
        }

        /**
         * Can return null, unlike the int flags in this record.
         */
        public String getIsLive() {
            return IsLive;
        }

    }
}
