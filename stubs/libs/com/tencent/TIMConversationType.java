// Stand-in for Tencent IM's TIMConversationType: one-to-one, group or system conversation.
package com.tencent;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
