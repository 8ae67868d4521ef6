// Stand-in for Tencent IM's TIMFriendshipManager: user profiles held in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        final List<TIMUserProfile> result = new ArrayList<>();
        synchronized (this) {
            for (String user : users) {
                if (user == null || user.length() == 0) {
                    continue;
                }
                TIMUserProfile profile = profiles.get(user);
                // An unknown identifier gets a fresh profile with an empty nickname and avatar,
                // where the real SDK fetches profiles from its server.
                if (profile == null) {
                    profile = new TIMUserProfile(user);
                    profiles.put(user, profile);
                }
                result.add(profile);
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
}
