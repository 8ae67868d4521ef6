/*
 * Holds an error code and a list of entries. Each entry carries Member_ID, NickName, RealName,
 * Mobile, headimgurl, pubDate and otherParameter, all as strings. There are only getters, so the
 * fields are filled by reflection, with these exact names.
 */
package com.mireren.daxing.activity.fbactivity;

import java.util.List;

public class SignUpBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String Member_ID;
        private String NickName;
        private String RealName;
        private String Mobile;
        private String headimgurl;
        private String pubDate;
        private String otherParameter;

        public String getMember_ID() {
            return Member_ID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getRealName() {
            return RealName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getOtherParameter() {
            return otherParameter;
        }
    }
}
