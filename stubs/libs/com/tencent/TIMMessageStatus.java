// Stand-in for Tencent IM's TIMMessageStatus: where a message stands in sending.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
