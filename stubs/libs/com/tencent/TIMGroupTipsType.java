// Stand-in for Tencent IM's TIMGroupTipsType: what a group tip reports.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit, Kick, ModifyGroupInfo
}
