/*
 * Wraps a SharedPreferences instance with typed read and write helpers that tolerate its absence.
 * Subclasses are expected to assign preferences; while it is null, every read returns the caller's
 * default and every write, including remove, does nothing. Each write opens its own editor and
 * commits it synchronously, so several puts in a row mean several separate commits.
 */
package com.brivitra.launcher.ios;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public abstract class PreferenceStore {
    public Context context = null;
    public SharedPreferences preferences = null;

    public PreferenceStore(Context ctx) {
        this.context = ctx;
    }

    public final String getString(String key, String defaultValue) {
        return this.preferences != null ? this.preferences.getString(key, defaultValue) : defaultValue;
    }

    public final void putString(String key, String value) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString(key, value);
            // commit blocks until written; its success flag is discarded, as in the other writers.
            edit.commit();
        }
    }

    public final int getInt(String key, int defaultValue) {
        return this.preferences != null ? this.preferences.getInt(key, defaultValue) : defaultValue;
    }

    public final void putInt(String key, int value) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    public final void putLong(String key, long value) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putLong(key, value);
            edit.commit();
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences != null ? this.preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public final void putBoolean(String key, boolean value) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean(key, value);
            edit.commit();
        }
    }

    public final int getIntFromString(String key, int defaultValue) {
        try {
            // A missing key yields null, and parseInt(null) throws, so the default comes back;
            // "12" gives 12, while "abc" or " 12" give the default.
            return Integer.parseInt(getString(key, null));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public final Set getStringSet(String key, Set defaultValue) {
        return this.preferences != null ? this.preferences.getStringSet(key, defaultValue) : defaultValue;
    }

    public final void putStringSet(String key, Set values) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putStringSet(key, values);
            edit.commit();
        }
    }

    public final void remove(String key) {
        if (this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.remove(key);
            edit.commit();
        }
    }
}
