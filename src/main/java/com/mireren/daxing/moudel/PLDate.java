/*
 * Holds a text errorCode and a list of DataBean rows, each with six String fields pairing
 * CommentsContent with member fields and a pubDate. The setters store values as given and the
 * getters return them unchanged, so the list reference is shared, not copied.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class PLDate {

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

    public static class DataBean {
        private String ID;
        private String Member_ID;
        /**
         * Kept as raw text; no length limit, trimming or escaping is applied here.
         */
        private String CommentsContent;
        /**
         * A String, so sorting rows by it compares characters, not times, unless callers parse it
         * first.
         */
        private String pubDate;
        private String RealName;
        private String headimgurl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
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
    }
}
