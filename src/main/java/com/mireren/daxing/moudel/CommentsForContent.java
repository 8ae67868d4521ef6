/*
 * Holds a parsed comment-list response: an error code string and a list of top-level comments,
 * each of which can carry its own list of replies. A Data object is built through its
 * twelve-argument constructor or field by field through setters. Replies are attached afterwards
 * with setCommentReply. Every scalar field is a String, including counts, flags and coordinates,
 * so callers must parse numbers themselves. The outer class and both nested classes declare
 * Serializable, so a response with its replies can be written with Java serialization as one
 * object graph.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentsForContent implements Serializable {

    /**
     * Response status kept as text; nothing in this class interprets its value.
     */
    private String errorCode;
    /**
     * Top-level comments; null until setData is called or a parser fills the field.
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
     * One top-level comment. SN, RecordCount and PageCount sit on every item rather than once on
     * the wrapper, so any row can be read for them.
     */
    public static class Data implements Serializable {

        private String Account_ID;
        private String user_Group_ID;
        private String ID;
        private String Member_ID_Parent;
        private String Member_ID;
        private String CommentsContent;
        private String Article_Comments_ID;
        /**
         * Held as text like every other scalar here, so a praise count of 3 arrives as "3" and
         * must be parsed before any arithmetic.
         */
        private String int_Praise;
        /**
         * Kept as a String; nothing in this class turns it into a boolean.
         */
        private String bit_del;
        /**
         * Longitude and Latitude are text, so no numeric or range check happens on them here.
         */
        private String Longitude;
        private String Latitude;
        private String MachineVersion;
        private String pubDate;
        private String replyCount;
        private String RealName;
        private String headimgurl;
        private String SN;
        private String RecordCount;
        private String PageCount;
        /**
         * This field is declared as ArrayList rather than List, so setCommentReply only accepts an
         * ArrayList. The constructor never sets it, so it stays null until setCommentReply runs.
         */
        private ArrayList<CommentReply> CommentReply;

        /**
         * Fills twelve of the twenty fields. bit_del, Longitude, Latitude, MachineVersion, SN,
         * RecordCount, PageCount and CommentReply keep their default null until their setters are
         * called.
         */
        public Data(String account_ID, String user_Group_ID, String ID, String member_ID_Parent, String member_ID, String commentsContent, String article_Comments_ID, String int_Praise, String pubDate,
                    String replyCount, String realName, String headimgurl) {
            this.Account_ID = account_ID;
            this.user_Group_ID = user_Group_ID;
            this.ID = ID;
            this.Member_ID_Parent = member_ID_Parent;
            this.Member_ID = member_ID;
            this.CommentsContent = commentsContent;
            this.Article_Comments_ID = article_Comments_ID;
            this.int_Praise = int_Praise;
            this.pubDate = pubDate;
            this.replyCount = replyCount;
            this.RealName = realName;
            this.headimgurl = headimgurl;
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

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setArticle_Comments_ID(String Article_Comments_ID) {
            this.Article_Comments_ID = Article_Comments_ID;
        }

        public String getArticle_Comments_ID() {
            return Article_Comments_ID;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getBit_del() {
            return bit_del;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setMachineVersion(String MachineVersion) {
            this.MachineVersion = MachineVersion;
        }

        public String getMachineVersion() {
            return MachineVersion;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }


        /**
         * Stores the caller's list itself without copying it, so later changes the caller makes to
         * that list show up in this comment.
         */
        public void setCommentReply(ArrayList<CommentReply> CommentReply) {
            this.CommentReply = CommentReply;
        }

        /**
         * Returns the stored list directly, or null if none was set; changes made through the
         * returned list alter this object.
         */
        public ArrayList<CommentReply> getCommentReply() {
            return CommentReply;
        }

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
    }

    /**
     * One reply under a top-level comment. It repeats most of Data's fields and adds NickName and
     * Mobile, but its CommentReply field is a plain String, so replies do not nest further in this
     * model.
     */
    public static class CommentReply implements Serializable {

        private String ID;
        private String Member_ID_Parent;
        private String Member_ID;
        private String CommentsContent;
        private String Article_Comments_ID;
        private String int_Praise;
        private String bit_del;
        private String Longitude;
        private String Latitude;
        private String MachineVersion;
        private String pubDate;
        private String replyCount;
        private String RealName;
        private String NickName;
        private String Mobile;
        private String headimgurl;
        /**
         * A single String here, unlike the list of the same name on Data.
         */
        private String CommentReply;
        private String SN;
        private String RecordCount;
        private String PageCount;

        /**
         * Sets six fields: ID, both member IDs, the content, the article comment ID, and NickName,
         * which takes the realName argument. Every other field, RealName included, stays null
         * until its setter runs.
         */
        public CommentReply(String ID, String member_ID_Parent, String member_ID, String commentsContent, String article_Comments_ID, String realName) {
            this.ID = ID;
            this.Member_ID_Parent = member_ID_Parent;
            this.Member_ID = member_ID;
            this.CommentsContent = commentsContent;
            this.Article_Comments_ID = article_Comments_ID;
            this.NickName = realName;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setArticle_Comments_ID(String Article_Comments_ID) {
            this.Article_Comments_ID = Article_Comments_ID;
        }

        public String getArticle_Comments_ID() {
            return Article_Comments_ID;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getBit_del() {
            return bit_del;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setMachineVersion(String MachineVersion) {
            this.MachineVersion = MachineVersion;
        }

        public String getMachineVersion() {
            return MachineVersion;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setCommentReply(String CommentReply) {
            this.CommentReply = CommentReply;
        }

        public String getCommentReply() {
            return CommentReply;
        }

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
    }
}
