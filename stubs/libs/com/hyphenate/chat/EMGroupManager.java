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
        return new ArrayList<>(groups.values());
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

    synchronized boolean isMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        return group != null && group.hasMember(user);
    }

    synchronized void clear() {
        groups.clear();
    }
}
