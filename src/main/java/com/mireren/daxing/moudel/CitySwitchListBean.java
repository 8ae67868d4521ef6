/*
 * Holds an errorCode and a data list of DataBean entries, and is Serializable, so the whole object
 * can travel through Java serialization.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

public class CitySwitchListBean implements Serializable {
    private String errorCode;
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
     * Must be Serializable as well, because every list element is written with the outer object; a
     * non-serializable element would make writing fail with NotSerializableException. The List
     * instance itself must also be serializable.
     */
    public static class DataBean implements Serializable {
        private String ID;
        private String City_Name;
        private String City_Name_fristStr;
        private String FullName;
        private String Bit_Hot;
        private String Logo_App;

        public String getID() {
            return ID;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public String getCity_Name_fristStr() {
            return City_Name_fristStr;
        }

        public String getFullName() {
            return FullName;
        }

        public String getBit_Hot() {
            return Bit_Hot;
        }

        public String getLogo_App() {
            return Logo_App;
        }
    }
}
