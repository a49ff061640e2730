/*
 * Sorts Users for the contact picker: headers decide first and nicknames only break ties.
 */
package com.chat;

import com.chat.domain.User;

import java.util.Comparator;

/**
 * Orders contacts by index letter, "#" after the letters, then by nickname.
 */
class ContactSortComparator implements Comparator<User> {
    final PickContactNoCheckboxActivity activity;

    ContactSortComparator(PickContactNoCheckboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(User user1, User user2) {
        String header1 = user1.getHeader();
        String header2 = user2.getHeader();
        // getHeader always returns a string, falling back to "#", so header1 is never null here;
        // for "B" against "#" the second check returns -1, putting B first.
        if (!header1.equals(header2)) {
            if ("#".equals(header1)) {
                return 1;
            }
            if ("#".equals(header2)) {
                return -1;
            }
            return header1.compareTo(header2);
        }
        // getNick is null when both nickname and account name are null, so null counts as the
        // empty string and sorts first.
        String nick1 = user1.getNick() == null ? "" : user1.getNick();
        String nick2 = user2.getNick() == null ? "" : user2.getNick();
        return nick1.compareTo(nick2);
    }
}
