// Stand-in for Hyphenate's EMChatRoom: a chat room held in memory with its members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a chat room's id and member list; adding ignores null and duplicate names, and each member
 * access is synchronized on the room.
 */
public class EMChatRoom {
    private final String id;
    private final List<String> members = new ArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized boolean addMember(String member) {
        if (member == null || members.contains(member)) {
            return false;
        }
        return members.add(member);
    }

    synchronized boolean removeMember(String member) {
        return members.remove(member);
    }

    synchronized boolean hasMember(String member) {
        return members.contains(member);
    }
}
