/*
 * Wraps a text error code and a list of small DataBean records. Each field is a String with a
 * plain getter and setter, and there are no checks or conversion.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class HistoryCarPoolTopData {

    private String errorCode;
    /**
     * Null until setData runs and stored by reference, so a caller must check it before looping.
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
     * Static nested, so rows can be created without a wrapper instance.
     */
    public static class DataBean {

        /**
         * Stored exactly as set, with no formatting or validation.
         */
        private String Mobile;
        private String headimgurl;
        private String Name;
        private String int_Article_count_cancel_11;
        private String int_Article_count_11;
        private String sex;
        private String f_Score;
        /**
         * carcount and the counter fields are text. Integer.parseInt turns "3" into 3 but throws
         * on null or "", so parse defensively.
         */
        private String carcount;
        /**
         * renzhengtype and renzhengName are set independently; nothing here keeps them consistent
         * with each other.
         */
        private String renzhengtype;
        private String renzhengName;

        public String getRenzhengName() {
            return renzhengName;
        }

        public void setRenzhengName(String renzhengName) {
            this.renzhengName = renzhengName;
        }

        public String getCarcount() {
            return carcount;
        }

        public void setCarcount(String carcount) {
            this.carcount = carcount;
        }

        public String getRenzhengtype() {
            return renzhengtype;
        }

        public void setRenzhengtype(String renzhengtype) {
            this.renzhengtype = renzhengtype;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getInt_Article_count_cancel_11() {
            return int_Article_count_cancel_11;
        }

        public void setInt_Article_count_cancel_11(String int_Article_count_cancel_11) {
            this.int_Article_count_cancel_11 = int_Article_count_cancel_11;
        }

        public String getInt_Article_count_11() {
            return int_Article_count_11;
        }

        public void setInt_Article_count_11(String int_Article_count_11) {
            this.int_Article_count_11 = int_Article_count_11;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getF_Score() {
            return f_Score;
        }

        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }
    }
}
