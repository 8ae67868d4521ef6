/*
 * Holds a data list of Data entries and, unlike most reply classes here, no errorCode.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class FunctionBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int ID;
        private String Function_Name;
        private String Icon;
        /**
         * ID, Type, bit_allowed and bit_auth are ints, so an absent value reads as 0 rather than
         * null; Function_Name, Icon and Message stay null when absent.
         */
        private int Type;
        private int bit_allowed;
        private int bit_auth;
        private String Message;

        public int getID() {
            return ID;
        }

        public String getFunction_Name() {
            return Function_Name;
        }

        public String getIcon() {
            return Icon;
        }

        public int getType() {
            return Type;
        }

        public int getBit_allowed() {
            return bit_allowed;
        }

        public int getBit_auth() {
            return bit_auth;
        }

        public String getMessage() {
            return Message;
        }
    }
}
