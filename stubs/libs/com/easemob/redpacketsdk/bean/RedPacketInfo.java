// Stand-in for the Easemob red packet SDK's RedPacketInfo: the amount and greeting of a red packet being filled in.
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a red packet's amount and greeting as strings, writing them to a Parcel and reading them
 * back in that same order.
 */
public class RedPacketInfo implements Parcelable {
    public String redPacketAmount;
    public String redPacketGreeting;

    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        redPacketAmount = in.readString();
        redPacketGreeting = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redPacketAmount);
        dest.writeString(redPacketGreeting);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
