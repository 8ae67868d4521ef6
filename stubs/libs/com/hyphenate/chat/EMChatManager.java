// Stand-in for Hyphenate's EMChatManager: keeps conversations in memory; what is sent is stored and, when it reaches this user, delivered to the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /** Everything is already held in memory, so there is nothing to read in. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed = conversations.remove(id);
        if (removed != null && deleteMessages) {
            removed.clear();
        }
        return removed != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (message.getFrom() == null) {
            message.setFrom(me);
        }
        // The message is marked sent at once with no network step, while the library sends
        // asynchronously and can report a failure.
        message.setStatus(EMMessage.Status.SUCCESS);
        final boolean isCmd = message.getType() == EMMessage.Type.CMD;
        if (!isCmd) {
            getConversation(message.getTo(), conversationType(message.getChatType()), true).insertMessage(message);
        }
        // Nothing leaves the process: the message goes to this process's own listeners only when
        // it is addressed to the current user or to a group or room that user belongs to.
        boolean reachesMe;
        switch (message.getChatType()) {
            case GroupChat:
                reachesMe = EMClient.getInstance().groupManager().isMember(message.getTo(), me);
                break;
            case ChatRoom:
                reachesMe = EMClient.getInstance().chatroomManager().isMember(message.getTo(), me);
                break;
            default:
                reachesMe = me != null && me.equals(message.getTo());
                break;
        }
        if (!reachesMe) {
            return;
        }
        final List<EMMessage> delivered = Collections.singletonList(message);
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    if (isCmd) {
                        listener.onCmdMessageReceived(new ArrayList<>(delivered));
                    } else {
                        listener.onMessageReceived(new ArrayList<>(delivered));
                    }
                }
            }
        });
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.conversationId(), conversationType(message.getChatType()), true).insertMessage(message);
        }
    }

    static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}
