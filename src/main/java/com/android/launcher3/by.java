package com.android.launcher3;

import android.content.Context;

import com.brivitra.launcher.ios.PrefsStore;

/**
 * The launcher's settings over the app's "data" preferences.
 */
public final class by {
    private final PrefsStore prefs;

    public by(Context context) {
        this.prefs = new PrefsStore(context);
    }

    public final ca i() {
        return new ca(prefs);
    }

    public final cb j() {
        return new cb(prefs);
    }
}
