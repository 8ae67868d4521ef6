/*
 * Holds an errorCode string and a data list of DataBean entries, each with System_Class_ID,
 * PayName and Pic strings.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class ApplyTypeBean {
    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String System_Class_ID;
        private String PayName;
        private String Pic;
        /**
         * Starts false; choose is the only field here with a setter, so it is the one value meant
         * to change after the object is built.
         */
        private boolean choose;

        public String getSystem_Class_ID() {
            return System_Class_ID;
        }

        public String getPayName() {
            return PayName;
        }

        public String getPic() {
            return Pic;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
