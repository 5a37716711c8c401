/*
 * Reads string values from the shared preferences file named commonxxx, which is opened once in
 * the constructor.
 */
package com.valsavia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * preference 配置文件帮助
 */
public class PreferenceHelper {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;

	public PreferenceHelper(Context context) {
		this.context = context;
		prefs = this.context
				.getSharedPreferences("commonxxx", Context.MODE_APPEND);
		editor = prefs.edit();
	}
	 
	/**
	 * 获得配置文件中的值
	 * 
	 * @param key
	 * @return
	 */
	public String getPreference(String key,String defaultValue) {
		// Returns defaultValue when the key is absent, and throws ClassCastException when a
		// non-string value is stored under the key.
		return  prefs.getString(key, defaultValue);
	}
}
