/*
 * Extends the chat session with a lazily loaded contact map and foreground tracking.
 * getContactList loads from UserDao once, addContact adds to that cached map and rewrites the
 * whole table, and logout drops both map and table before the base logout. The map shares the
 * instance lock with AppContext's account fields.
 */
package com.chat.utils;

import android.app.Activity;

import com.chat.db.UserDao;
import com.chat.domain.User;
import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat session with its contact list (account name to User), which is kept through UserDao,
 * and the screens now in front (while one is, no new-message notification is shown).
 */
public class ContactConfig extends AppContext {
    private Map<String, User> contactList;

    public ContactConfig() {
        super();
    }

    /**
     * The contacts; read from the database the first time after a start.
     */
    public synchronized Map<String, User> getContactList() {
        if (contactList == null) {
            if (appContext == null) {
                // Before init there is no context, so a fresh empty map is returned and not
                // cached, and changes made to it are lost.
                return new HashMap<String, User>();
            }
            contactList = new UserDao(appContext).getContactList();
        }
        return contactList;
    }

    public synchronized void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    /**
     * Makes the account (one chatted with) a contact, kept through UserDao with the others.
     */
    public synchronized void addContact(String username) {
        if (appContext == null || getContactList().containsKey(username)) {
            return;
        }
        // contactList is non-null here because getContactList above has loaded it.
        contactList.put(username, new User(username));
        // The whole list is written again, since saveContactList replaces the table.
        new UserDao(appContext).saveContactList(new ArrayList<User>(contactList.values()));
    }

    /**
     * Called by a screen when it comes to the front.
     */
    public void register(Activity activity) {
        getNotifier().addForeground(activity);
    }

    /**
     * Called by a screen when it leaves the front.
     */
    public void unregister(Activity activity) {
        getNotifier().removeForeground(activity);
    }

    /**
     * Also forgets the contact list.
     */
    @Override
    public void logout(boolean forgetAccount, EMCallBack callback) {
        synchronized (this) {
            // With the map nulled, the next getContactList reads the now empty table.
            contactList = null;
            if (appContext != null) {
                new UserDao(appContext).clear();
            }
        }
        super.logout(forgetAccount, callback);
    }
}
