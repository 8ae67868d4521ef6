// Stand-in for Hyphenate's EMGroupManager: the chat groups held in memory.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    /** Everything is already held in memory, so there is nothing to read in. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(EMClient.getInstance().getCurrentUser())) {
                mine.add(group);
            }
        }
        return mine;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        return group;
    }

    /**
     * Hyphenate's server side, which the app's backend calls when it creates or changes a group: the group
     * takes this name, description, owner and members; a null name removes it.
     */
    public synchronized void syncFromServer(String groupId, String groupName, String description, String owner, List<String> members) {
        if (groupName == null) {
            groups.remove(groupId);
            return;
        }
        EMGroup group = groups.get(groupId);
        if (group == null || !owner.equals(group.getOwner())) {
            group = new EMGroup(groupId, groupName, description, owner);
            groups.put(groupId, group);
        }
        group.setGroupName(groupName);
        group.setDescription(description);
        for (String member : group.getMembers()) {
            if (!members.contains(member)) {
                group.removeMember(member);
            }
        }
        for (String member : members) {
            if (!member.equals(owner)) {
                group.addMember(member);
            }
        }
    }

    synchronized boolean isMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(user);
    }

    synchronized void clear() {
        groups.clear();
    }
}
