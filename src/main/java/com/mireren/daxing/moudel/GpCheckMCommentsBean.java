/*
 * Holds a reply made of an error code and a list of Data records whose thirteen fields are all
 * Strings, including identifiers, a date and the SN, RecordCount and PageCount counters. Each
 * field is written and read only through its setter and getter, which store and return values
 * unchanged; nothing is parsed, validated or derived.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/***
 * 查看商品评论Bean
 */
public class GpCheckMCommentsBean
{
    private String errorCode;

    /**
     * Null until setData runs; the stored list is the caller's own object, not a copy.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setData(List<Data> data)
    {
        this.data = data;
    }

    public List<Data> getData()
    {
        return data;
    }

    /**
     * A non-static inner class: a Data instance needs an enclosing GpCheckMCommentsBean, so plain
     * Java code must write outer.new Data() to make one.
     */
    public class Data
    {
        /**
         * ID and the member identifiers are Strings here, so comparing two of them needs equals
         * rather than ==, and numeric use needs parsing.
         */
        private String ID;
        private String product_Evaluation_ID;
        private String Member_ID;
        private String Member_ID_Parent;
        private String ContentReply;
        private String pubDate;
        private String RealName;
        private String headimgurl;
        private String CommentReply;
        /**
         * Praises is a String too, so this class does not limit it to digits.
         */
        private String Praises;
        private String SN;
        /**
         * These counters stay text, so code that needs a number must convert them:
         * Integer.parseInt("12") gives 12, while null or non-digit text throws
         * NumberFormatException. ProductCommentBean in GoodsDetailsBean holds the same three as
         * ints.
         */
        private String RecordCount;
        private String PageCount;

        public void setID(String ID)
        {
            this.ID = ID;
        }

        public String getID()
        {
            return ID;
        }

        public void setProduct_Evaluation_ID(String product_Evaluation_ID)
        {
            this.product_Evaluation_ID = product_Evaluation_ID;
        }

        public String getProduct_Evaluation_ID()
        {
            return product_Evaluation_ID;
        }

        public void setMember_ID(String Member_ID)
        {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID()
        {
            return Member_ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent)
        {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent()
        {
            return Member_ID_Parent;
        }

        public void setContentReply(String ContentReply)
        {
            this.ContentReply = ContentReply;
        }

        public String getContentReply()
        {
            return ContentReply;
        }

        public void setPubDate(String pubDate)
        {
            this.pubDate = pubDate;
        }

        public String getPubDate()
        {
            return pubDate;
        }

        public void setRealName(String RealName)
        {
            this.RealName = RealName;
        }

        public String getRealName()
        {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl)
        {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl()
        {
            return headimgurl;
        }

        public void setCommentReply(String CommentReply)
        {
            this.CommentReply = CommentReply;
        }

        public String getCommentReply()
        {
            return CommentReply;
        }

        public void setPraises(String Praises)
        {
            this.Praises = Praises;
        }

        public String getPraises()
        {
            return Praises;
        }

        public void setSN(String SN)
        {
            this.SN = SN;
        }

        public String getSN()
        {
            return SN;
        }

        public void setRecordCount(String RecordCount)
        {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount()
        {
            return RecordCount;
        }

        public void setPageCount(String PageCount)
        {
            this.PageCount = PageCount;
        }

        public String getPageCount()
        {
            return PageCount;
        }
    }
}
