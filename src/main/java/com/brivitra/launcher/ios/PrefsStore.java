package com.brivitra.launcher.ios;

import android.content.Context;

/**
 * Binds the base store to the private "data" preferences file. A null context
 * leaves the store inert.
 */
public final class PrefsStore extends PreferenceStore {
    public PrefsStore(Context context) {
        super(context);
        if (context != null) {
            this.preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        }
    }
}
