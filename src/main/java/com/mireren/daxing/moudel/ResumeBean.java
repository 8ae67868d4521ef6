/*
 * Holds a data list of Data entries with no errorCode. Each entry has Article_ID, Member_ID,
 * Title, PicUrl and Address strings, so the ids are text rather than numbers.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ResumeBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String Article_ID;
        private String Member_ID;
        private String Title;
        private String PicUrl;
        private String Address;

        public String getArticle_ID() {
            return Article_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getAddress() {
            return Address;
        }
    }
}
