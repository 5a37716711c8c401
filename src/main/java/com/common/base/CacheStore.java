package com.common.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file ("valsavia_setting" for the settings, "valsavia_data" for cached
 * data). The other store names of the code base (SharedPreferencesUtil, PrefsStore, PreferenceStore,
 * DataCache) are this class.
 */
public class CacheStore {

	private final SharedPreferences prefs;

	public CacheStore(Context context, String fileName) {
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		Object value = prefs.getAll().get(key);
		return value == null ? defValue : String.valueOf(value);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		Object value = prefs.getAll().get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	/** Stores a Boolean as a boolean and anything else as its text. */
	public void put(String key, Object value) {
		if (value instanceof Boolean)
			putBoolean(key, (Boolean) value);
		else
			putString(key, value == null ? null : String.valueOf(value));
	}

	public void putValue(String key, Object value) {
		put(key, value);
	}

	public String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public boolean get(String key, Boolean defValue) {
		return getBoolean(key, defValue != null && defValue);
	}

	public String getValue(String key, String defValue) {
		return getString(key, defValue);
	}
}
