/*
 * Stores contacts in one SQLite table keyed by account name, reached through a single shared
 * DbOpenHelper. saveContactList rewrites the whole table in one transaction, getContactList reads
 * it back into an insertion-ordered map, and clear empties it; ContactConfig uses these to load,
 * extend and forget its in-memory list.
 */
package com.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chat.domain.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat contact list in the app's database, so it is there at the next start.
 */
public class UserDao {
    static final String DATABASE_NAME = "chat_contacts.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_NAME = "contacts";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_HEADER = "header";

    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * Replaces the kept contact list with the given one.
     */
    public void saveContactList(List<User> contacts) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts share one transaction, so a failure midway rolls back to the
        // old list instead of leaving a partly written one.
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (User user : contacts) {
                // The account name is the primary key, so users without one are skipped.
                if (user.getUsername() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                // getNick and getHeader return derived values, so the stored nick falls back to
                // the account name and the header is always filled, at least with "#".
                values.put(COLUMN_NAME_NICK, user.getNick());
                values.put(COLUMN_NAME_HEADER, user.getHeader());
                // replace rather than insert: a duplicate account name in the list overwrites the
                // earlier row instead of being rejected.
                db.replace(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The kept contacts by account name.
     */
    public Map<String, User> getContactList() {
        // LinkedHashMap keeps the cursor's row order; the query has no ORDER BY, so that order is
        // whatever SQLite returns.
        Map<String, User> users = new LinkedHashMap<String, User>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_NAME_ID, COLUMN_NAME_NICK, COLUMN_NAME_HEADER},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above: 0 account name, 1 nick, 2
                // header.
                User user = new User(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setHeader(cursor.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /**
     * Forgets every kept contact (logout).
     */
    public void clear() {
        helper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    static class DbOpenHelper extends SQLiteOpenHelper {
        private static DbOpenHelper instance;

        private DbOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        static synchronized DbOpenHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DbOpenHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_HEADER + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version bump discards every stored contact and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
