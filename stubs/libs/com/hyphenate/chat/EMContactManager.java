// Stand-in for Hyphenate's EMContactManager: the contact list and black list held in memory.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final Set<String> contacts = new LinkedHashSet<>();
    private final Set<String> blackList = new LinkedHashSet<>();
    private volatile EMContactListener contactListener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void addContact(final String username, String reason) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (username == null || username.length() == 0) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        boolean added;
        synchronized (this) {
            // The contact is added at once and onContactAdded follows, while the library only
            // sends a request that the other user must accept.
            added = contacts.add(username);
        }
        if (added) {
            EMClient.runOnMain(new Runnable() {
                @Override
                public void run() {
                    EMContactListener listener = contactListener;
                    if (listener != null) {
                        listener.onContactAdded(username);
                    }
                }
            });
        }
    }

    public void deleteContact(final String username) throws HyphenateException {
        boolean removed;
        synchronized (this) {
            removed = contacts.remove(username);
        }
        if (!removed) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, username + " is not a contact");
        }
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                EMContactListener listener = contactListener;
                if (listener != null) {
                    listener.onContactDeleted(username);
                }
            }
        });
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(contacts);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        // The both argument is ignored here.
        blackList.add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackList.remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    synchronized void clear() {
        contacts.clear();
        blackList.clear();
    }
}
