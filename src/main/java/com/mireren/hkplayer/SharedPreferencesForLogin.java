/*
 * Wraps one private SharedPreferences file named by the caller. Each put or clear opens a fresh
 * editor and commits it synchronously, so the data is on disk before the call returns. Reads go
 * straight to the preferences object.
 */
package com.mireren.hkplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesForLogin {
	Context context;
	SharedPreferences sp;
	SharedPreferences.Editor editor;

	public SharedPreferencesForLogin(Context activity, String name) {
		context = activity;
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Each write method replaces this editor with a new one, so the editor made here is never
		// committed.
		editor = sp.edit();
	}

	public void putValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, and its success boolean is dropped.
		editor.commit();
	}

	public void putValue(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Only strings can be read back; values stored with the int overload need sp.getInt.
	 */
	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void clear() {
		editor = sp.edit();
		editor.clear();
		editor.commit();
	}

}
