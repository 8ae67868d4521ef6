/*
 * Holds a data list of channels, where each DataBean carries string fields and a ChannelTwo list
 * of sub-channels. ChannelTwoBean is the only Parcelable type here. writeToParcel writes ID then
 * Channel_Name, and the Parcel constructor reads them back in that same order. CREATOR rebuilds
 * single beans and arrays.
 */
package com.mireren.daxing.moudel;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class Menu {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list; the caller's list is stored as is.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String ID;
        private String Channel_Name;
        private String type;
        /**
         * int_list_style and the bit_ fields are held as strings, not as numbers or booleans.
         */
        private String int_list_style;
        private String bit_show_Index;
        private String bit_Master_Show;
        private String bit_pub_user;
        /**
         * Null until something sets it; getChannelTwo returns it unchanged.
         */
        private List<ChannelTwoBean> ChannelTwo;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInt_list_style() {
            return int_list_style;
        }

        public void setInt_list_style(String int_list_style) {
            this.int_list_style = int_list_style;
        }

        public String getBit_show_Index() {
            return bit_show_Index;
        }

        public void setBit_show_Index(String bit_show_Index) {
            this.bit_show_Index = bit_show_Index;
        }

        public String getBit_Master_Show() {
            return bit_Master_Show;
        }

        public String getBit_pub_user() {
            return bit_pub_user;
        }

        public List<ChannelTwoBean> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<ChannelTwoBean> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }

        /**
         * Only ID and Channel_Name travel through a Parcel; the outer DataBean and Menu are not
         * Parcelable.
         */
        public static class ChannelTwoBean implements Parcelable {
            private String ID;
            private String Channel_Name;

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

            /**
             * Declaring the Parcel constructor removes the implicit default one, so this empty
             * constructor lets a bean be built and filled through the setters.
             */
            public ChannelTwoBean() {
            }

            /**
             * Reads in the exact order writeToParcel writes. A new field must be added to both in
             * the same position, or values shift into the wrong fields.
             */
            protected ChannelTwoBean(Parcel in) {
                ID = in.readString();
                Channel_Name = in.readString();
            }

            // Sub-channels travel to the channel fragments in their arguments Bundle ("two").
            public static final Creator<ChannelTwoBean> CREATOR = new Creator<ChannelTwoBean>() {
                @Override
                public ChannelTwoBean createFromParcel(Parcel in) {
                    return new ChannelTwoBean(in);
                }

                @Override
                public ChannelTwoBean[] newArray(int size) {
                    // Returns an array of nulls of the given size, which the Parcel fills when it
                    // unpacks an array or list.
                    return new ChannelTwoBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because none of the written values is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString gives it back as null, so unset fields
                // survive the round trip.
                dest.writeString(ID);
                dest.writeString(Channel_Name);
            }
        }
    }
}
