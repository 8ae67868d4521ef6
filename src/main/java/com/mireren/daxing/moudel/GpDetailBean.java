/*
 * Holds one decoded review-list response: an error code string plus a list of rows, where each row
 * holds only String fields, each with a plain getter and setter. Nothing here is computed,
 * converted or validated. Values stay exactly as set, and any field never set stays null.
 */
package com.mireren.daxing.moudel;

import java.util.List;

/**
 * Description:团购详情评论接口解析
 */

public class GpDetailBean {

    /**
     * Kept as a raw string rather than a number, so any check against it compares text.
     */
    private String errorCode;
    /**
     * Null until setData is called, so code that walks the rows must check for null as well as for
     * an empty list.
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
     * Declared as a non-static inner class, so creating one with new needs an enclosing
     * GpDetailBean instance, unlike the static nested types in HisShopBean.
     */
    public class Data {

        private String ID;//主键ID
        private String Product_ID;//产品ID
        private String Member_ID_Parent;
        private String Member_ID;//会员主键ID
        private String ContentEvaluation;//评价内容
        /**
         * The praise count, score and reply count are strings. Arithmetic or numeric sorting on
         * them needs parsing first, and a missing or non-numeric value has to be handled at that
         * point.
         */
        private String int_praise;//点赞数
        private String Score_product;//评价
        private String Image;//评价图片
        /**
         * The date stays as raw text; no parsing or time zone handling happens in this class.
         */
        private String pubDate;//日期
        private String int_reply;//回复数量
        private String RealName;//用户昵称
        private String headimgurl;//头像地址

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getProduct_ID() {
            return Product_ID;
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

        public void setContentEvaluation(String ContentEvaluation) {
            this.ContentEvaluation = ContentEvaluation;
        }

        public String getContentEvaluation() {
            return ContentEvaluation;
        }

        public void setInt_praise(String int_praise) {
            this.int_praise = int_praise;
        }

        public String getInt_praise() {
            return int_praise;
        }

        public void setScore_product(String Score_product) {
            this.Score_product = Score_product;
        }

        public String getScore_product() {
            return Score_product;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getImage() {
            return Image;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setInt_reply(String int_reply) {
            this.int_reply = int_reply;
        }

        public String getInt_reply() {
            return int_reply;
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
    }
}
