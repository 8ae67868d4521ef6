/*
 * Holds a parsed response made of an errorCode string and a single Data object. Data carries one
 * item's picture address, app link, ID and extra parameter, all as plain strings.
 */
package com.mireren.daxing.moudel;

public class ADBean {
    /**
     * PicArr : 图片地址
     * Url_app : 跳转地址
     * ID : 17b20181102041658421180
     * otherParameter :
     */

    private Data data;
    /**
     * Kept as text, so a numeric check needs parsing first.
     */
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so creating one directly needs an enclosing ADBean
     * instance, as in adBean.new Data().
     */
    public class Data {
        private String PicArr;
        private String Url_app;
        private String ID;
        private String otherParameter;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getUrl_app() {
            return Url_app;
        }
    }
}
