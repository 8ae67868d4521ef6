// Stand-in for Tencent IM's TIMMessage: a message of the in-memory IM store, made of elements.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private final String msgId = UUID.randomUUID().toString();
    private TIMConversation conversation;
    private String sender = "";
    /**
     * Every message in this stub counts as sent by the logged-in user, since nothing here builds a
     * received one; in the real SDK, messages from other users report false.
     */
    private boolean self = true;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMGroupReceiveMessageOpt recvFlag = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public TIMMessage() {
    }

    /** Adds an element; 0 means added, 1 means the element was refused. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        synchronized (elements) {
            elements.add(elem);
        }
        return 0;
    }

    public TIMElem getElement(int index) {
        synchronized (elements) {
            return index >= 0 && index < elements.size() ? elements.get(index) : null;
        }
    }

    public long getElementCount() {
        synchronized (elements) {
            return elements.size();
        }
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return recvFlag;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    void markSent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = true;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }

    void markFailed() {
        this.status = TIMMessageStatus.SendFail;
    }
}
