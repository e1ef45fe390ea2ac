package com.android.launcher3;

import android.content.Intent;

/**
 * A launcher shortcut.
 */
public class da {
    /**
     * The intent the shortcut starts.
     */
    public Intent a;
}
