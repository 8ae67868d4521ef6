/*
 * Holds a comment-list response: a text error code and a list of entries. Each entry is one
 * comment with its author's display name and avatar. Both classes implement Serializable, so the
 * whole response can pass through Java serialization. Every entry value is a String that stays
 * null until set, and the accessors only store and return values.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * 评论查看moudel
 */
public class Comments implements Serializable {

    private String errorCode;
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

    public static class DataBean implements Serializable {

        private String ID;
        private String Articel_ID;
        private String Member_ID;
        private String CommentsContent;
        /**
         * A second comment id kept apart from ID. The bean stores it as given and does not link
         * entries to each other.
         */
        private String Article_Comments_ID;
        private String pubDate;
        /**
         * Counts such as int_Praise and replyCount are text. Parse them after a null check before
         * comparing or adding.
         */
        private String int_Praise;
        private String bit_del;
        private String replyCount;
        private String RealName;
        private String headimgurl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getArticel_ID() {
            return Articel_ID;
        }

        public void setArticel_ID(String Articel_ID) {
            this.Articel_ID = Articel_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getArticle_Comments_ID() {
            return Article_Comments_ID;
        }

        public void setArticle_Comments_ID(String Article_Comments_ID) {
            this.Article_Comments_ID = Article_Comments_ID;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getBit_del() {
            return bit_del;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getRealName() {
            return RealName;
        }

        /**
         * Assigns without this because the parameter's lowercase r makes it a different name from
         * the field. Giving both the same name would make the assignment a no-op.
         */
        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
