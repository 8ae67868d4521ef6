/*
 * Runs one chat conversation. It looks up the conversation by peer and type, loads history into
 * the ChatView in pages of 20, sends messages and reports each outcome to the view, and forwards
 * live messages from the shared MessageEvent. start registers this presenter as an observer and
 * loads the newest page. stop must be called to unregister, because the Observable keeps every
 * observer added to it. update passes on only messages of this conversation and marks them read.
 */
package com.mireren.daxing.tecent_chat.presenter;

import com.mireren.daxing.tecent_chat.event.MessageEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天逻辑：读取、发送一个会话的消息，并把新消息交给 ChatView
 */
public class ChatPresenter implements Observer {

    /**
     * Number of messages requested for each history page.
     */
    private static final int PAGE_SIZE = 20;

    private final ChatView view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /** Starts listening for new messages and loads the newest page. */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /** Loads the page of messages older than the given one (the newest page for null). */
    public void getMessage(TIMMessage message) {
        // Load errors are ignored, so the view gets no call when loading fails.
        conversation.getMessage(PAGE_SIZE, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                view.showMessage(timMessages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The view receives the caller's own message object, the same one broadcast at the
                // end of sendMessage.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                view.onSendMessageSuccess(timMessage);
            }
        });
        // The list and the conversation list show the message at once, before the send result.
        MessageEvent.getInstance().onNewMessage(message);
    }

    public void readMessages() {
        conversation.setReadMessage();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(observable instanceof MessageEvent)) {
            return;
        }
        // A null notification is a refresh request and is forwarded as a null message.
        if (data == null) {
            view.showMessage((TIMMessage) null);
            return;
        }
        if (data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            // Both peer and type must match, because the same peer id can belong to conversations
            // of different types.
            if (msg.getConversation().getPeer().equals(conversation.getPeer())
                    && msg.getConversation().getType() == conversation.getType()) {
                view.showMessage(msg);
                // Messages that arrive while this presenter listens are marked read at once; the
                // caller's own sent messages also reach the view along this path, through the
                // broadcast in sendMessage.
                readMessages();
            }
        }
    }
}
