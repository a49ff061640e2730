/*
 * Holds the chat account for the whole app and drives login and logout against the chat SDK. init
 * must run first: until it sets the preferences and context, saving does nothing and the notifier
 * hears no events. username and token are read and written under the instance lock; loginChat
 * copies them under the lock and calls the SDK outside it.
 */
package com.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.util.StringUtils;

/**
 * The app's chat session: the chat account (name and password, kept in the "chat" preferences once
 * init has run), logging it in and out of the chat server, and the notifier of new messages. One
 * object serves the whole app: the ContactConfig of Myapplication.chatSession.
 */
public class AppContext {
    private static final String PREFS_NAME = "chat";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_TOKEN = "token";

    private static AppContext instance;

    protected Context appContext;
    private SharedPreferences preferences;
    private String username;
    private String token;
    private final ChatNotifier notifier = new ChatNotifier();

    protected AppContext() {
        // Each constructed object becomes the static instance, so the last one constructed wins.
        instance = this;
    }

    public static AppContext getInstance() {
        // Loading Myapplication makes its ContactConfig, which is then the instance.
        return instance != null ? instance : Myapplication.chatSession;
    }

    /**
     * Loads the saved chat account; called once when the application starts.
     */
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Saved values take priority; the current field is only the default, so a name set before
        // init survives when the preferences hold none.
        username = preferences.getString(KEY_USERNAME, username);
        token = preferences.getString(KEY_TOKEN, token);
        notifier.init(appContext);
    }

    public synchronized void setUsername(String username) {
        this.username = username;
        save(KEY_USERNAME, username);
    }

    public synchronized String getUsername() {
        return username;
    }

    /**
     * The chat account's password.
     */
    public synchronized void setToken(String token) {
        this.token = token;
        save(KEY_TOKEN, token);
    }

    private void save(String key, String value) {
        if (preferences != null) {
            // apply writes in the background; the field already holds the new value, so readers
            // see it at once.
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Whether a chat account and its password are saved.
     */
    public synchronized boolean hasUserInfo() {
        // Both must be non-empty; logout clears the token, so afterwards this is false and
        // loginChat does nothing.
        return !StringUtils.isEmpty(username) && !StringUtils.isEmpty(token);
    }

    /**
     * Whether the user is signed in to the app (holds an auth token).
     */
    public boolean hasSession() {
        return UserStore.hasAuthToken();
    }

    /**
     * Logs the saved chat account in again; once in, its groups and conversations are loaded.
     */
    public void loginChat() {
        String name;
        String password;
        synchronized (this) {
            if (!hasUserInfo()) {
                return;
            }
            name = username;
            password = token;
        }
        // The credentials were copied under the lock, so the SDK gets a matching name and password
        // even if another thread changes them meanwhile.
        EMChatManager.getInstance().login(name, password, new ChatLoginCallback());
    }

    /**
     * Ends the chat session: the password is forgotten (the account name too when forgetAccount)
     * and the new-message notification is taken away. The callback (may be null) hears the end.
     */
    public void logout(boolean forgetAccount, EMCallBack callback) {
        // Local state is cleared before the SDK logout is requested, so it is gone whatever the
        // SDK then reports.
        setToken(null);
        if (forgetAccount) {
            setUsername(null);
        }
        notifier.reset();
        EMChatManager.getInstance().logout(callback);
    }

    public ChatNotifier getNotifier() {
        return notifier;
    }
}
