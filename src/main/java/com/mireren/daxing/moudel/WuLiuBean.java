/*
 * Holds data nested two levels deep: a DataBeanX object whose own data list holds DataBean entries
 * with ftime and context strings. Reading the entries therefore takes getData().getData().
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class WuLiuBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String ftime;
            private String context;

            public String getFtime() {
                return ftime;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
