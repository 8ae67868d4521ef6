/*
 * Carries a detail response: an error code string and a list of Data records. Unlike the
 * String-only records in ZXDate, Data types its counts and state values as int and its flags as
 * boolean, so unset ones read as 0 or false. getPubDate is the only accessor that changes what it
 * returns, turning hyphens into slashes on each read. Data is a non-static inner class, so every
 * record holds a reference to the ZXDetail that created it.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ZXDetail {

    /**
     * Stored as received, with no check or parsing.
     */
    private String errorCode;

    /**
     * Null until setData runs. getData returns this same list, not a copy.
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
     * As an inner class, a Data can only be built through an enclosing instance, for example
     * detail.new Data(). Its own fields and accessors never touch that instance.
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
         * Primitive int, so a record where it was never set reads 0, the same as a real count of
         * zero.
         */
        private int pic_count;
        private int int_hist;
        private int int_Praise;
        private int int_Share;
        private int int_Comments;
        /**
         * Defaults to false. Its getter uses the get prefix rather than is.
         */
        private boolean bit_show_pic;
        /**
         * int_type is an int here, while ZXDate keeps the same-named value as a String.
         */
        private int int_type;
        private String url;
        /**
         * Stored with any hyphens intact. Only getPubDate rewrites them.
         */
        private String pubDate;
        /**
         * Neither this nor pubDate_AD_last is rewritten by its getter, unlike pubDate.
         */
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String headimgurl;
        private boolean bit_Top;
        /**
         * IsAttention, IsPraise, IsAttentionMember and IsVote are ints that read 0 when never set.
         */
        private int IsAttention;
        private int IsPraise;
        private String Name;
        private String eid;
        private String introduction;
        private String vodUrl;
        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;

        /**
         * Held as text, with no check against vote_type.
         */
        private String voteitem_id;

        /**
         * Typed int here, whereas ZXInfo stores vote_type as a String.
         */
        private int vote_type;
        private int IsAttentionMember;
        private int IsVote;//投票
        private String Description;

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

        public void setVote_type(int vote_type) {
            this.vote_type = vote_type;
        }

        public int getVote_type() {
            return vote_type;
        }

        public void setBit_show_pic(boolean bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        /**
         * Returns the primitive directly, so it never yields null.
         */
        public boolean getBit_show_pic() {
            return bit_show_pic;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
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
         * Declared after the accessors that use it, which Java allows for fields.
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

        /**
         * Declared between methods, next to its own accessors. Its position has no effect on
         * behaviour.
         */
        private String Lable;
        public void setLable(String Lable) {
            this.Lable = Lable;
        }
        public String getLable() {
            return Lable;
        }

        public void setBit_Top(boolean bit_Top) {
            this.bit_Top = bit_Top;
        }

        /**
         * Returns false when bit_Top was never set.
         */
        public boolean getBit_Top() {
            return bit_Top;
        }

        /**
         * Keeps the raw value. The hyphen rewrite happens in getPubDate on every read, so the
         * stored field and the getter's result can differ.
         */
        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        /**
         * Replaces every hyphen with a slash, for example "x-y-z" becomes "x/y/z". If pubDate was
         * never set, calling replace on null throws NullPointerException.
         */
        public String getPubDate() {
            return pubDate.replace("-", "/");
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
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

        public void setIsVote(int IsVote) {
            this.IsVote = IsVote;
        }

        public int getIsVote() {
            return IsVote;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        /**
         * Returned exactly as stored, hyphens included.
         */
        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        /**
         * Returned exactly as stored, like pubDate_AD_begin.
         */
        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setVoteitem_id(String voteitem_id) {
            this.voteitem_id = voteitem_id;
        }

        /**
         * Null until setVoteitem_id is called.
         */
        public String getVoteitem_id() {
            return voteitem_id;
        }
    }
}
