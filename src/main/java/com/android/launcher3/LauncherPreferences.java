/*
 * Wraps one PrefsStore made from the context and hands out settings views over it. Each getter
 * builds a new object, and every view shares that same store.
 */
package com.android.launcher3;

import android.content.Context;

import com.brivitra.launcher.ios.PrefsStore;

/**
 * The launcher's settings over the app's "data" preferences.
 */
public final class LauncherPreferences {
    private final PrefsStore prefs;

    public LauncherPreferences(Context context) {
        this.prefs = new PrefsStore(context);
    }

    public final StoredSettings getSettings() {
        return new StoredSettings(prefs);
    }

    public final LabelSettings getLabelSettings() {
        return new LabelSettings(prefs);
    }
}
