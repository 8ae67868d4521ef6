/*
 * Models a response of an error code plus a list of rows, each row holding its own list of replies
 * and list of praises. Data is an inner class tied to an outer bean, while Praises and
 * CommentReply are static and built through constructors that set some of their fields. Every
 * scalar is a String with no parsing or checking, so callers convert numbers, flags and
 * coordinates themselves and handle null for anything unset. All four types are Serializable with
 * no declared serialVersionUID, so the JVM derives one from each class's shape, and field changes
 * stop earlier serialized forms from loading.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields start as null and nothing here replaces them with defaults, so a reader must
 * null-check getData() before iterating and getErrorCode() before calling methods on its result.
 */
public class TailShopCommentsBean implements Serializable {

    /**
     * Kept as a String, so checks against it need equals on the exact text; == compares references
     * and can fail for equal values built at runtime.
     */
    private String errorCode;

    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData(); null is accepted and makes getData() return null.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * This is a non-static inner class, so every Data instance holds a hidden reference to the
     * TailShopCommentsBean that created it. It cannot be created without an outer instance. That
     * outer object also implements Serializable, so it is written out together with each row.
     */
    public class Data implements Serializable{
        private String ID;
        private String Member_ID_Parent;
        private String Member_ID;
        private String CommentsContent;
        private String Article_Comments_ID;
        private String user_Group_ID;
        private String Account_ID_admin;
        private String Account_ID;
        /**
         * Despite the int_ prefix this is a String; Integer.parseInt on it throws
         * NumberFormatException for null, empty text or text like "3.0", so any conversion needs a
         * guard.
         */
        private String int_Praise;
        /**
         * The same String handling as int_Praise applies; nothing in the bean checks that the text
         * is numeric.
         */
        private String int_Score;
        private String Image;
        /**
         * A String rather than a boolean, so tests must compare the stored text exactly; calling
         * equals on a null field throws NullPointerException, so put the literal on the left of
         * the comparison.
         */
        private String bit_del;
        /**
         * Longitude and Latitude are Strings; Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on other non-numeric text, so both must be checked before
         * numeric use.
         */
        private String Longitude;
        private String Latitude;
        private String MachineVersion;
        private String pubDate;
        private String replyCount;
        private String RealName;
        private String headimgurl;
        /**
         * SN, RecordCount and PageCount sit on each row instead of the outer bean, so every row
         * carries its own copy and nothing here keeps the copies equal.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

        /**
         * Elements are the static CommentReply class, whose own CommentReply and Praises fields
         * are plain Strings, so typed nesting reaches only one level below a row. The field shares
         * its name with the type, and Java tells them apart by context: in a type position such as
         * this generic argument it names the class, and in an expression it names this field.
         */
        private List<CommentReply> CommentReply;

        /**
         * Shares its name with its element type in the same way; the list starts null, so a row
         * whose praises were never set returns null from getPraises(), not an empty list.
         */
        private List<Praises> Praises;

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

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID_admin(String Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public String getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Score(String int_Score) {
            this.int_Score = int_Score;
        }

        public String getInt_Score() {
            return int_Score;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getImage() {
            return Image;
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
         * Stores the list reference without copying; the row and the caller then share one list,
         * so edits on either side are seen by both.
         */
        public void setCommentReply(List<CommentReply> CommentReply) {
            this.CommentReply = CommentReply;
        }

        public List<CommentReply> getCommentReply() {
            return CommentReply;
        }

        public void setPraises(List<Praises> Praises) {
            this.Praises = Praises;
        }

        /**
         * Returns the live list, so adding or removing through the result changes this row.
         */
        public List<Praises> getPraises() {
            return Praises;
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
     * Static, so it needs no outer instance. It has no no-argument constructor; code builds one
     * only through the two-value constructor, and the setters can then replace either value.
     */
    public static class Praises implements Serializable{
        private String Member_ID;
        private String RealName;

        /**
         * Parameters differ from the fields only in letter case, which is why assignment without
         * this reaches the fields; a parameter named Member_ID would shadow the field and turn the
         * first line into a self-assignment, leaving the field null.
         */
        public Praises(String member_ID, String realName) {
            Member_ID = member_ID;
            RealName = realName;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }
    }

    /**
     * Static nested type with Data's scalar fields plus NickName and Mobile; the only constructor
     * takes seven values, and every other field stays null until its setter is called.
     */
    public static class CommentReply implements Serializable{
        private String ID;
        private String Member_ID_Parent;
        private String Member_ID;
        private String CommentsContent;
        private String Article_Comments_ID;
        private String user_Group_ID;
        private String Account_ID_admin;
        private String Account_ID;
        private String int_Praise;
        private String int_Score;
        private String Image;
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
         * CommentReply and Praises are Strings here, unlike the lists of the same names in Data,
         * so a reply holds no typed reply or praise elements of its own.
         */
        private String CommentReply;
        private String Praises;
        private String SN;
        private String RecordCount;
        private String PageCount;

        /**
         * All seven parameters are Strings, taken in the order ID, parent member, member, content,
         * article comment, real name, nick name; swapping two still compiles and silently stores
         * values under the wrong field, e.g. passing the member ID before the parent ID puts it in
         * Member_ID_Parent.
         */
        public CommentReply(String ID,String mUserParentId,String mUserId,String commentsContent,String articleComentsId,String realName,String nickName) {
            this.ID = ID;
            Member_ID_Parent = mUserParentId;
            Member_ID = mUserId;
            CommentsContent=commentsContent;
             Article_Comments_ID=articleComentsId;
             RealName= realName;
             NickName=nickName;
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

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID_admin(String Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public String getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Score(String int_Score) {
            this.int_Score = int_Score;
        }

        public String getInt_Score() {
            return int_Score;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getImage() {
            return Image;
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

        /**
         * Takes and returns a String, so code copying a Data row into a CommentReply cannot pass
         * its List here.
         */
        public void setCommentReply(String CommentReply) {
            this.CommentReply = CommentReply;
        }

        public String getCommentReply() {
            return CommentReply;
        }

        public void setPraises(String Praises) {
            this.Praises = Praises;
        }

        public String getPraises() {
            return Praises;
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
