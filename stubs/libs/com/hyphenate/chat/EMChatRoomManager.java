// Stand-in for Hyphenate's EMChatRoomManager: chat rooms held in memory; joining a room id makes it known.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String me = EMClient.getInstance().getCurrentUser();
        final EMChatRoom room;
        final boolean joined;
        synchronized (this) {
            if (me == null || roomId == null) {
                room = null;
                joined = false;
            } else {
                // An unknown room id is created on join, whereas the library's server rejects a
                // room that does not exist.
                EMChatRoom existing = rooms.get(roomId);
                if (existing == null) {
                    existing = new EMChatRoom(roomId);
                    rooms.put(roomId, existing);
                }
                room = existing;
                joined = existing.addMember(me);
            }
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    if (callback != null) {
                        callback.onError(me == null ? EMError.USER_NOT_LOGIN : EMError.CHATROOM_INVALID_ID, "cannot join chat room");
                    }
                    return;
                }
                if (joined) {
                    for (EMChatRoomChangeListener listener : listeners) {
                        listener.onMemberJoined(roomId, me);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(room);
                }
            }
        });
    }

    public void leaveChatRoom(final String roomId) {
        final String me = EMClient.getInstance().getCurrentUser();
        final boolean left;
        synchronized (this) {
            EMChatRoom room = rooms.get(roomId);
            left = room != null && room.removeMember(me);
        }
        if (left) {
            EMClient.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (EMChatRoomChangeListener listener : listeners) {
                        listener.onMemberExited(roomId, roomId, me);
                    }
                }
            });
        }
    }

    /**
     * Reads only the rooms held in memory; no server is asked.
     */
    public synchronized EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            throw new HyphenateException(EMError.CHATROOM_INVALID_ID, "chat room " + roomId + " does not exist");
        }
        return room;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    synchronized boolean isMember(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        return room != null && room.hasMember(user);
    }

    synchronized void clear() {
        rooms.clear();
    }
}
