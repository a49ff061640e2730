/*
 * Reads and writes one SharedPreferences file, named by PREFS_NAME, through the application
 * instance. Every accessor first asks prefs(); a null there makes reads return the caller's
 * default and writes do nothing. Writes use apply(), which returns at once and saves to disk in
 * the background, while a read right after already sees the new value.
 */
package me.ixvelin.addWeixin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.TelbeVan.SweetShow.application.Myapplication;
import com.json.JsonObject;

/**
 * Small persistent key/value store of the app (login token, cached user and configuration),
 * kept in the application's SharedPreferences so values survive a restart. Before the
 * application has started, reads give the default and writes are dropped.
 */
public class PrefCache {

    /**
     * Changing this name starts an empty store; values saved under the old name are no longer
     * read.
     */
    private static final String PREFS_NAME = "pref_cache";

    protected PrefCache() {
    }

    private static SharedPreferences prefs() {
        Context context = Myapplication.getInstance();
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when nothing is stored under key.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return defValue;
        }
        // SharedPreferences throws ClassCastException when the key holds another type, so each key
        // must keep one type.
        return prefs.getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // A null value removes the key, as SharedPreferences.Editor.putString defines.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return defValue;
        }
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * The stored JSON text parsed into an object; null when nothing is stored or the text is not
     * a JSON object.
     */
    public static JsonObject getJson(String key) {
        String text = getString(key);
        // A missing key and an empty stored text both give null without trying to parse.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Parse failures are caught, so a corrupt stored value reads as absent instead of
            // throwing.
            return JsonObject.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
