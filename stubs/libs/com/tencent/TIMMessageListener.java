// Stand-in for Tencent IM's TIMMessageListener: told about new messages that reach this user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
