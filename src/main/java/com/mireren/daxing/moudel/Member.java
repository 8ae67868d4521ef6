/*
 * Holds a data list of DataBean entries whose only value is the headimgurl string.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class Member {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headimgurl;

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
