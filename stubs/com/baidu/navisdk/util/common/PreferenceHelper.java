/*
 * Stand-in for PreferenceHelper of the Baidu navigation SDK, its settings store: one
 * SharedPreferences file ("navi_preferences") of the application.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads booleans straight from the shared file; putBoolean saves through apply, which does not
 * wait for the disk write.
 */
public class PreferenceHelper {
	private static final String PREFS_NAME = "navi_preferences";
	private static PreferenceHelper instance;

	private final SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new PreferenceHelper(app != null ? app : context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
