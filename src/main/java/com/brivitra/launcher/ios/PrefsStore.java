package com.brivitra.launcher.ios;

import android.content.Context;

/**
 * Binds the base store to the "data" preferences file in mode 0 (MODE_PRIVATE). A null context
 * leaves the store inert.
 */
public final class PrefsStore extends PreferenceStore {
    public PrefsStore(Context context) {
        super(context);
        if (context != null) {
            this.preferences = context.getSharedPreferences("data", 0);
        }
    }
}
