package com.mireren.daxing.v2.moudel;

import java.util.List;

public class MyBlackListInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String Member_Friend_ID;
        private String Connect_UserName;
        private String headimgurl;
        /**
         * Whether the friend is on the blacklist as this screen last set it; not read from the
         * reply, every listed friend starts on it.
         */
        private transient boolean blocked = true;

        public String getMember_Friend_ID() {
            return Member_Friend_ID;
        }

        public String getConnect_UserName() {
            return Connect_UserName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public void setBlocked(boolean blocked) {
            this.blocked = blocked;
        }
    }
}
