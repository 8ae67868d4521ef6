// Stand-in for Hyphenate's EMGroup: a chat group held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a group's id, name, description, owner and member list; hasMember counts the owner as a
 * member even when the owner is not in the list, and getMembers returns a copy.
 */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private String description;
    private String owner;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized void addMember(String member) {
        if (!members.contains(member)) {
            members.add(member);
        }
    }

    synchronized void removeMember(String member) {
        members.remove(member);
    }

    synchronized boolean hasMember(String member) {
        return member != null && (member.equals(owner) || members.contains(member));
    }
}
