package com.android.launcher3;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class cj {
    /**
     * Android 4.0 (API 14) or later.
     */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Android 4.2 (API 17, which brought sans-serif-thin) or later.
     */
    public static boolean d() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
