/*
 * Holds a response made of an error code and a list of Data records, and lets each record report
 * which of four layouts a multi-type list adapter should use. Data implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper. Multi-type adapters from that library call getItemType for each
 * item and match the result against view types such as the TYPE constants declared on the outer
 * class. Apart from getItemType, every member is a plain String field with a getter and setter.
 * The only logic is that layout choice, which reads just PicUrl and bit_show_pic.
 */
package com.mireren.daxing.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TailDetailsTabContentBean {
    /**
     * The four TYPE values, 0 to 3, are the only values getItemType returns, so they must stay
     * distinct for the layouts to be told apart.
     */
    public static final int TYPE1 = 0;

    public static final int TYPE2 = 1;

    public static final int TYPE3 = 2;

    /**
     * TYPE11 holds 3, the result for a single picture whose flag is exactly "False".
     */
    public static final int TYPE11 = 3;
    private List<TailDetailsTabContentBean.Data> data;
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<TailDetailsTabContentBean.Data> data) {
        this.data = data;
    }

    public List<TailDetailsTabContentBean.Data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data needs an enclosing TailDetailsTabContentBean, and it
     * uses the outer TYPE constants directly.
     */
    public class Data implements MultiItemEntity {
        private String int_Praise;
        private String ID;
        private String Title;
        private String PicUrl;
        /**
         * getItemType compares bit_show_pic with the exact texts "True" and "False", so other
         * spellings such as "true" count as neither. It must be non-null whenever PicUrl is
         * non-empty and splits into at least one part, because equals is called on it then.
         */
        private String bit_show_pic;
        private String int_hist;
        private String pubDate;
        private String int_type;
        private String Channel_two;
        private String IsLive;
        private String int_Comments;
        private String Member_ID;

        /**
         * eid, mid, Url, Url_app, int_OrderID and shareurl are plain Strings, and no method other
         * than their own getters reads them.
         */
        private String eid;
        private String mid;
        private String Url;
        private String Url_app;
        private String int_OrderID;
        private String shareurl;



        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setInt_OrderID(String int_OrderID) {
            this.int_OrderID = int_OrderID;
        }

        public String getInt_OrderID() {
            return int_OrderID;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getEid() {
            return eid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareurl() {
            return shareurl;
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

        private String int_PR;
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String Account_ID;
        private String user_Group_ID;
        private String Channel_one;
        /**
         * PicArr and pic_count are separate from PicUrl; getItemType counts pictures only from
         * PicUrl, so these two do not affect the layout.
         */
        private String PicArr;
        private String bit_command;
        private String pic_count;
        private String int_Share;

        public void setInt_PR(String int_PR) {
            this.int_PR = int_PR;
        }

        public String getInt_PR() {
            return int_PR;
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

        /**
         * PicUrl drives getItemType and must be non-null by the time the item type is asked for,
         * because split is called on it before any check.
         */
        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        private String vodUrl;

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;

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

        public void setBit_show_pic(String bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public String getBit_show_pic() {
            return bit_show_pic;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setBit_command(String bit_command) {
            this.bit_command = bit_command;
        }

        public String getBit_command() {
            return bit_command;
        }

        public void setPic_count(String pic_count) {
            this.pic_count = pic_count;
        }

        public String getPic_count() {
            return pic_count;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Share(String int_Share) {
            this.int_Share = int_Share;
        }

        public String getInt_Share() {
            return int_Share;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        public String getLable() {
            return Lable;
        }

        public void setBit_Top(String bit_Top) {
            this.bit_Top = bit_Top;
        }

        public String getBit_Top() {
            return bit_Top;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDatenew(String pubDatenew) {
            this.pubDatenew = pubDatenew;
        }

        public String getPubDatenew() {
            return pubDatenew;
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

        /**
         * Lable, bit_Top, pubDatenew, headimgurl and Name are declared after the setters that use
         * them. Java resolves fields anywhere in the class, so their position changes nothing.
         */
        private String Lable;
        private String bit_Top;

        private String pubDatenew;
        private String headimgurl;
        private String Name;

        public void setIsLive(String IsLive) {
            this.IsLive = IsLive;
        }

        public String getIsLive() {
            return IsLive;
        }

        private String SN;

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        private String RecordCount;
        private String PageCount;

        // Picks the list layout from the number of "|"-separated pictures and the show-picture flag.
        @Override
        public int getItemType() {
            // Starts at TYPE2, so any case not matched below falls back to it; for example, two
            // pictures with the flag "False" give 1.
            int type = TYPE2;
            String pic = getPicUrl();
            // Splits on a literal "|". String.split drops trailing empty parts, so "a.jpg" gives 1
            // part, "a|b|c" gives 3, and a string of only pipes such as "||" gives 0.
            String[] picarr = pic.split("\\|");
            // split returns one empty part for an empty PicUrl, so this test, not the part count,
            // is what selects TYPE1.
            if (pic.equals("")) {
                type = TYPE1;
            } else if (picarr.length <= 0 || !getBit_show_pic().equals("True")) {
                if (picarr.length == 1) {
                    // One picture yields TYPE11 only for the exact text "False". For example,
                    // "a.jpg" with "False" gives 3, while "a.jpg" with "yes" gives 1.
                    if (getBit_show_pic().equals("False")) {
                        type = TYPE11;
                    }
                } else if (picarr.length == 3) {
                    type = TYPE3;
                } else if (picarr.length == 4) {
                    type = TYPE3;
                }
            }

            // The result is always one of the four TYPE constants, since type is only ever
            // assigned from them.
            return type;
        }
    }
}
