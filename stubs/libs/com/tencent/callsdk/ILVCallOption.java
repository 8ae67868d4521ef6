// Stand-in for Tencent call SDK's ILVCallOption: the settings of one call.
package com.tencent.callsdk;

public class ILVCallOption {
    private final String hostId;
    private String callTips = "";
    private ILVBCallMemberListener memberListener;
    private boolean imSupport = true;
    private int callType = ILVCallConstants.CALL_TYPE_VIDEO;

    public ILVCallOption(String hostId) {
        this.hostId = hostId;
    }

    public ILVCallOption callTips(String tips) {
        this.callTips = tips;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        this.memberListener = listener;
        return this;
    }

    public ILVCallOption imsupport(boolean support) {
        this.imSupport = support;
        return this;
    }

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public String getHostId() {
        return hostId;
    }

    public int getCallType() {
        return callType;
    }

    public ILVBCallMemberListener getMemberListener() {
        return memberListener;
    }
}
