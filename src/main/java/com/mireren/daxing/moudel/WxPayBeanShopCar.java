/*
 * Holds an errorCode and a DataBean with partnerid, prepayid, noncestr, timestamp and sign
 * strings.
 */
package com.mireren.daxing.moudel;

public class WxPayBeanShopCar {
    private String errorCode;
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Spelled in lower case, so the getter is getTimestamp, while WxpayBean spells it
         * timeStamp with getTimeStamp.
         */
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
