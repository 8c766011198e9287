/*
 * Wraps Android SharedPreferences behind a file chosen later by open. Until open gets a non-null
 * name, getters return their defaults, getAll returns null and contains returns false, while puts,
 * commit and clear do nothing. Puts go into one shared editor and reach storage only when commit
 * is called.
 */
package com.tt.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceService {
	private Context context = null;
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;

	public PreferenceService(Context context) {
		this.context = context;
	}

	public Map<String, ?> getAll() {
		if (preferences != null) {
			return preferences.getAll();
		}
		return null;
	}

	/**
	 * The parameter named value is the key being looked up.
	 */
	public boolean getBoolean(String value, boolean defValue) {
		if (preferences != null) {
			return preferences.getBoolean(value, defValue);
		}
		return defValue;
	}

	public float getFloat(String value, float defValue) {
		if (preferences != null) {
			return preferences.getFloat(value, defValue);
		}
		return defValue;
	}

	public int getInt(String value, int defValue) {
		if (preferences != null) {
			return preferences.getInt(value, defValue);
		}
		return defValue;
	}

	public long getLong(String value, long defValue) {
		if (preferences != null) {
			return preferences.getLong(value, defValue);
		}
		return defValue;
	}

	public String getString(String value, String defValue) {
		if (preferences != null) {
			return preferences.getString(value, defValue);
		}
		return defValue;
	}

	public void putBoolean(String key, boolean value) {
		if (editor != null) {
			editor.putBoolean(key, value);
		}
	}

	public void putFloat(String key, float value) {
		if (editor != null) {
			editor.putFloat(key, value);
		}
	}

	public void putInt(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
		}
	}

	/**
	 * The boxed Long is unboxed here, so a null value throws NullPointerException.
	 */
	public void putLong(String key, Long value) {
		if (editor != null) {
			editor.putLong(key, value);
		}
	}

	public void putString(String key, String value) {
		if (editor != null) {
			editor.putString(key, value);
		}
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
		}
	}

	/**
	 * Only queues removal of every key; storage is emptied at the next commit.
	 */
	public void clear() {
		if (editor != null) {
			editor.clear();
		}
	}

	public boolean contains(String key) {
		if (preferences == null) {
			return false;
		}
		return preferences.contains(key);
	}

	public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener lis) {
		if (preferences != null) {

			preferences.registerOnSharedPreferenceChangeListener(lis);
		}
	}

	public void unregisteronSharedPerenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener lis) {
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(lis);
		}
	}

	/**
	 * A null name keeps the current file; a new name replaces the editor, dropping puts not yet
	 * committed on the old one.
	 */
	public void open(String name) {
		if (name != null) {
			preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
	}
}
