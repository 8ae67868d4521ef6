// Stand-in for Tencent call SDK's ILVCallConstants: call types and the reasons a call ends.
package com.tencent.callsdk;

public class ILVCallConstants {
    public static final int CALL_TYPE_AUDIO = 1;
    public static final int CALL_TYPE_VIDEO = 2;

    public static final int END_SPONSOR_CANCEL = 1;
    public static final int END_NO_ANSWER = 2;
    public static final int END_REFUSED = 3;
    public static final int END_HANGUP = 4;
    public static final int END_LINE_BUSY = 5;
}
