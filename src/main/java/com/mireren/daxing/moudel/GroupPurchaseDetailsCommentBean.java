/*
 * Holds one response of comments on a product: an error code, a Product_score string at the top
 * level and a list of comment rows. Each row carries the comment text, image, score, praise and
 * reply counts, author fields, paging values and its own nested list of replies. All scalar fields
 * are Strings, and both lists stay null when their keys are missing. A caller therefore walks data
 * and then each row's CommentReply, checking for null at each level.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class GroupPurchaseDetailsCommentBean {

    /**
     * Declared first, though its accessors sit at the end of the class. It belongs to the wrapper,
     * not to each row, so there is one value per response.
     */
    private String Product_score;
    private String errorCode;
    /**
     * Null when absent; getData returns this same list.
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
     * Static nested row that owns the reply list, so replies are reached only through their parent
     * comment.
     */
    public static class DataBean {

        private String ID;
        private String ContentEvaluation;
        private String Image;
        private String Score_product;
        private String int_praise;
        private String int_reply;
        private String pubDate;
        private String Member_ID;
        private String Member_ID_Parent;
        private String NickName;
        private String RealName;
        private String headimgurl;
        private String SN;
        /**
         * Paging totals repeat on every row, so read them from an element; an empty list has none
         * to read. A text count such as "3" becomes 3 only after Integer.parseInt, which throws
         * NumberFormatException on null.
         */
        private String RecordCount;
        private String PageCount;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getScore_product() {
            return Score_product;
        }

        public void setScore_product(String Score_product) {
            this.Score_product = Score_product;
        }

        public String getInt_praise() {
            return int_praise;
        }

        public void setInt_praise(String int_praise) {
            this.int_praise = int_praise;
        }

        public String getInt_reply() {
            return int_reply;
        }

        public void setInt_reply(String int_reply) {
            this.int_reply = int_reply;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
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

        /**
         * Declared after the accessors, which Java allows. If the key is missing this list is null
         * rather than empty, so check it before looping.
         */
        private List<CommentReplyBean> CommentReply;

        public List<CommentReplyBean> getCommentReply() {
            return CommentReply;
        }

        public void setCommentReply(List<CommentReplyBean> CommentReply) {
            this.CommentReply = CommentReply;
        }

        /**
         * Static, so reply rows can be created without a DataBean instance; each holds only the
         * replier's ID, name and text.
         */
        public static class CommentReplyBean {
            private String Member_ID;
            private String RealName;
            private String ContentReply;

            public String getMember_ID() {
                return Member_ID;
            }

            public void setMember_ID(String Member_ID) {
                this.Member_ID = Member_ID;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getContentReply() {
                return ContentReply;
            }

            public void setContentReply(String ContentReply) {
                this.ContentReply = ContentReply;
            }
        }
    }

    public String getProduct_score() {
        return Product_score;
    }

    public void setProduct_score(String Product_score) {
        this.Product_score = Product_score;
    }
}
