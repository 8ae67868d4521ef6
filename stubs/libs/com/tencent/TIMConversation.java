// Stand-in for Tencent IM's TIMConversation: the messages kept in memory for one peer or group.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * The message is stored and marked sent at once, with no server round trip, unlike the real
     * SDK, which reports success only after its server accepts the message.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String me = TIMManager.getInstance().getLoginUser();
        if (me == null || me.length() == 0 || msg == null || msg.getElementCount() == 0) {
            if (msg != null) {
                msg.markFailed();
            }
            final boolean loggedIn = me != null && me.length() > 0;
            TIMManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(loggedIn ? TIMManager.ERR_INVALID_MESSAGE : TIMManager.ERR_NOT_LOGGED_IN,
                                loggedIn ? "empty message" : "not logged in");
                    }
                }
            });
            return;
        }
        msg.markSent(this, me);
        synchronized (this) {
            messages.add(msg);
            if (msg.isSelf()) {
                readCount = messages.size();
            }
        }
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
        // Only a one-to-one message addressed to the logged-in user itself reaches the message
        // listeners here; the real SDK carries messages to other users through its server.
        if (type == TIMConversationType.C2C && me.equals(peer)) {
            TIMManager.getInstance().deliver(msg);
        }
    }

    /** Up to count messages older than lastMsg (or the newest ones when lastMsg is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The newest count messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }

    public synchronized long getUnreadMessageNum() {
        return messages.size() - readCount;
    }

    public synchronized void setReadMessage() {
        readCount = messages.size();
    }
}
