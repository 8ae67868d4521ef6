/*
 * Holds an errorCode and a data list of DataBean entries, each with id, account_id, domain_api,
 * fullname and logo strings.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class UserGroupAccountBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String account_id;
        /**
         * Kept as a raw string; nothing here checks its form.
         */
        private String domain_api;
        private String fullname;
        private String logo;

        public String getId() {
            return id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public String getDomain_api() {
            return domain_api;
        }

        public String getFullname() {
            return fullname;
        }

        public String getLogo() {
            return logo;
        }
    }
}
