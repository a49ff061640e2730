// Stand-in for the Easemob chat SDK's EMGroup (com.easemob.chat): a chat group with its id, name
// and members, as the chat store (ChatStore) keeps it.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final List<String> members;

    EMGroup(String groupId, String groupName, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = new ArrayList<String>(members);
    }

    String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    boolean hasMember(String name) {
        return members.contains(name);
    }
}
