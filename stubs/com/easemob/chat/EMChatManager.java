// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat). The chat server can't be
// had, so this is a small working replacement in memory (ChatStore, one per process): accounts are
// created and logged into with their passwords, messages are sent to other accounts and kept in
// both sides' conversations with unread marks, and connection and event listeners are told.
// Login, logout and sending run on the SDK's own thread and answer through the EMCallBack there;
// createAccountOnServer blocks its caller; downloadFile copies on a thread of its own.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final ChatStore store = ChatStore.get();
    private final ExecutorService sdkThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "EMChat");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    /** The logged-in account's conversations, as loadAllConversations loaded them. */
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Creates a chat account; fails for a taken or illegal name or an empty password. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        store.createAccount(username, password);
    }

    /**
     * Logs the account in when the password is its own (else onError with the reason). On success
     * the connection listeners hear onConnected (when the logged-in account changes), the callback
     * onSuccess, and the event listeners the messages that arrived while the account was away.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                String name;
                try {
                    name = store.checkLogin(username, password);
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                boolean changed;
                List<EMMessage> offline;
                synchronized (EMChatManager.this) {
                    changed = !name.equals(currentUser);
                    if (changed) {
                        currentUser = name;
                        conversations.clear();
                    }
                    offline = store.takeOffline(name);
                }
                if (changed) {
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
                callback.onSuccess();
                if (!offline.isEmpty()) {
                    notifyEvent(EMNotifierEvent.Event.EventOfflineMessage, offline);
                }
            }
        });
    }

    /** Ends the chat session of the logged-in account; its conversations are no longer loaded. */
    public void logout(final EMCallBack callback) {
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EMChatManager.this) {
                    currentUser = null;
                    conversations.clear();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The logged-in account's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Sets the logged-in account's nickname; false when no account is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        String user = currentUser;
        if (user == null) {
            return false;
        }
        store.setNick(user, nick);
        return true;
    }

    /** Loads the logged-in account's conversations from the store. */
    public synchronized void loadAllConversations() {
        conversations.clear();
        if (currentUser != null) {
            conversations.putAll(store.conversations(currentUser));
        }
    }

    /** The loaded conversations by the other account's name. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    /** The logged-in account's conversation with username, made when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        if (currentUser == null) {
            return new EMConversation(ChatStore.normalize(username));
        }
        EMConversation conversation = store.conversation(currentUser, username);
        conversations.put(conversation.getUserName(), conversation);
        return conversation;
    }

    /**
     * Sends the message from the logged-in account to its receipt, a picture uploaded to the store
     * first. It is kept in both accounts' conversations; the recipient sees it unread (at its next
     * login, when it is not the account logged in here). The callback hears onSuccess, or onError
     * when nobody is logged in, the recipient has no account or the picture cannot be read.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                String user;
                EMMessage received = null;
                boolean newConversation = false;
                EaseMobException failure = null;
                synchronized (EMChatManager.this) {
                    user = currentUser;
                    if (user == null) {
                        failure = new EaseMobException(ChatStore.ERROR_NOT_LOGGED_IN, "not logged in");
                    } else {
                        message.setFrom(user);
                        newConversation = !store.hasConversation(user, message.getTo());
                        try {
                            if (message.getBody() instanceof ImageMessageBody) {
                                store.upload((ImageMessageBody) message.getBody());
                            }
                            // A recipient counts as online only when it is the sender itself,
                            // since this store serves the one account logged in here; a message to
                            // any other account waits in that account's offline list until it logs
                            // in in this process, whereas the SDK's server delivers it to the
                            // recipient's own device at once.
                            received = store.deliver(message, user.equals(message.getTo()));
                            EMConversation conversation = store.conversation(user, message.getTo());
                            conversations.put(conversation.getUserName(), conversation);
                        } catch (EaseMobException e) {
                            failure = e;
                        }
                    }
                }
                if (failure != null) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(failure.getErrorCode(), failure.getMessage());
                    return;
                }
                message.status = EMMessage.Status.SUCCESS;
                callback.onSuccess();
                if (newConversation) {
                    notifyEvent(EMNotifierEvent.Event.EventConversationListChanged, null);
                }
                // EventNewMessage is raised only for a message the account sends to itself; other
                // recipients hear of their messages as EventOfflineMessage at their next login.
                if (user.equals(message.getTo())) {
                    notifyEvent(EMNotifierEvent.Event.EventNewMessage, received);
                }
            }
        });
    }

    /**
     * Copies the file at remoteUrl (a URL, or a path on this machine) to localPath, sending the
     * headers with an HTTP request; the callback hears the progress in percent, then onSuccess or
     * onError.
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                File part = new File(localPath + ".part");
                try {
                    URL url = remoteUrl.contains("://") ? new URL(remoteUrl) : new File(remoteUrl).toURI().toURL();
                    URLConnection connection = url.openConnection();
                    if (headers != null) {
                        for (Object entry : headers.entrySet()) {
                            Map.Entry header = (Map.Entry) entry;
                            connection.setRequestProperty(String.valueOf(header.getKey()),
                                    String.valueOf(header.getValue()));
                        }
                    }
                    if (connection instanceof HttpURLConnection) {
                        int code = ((HttpURLConnection) connection).getResponseCode();
                        if (code / 100 != 2) {
                            throw new IOException("HTTP " + code + " for " + remoteUrl);
                        }
                    }
                    long total = connection.getContentLength();
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent, "");
                                }
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (target.exists() && !target.delete() || !part.renameTo(target)) {
                        throw new IOException("cannot write " + localPath);
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    part.delete();
                    callback.onError(ChatStore.ERROR_FILE_DOWNLOAD, e.getMessage());
                }
            }
        }, "EMChat download").start();
    }

    /** Adds a connection listener; when an account is logged in it hears onConnected at once. */
    public void addConnectionListener(final EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                if (currentUser != null && connectionListeners.contains(listener)) {
                    listener.onConnected();
                }
            }
        });
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The listener hears the given events from now on. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            Set<EMNotifierEvent.Event> wanted = EnumSet.noneOf(EMNotifierEvent.Event.class);
            wanted.addAll(Arrays.asList(events));
            eventListeners.put(listener, wanted);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    private void notifyEvent(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> listeners = new ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(event)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        for (EMEventListener listener : listeners) {
            listener.onEvent(notifierEvent);
        }
    }
}
