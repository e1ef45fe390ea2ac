package com.android.launcher3;

import android.content.Intent;

/**
 * A launcher shortcut.
 */
public class ShortcutInfo {
    /**
     * The intent the shortcut starts.
     */
    public Intent intent;
}
