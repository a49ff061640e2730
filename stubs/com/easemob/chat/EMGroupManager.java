// Stand-in for the Easemob chat SDK's EMGroupManager (com.easemob.chat): the groups of the
// logged-in account, loaded from the chat store (ChatStore) by loadAllGroups and looked up by id.
package com.easemob.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new Hashtable<String, EMGroup>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        groups.clear();
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user != null) {
            groups.putAll(ChatStore.get().groupsOf(user));
        }
    }

    /** The loaded group with this id, or null when the id names no group of the account. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(ChatStore.normalize(groupId));
    }
}
