// Stand-in for the Easemob chat server, which can't be had here: one process-wide store in memory
// holding the chat accounts (name, password, nickname), each account's conversations with their
// messages, the messages that reached an account while it was not logged in, the groups, and the
// pictures sent (files in a folder of its own).
// EMChatManager and EMGroupManager work on it; the server replacement (stubs/server), run in the same
// process, makes the chat accounts of WeChat sign-ups here through EMChatManager.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class ChatStore {
    static final int ERROR_INVALID_PASSWORD = -1005;
    static final int ERROR_USER_NOT_FOUND = -1006;
    static final int ERROR_NOT_LOGGED_IN = -1008;
    static final int ERROR_USER_ALREADY_EXISTS = -1015;
    static final int ERROR_ILLEGAL_USER_NAME = -1025;
    static final int ERROR_FILE_DOWNLOAD = -998;
    static final int ERROR_FILE_UPLOAD = -997;

    /** Account names: letters, digits, '_', '-' and '.'; kept in lower case. */
    private static final Pattern USER_NAME = Pattern.compile("[a-z0-9_.\\-]{1,64}");

    private static final ChatStore instance = new ChatStore();

    static ChatStore get() {
        return instance;
    }

    private static final class Account {
        final String name;
        final String password;
        String nick = "";
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        final List<EMMessage> offline = new ArrayList<EMMessage>();

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private File files;

    static String normalize(String name) {
        return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
    }

    synchronized void createAccount(String name, String password) throws EaseMobException {
        String key = normalize(name);
        if (key == null || !USER_NAME.matcher(key).matches()) {
            throw new EaseMobException(ERROR_ILLEGAL_USER_NAME, "illegal user name: " + name);
        }
        if (password == null || password.length() == 0) {
            throw new EaseMobException(ERROR_INVALID_PASSWORD, "empty password");
        }
        if (accounts.containsKey(key)) {
            throw new EaseMobException(ERROR_USER_ALREADY_EXISTS, "user already exists: " + key);
        }
        accounts.put(key, new Account(key, password));
    }

    /** Returns the account's name if the password is its own. */
    synchronized String checkLogin(String name, String password) throws EaseMobException {
        Account account = accounts.get(normalize(name));
        if (account == null) {
            throw new EaseMobException(ERROR_USER_NOT_FOUND, "user not found: " + name);
        }
        if (!account.password.equals(password)) {
            throw new EaseMobException(ERROR_INVALID_PASSWORD, "invalid user name or password");
        }
        return account.name;
    }

    synchronized void setNick(String name, String nick) {
        Account account = accounts.get(name);
        if (account != null) {
            account.nick = nick;
        }
    }

    synchronized boolean hasConversation(String owner, String peer) {
        Account account = accounts.get(owner);
        return account != null && account.conversations.containsKey(normalize(peer));
    }

    /** The owner's conversation with peer, made when there is none yet. */
    synchronized EMConversation conversation(String owner, String peer) {
        Account account = accounts.get(owner);
        String key = normalize(peer);
        EMConversation conversation = account.conversations.get(key);
        if (conversation == null) {
            conversation = new EMConversation(key);
            account.conversations.put(key, conversation);
        }
        return conversation;
    }

    synchronized Map<String, EMConversation> conversations(String owner) {
        Account account = accounts.get(owner);
        return account == null ? new LinkedHashMap<String, EMConversation>()
                : new LinkedHashMap<String, EMConversation>(account.conversations);
    }

    /**
     * Keeps a sent message in the sender's conversation and hands a received copy to the
     * recipient's conversation; when the recipient is not online the copy also waits in its
     * offline list until it logs in. Returns the recipient's copy.
     */
    synchronized EMMessage deliver(EMMessage message, boolean recipientOnline) throws EaseMobException {
        Account recipient = accounts.get(normalize(message.getTo()));
        if (recipient == null) {
            throw new EaseMobException(ERROR_USER_NOT_FOUND, "user not found: " + message.getTo());
        }
        conversation(message.getFrom(), recipient.name).addMessage(message);
        EMMessage received = message.receivedCopy();
        conversation(recipient.name, message.getFrom()).addMessage(received);
        if (!recipientOnline) {
            recipient.offline.add(received);
        }
        return received;
    }

    /** Keeps a copy of the picture and gives the body its path, from which downloadFile fetches it. */
    synchronized void upload(ImageMessageBody body) throws EaseMobException {
        try {
            if (files == null) {
                files = Files.createTempDirectory("chatstore").toFile();
            }
            File file = new File(body.getLocalUrl());
            File kept = new File(files, UUID.randomUUID() + "_" + file.getName());
            Files.copy(file.toPath(), kept.toPath());
            // The body's remoteUrl ends up as a file path on this machine rather than a server URL
            // as the SDK gives; downloadFile still accepts it, because a string without "://" is
            // opened as a local file.
            body.remoteUrl = kept.getPath();
        } catch (IOException e) {
            throw new EaseMobException(ERROR_FILE_UPLOAD, "cannot upload " + body.getLocalUrl());
        }
    }

    /** The messages that reached the account while it was not logged in; the list is emptied. */
    synchronized List<EMMessage> takeOffline(String name) {
        Account account = accounts.get(name);
        List<EMMessage> messages = new ArrayList<EMMessage>(account.offline);
        account.offline.clear();
        return messages;
    }

    synchronized Map<String, EMGroup> groupsOf(String name) {
        Map<String, EMGroup> result = new LinkedHashMap<String, EMGroup>();
        Collection<EMGroup> all = groups.values();
        for (EMGroup group : all) {
            if (group.hasMember(name)) {
                result.put(group.getGroupId(), group);
            }
        }
        return result;
    }
}
