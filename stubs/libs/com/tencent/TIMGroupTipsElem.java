// Stand-in for Tencent IM's TIMGroupTipsElem: a notice of a change in a group (who did what to whom).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final List<String> userList;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, List<String> userList) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.userList = new ArrayList<>(userList);
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return new ArrayList<>(userList);
    }
}
