/*
 * Holds a contact's account name, nickname and header; the getters derive fallbacks, so getNick
 * falls back to the account name and getHeader always yields a string for grouping and sorting.
 */
package com.chat.domain;

/**
 * A chat contact: its chat account name, nickname and index letter (header) in the contact list.
 */
public class User {
    private String username;
    private String nick;
    private String header;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The nickname, or the account name when no nickname is set.
     */
    public String getNick() {
        // An empty nickname counts as unset; the result is null only when username is null as
        // well.
        return nick == null || nick.length() == 0 ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * The index letter: the one set, else the upper-cased first letter of the nickname, or "#"
     * when that is not a latin letter.
     */
    public String getHeader() {
        if (header != null && header.length() > 0) {
            return header;
        }
        String name = getNick();
        if (name != null && name.length() > 0) {
            // Only the first character counts: nickname "bob" gives "B", while "9lives" or a
            // non-latin first character gives "#".
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
