/*
 * Models a response of an error code and a list of DataBean entries, each carrying a name, an ID,
 * a type, one boolean and several values kept as Strings, plus a list of ChannelTwoBean children
 * that have only a name and an ID. The nested classes are static and all three are Serializable
 * with no declared serialVersionUID, so the JVM computes one from each class's shape, and changing
 * fields breaks the loading of earlier serialized instances.
 */
package com.mireren.daxing.moudel;

import java.io.Serializable;
import java.util.List;

public class TestBean implements Serializable {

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

    public static class DataBean implements Serializable {
        private String Channel_Name;
        private String ID;
        private String type;
        /**
         * The only primitive field: it defaults to false and cannot be null, so an unset Flag
         * reads the same as one set to false; its getter uses the isFlag form for booleans.
         */
        private boolean Flag;
        private String bit_show_Index; //栏目显示
        private String Channel_icon; //栏目图标

        private String int_list_style;
        private String bit_Master_Show;
        private String bit_pub_user;


        private List<ChannelTwoBean> ChannelTwo;

        /**
         * Prints only Channel_Name and ChannelTwo; with name A and a null list it yields
         * DataBean{Channel_Name='A', ChannelTwo=null}. ChannelTwoBean has no toString, so in a
         * typical list's text each element shows as class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "Channel_Name='" + Channel_Name + '\'' +
                    ", ChannelTwo=" + ChannelTwo +
                    '}';
        }

        public String getBit_pub_user() {
            return bit_pub_user;
        }

        public void setBit_pub_user(String bit_pub_user) {
            this.bit_pub_user = bit_pub_user;
        }

        public String getBit_Master_Show() {
            return bit_Master_Show;
        }

        public void setBit_Master_Show(String bit_Master_Show) {
            this.bit_Master_Show = bit_Master_Show;
        }

        public String getInt_list_style() {
            return int_list_style;
        }

        public void setInt_list_style(String int_list_style) {
            this.int_list_style = int_list_style;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        /**
         * The parameter's lower-case c keeps it distinct from the field, which is why the
         * assignment works without this.
         */
        public void setChannel_icon(String channel_icon) {
            Channel_icon = channel_icon;
        }

        public String getBit_show_Index() {
            return bit_show_Index;
        }

        public void setBit_show_Index(String bit_show_Index) {
            this.bit_show_Index = bit_show_Index;
        }

        public boolean isFlag() {
            return Flag;
        }

        public void setFlag(boolean flag) {
            Flag = flag;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public List<ChannelTwoBean> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<ChannelTwoBean> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }

        /**
         * Static, so it is created as new TestBean.DataBean.ChannelTwoBean() with no outer
         * instance needed.
         */
        public static class ChannelTwoBean implements Serializable {
            private String Channel_Name;
            private String ID;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getChannel_Name() {
                return Channel_Name;
            }

            public void setChannel_Name(String Channel_Name) {
                this.Channel_Name = Channel_Name;
            }
        }
    }
}
