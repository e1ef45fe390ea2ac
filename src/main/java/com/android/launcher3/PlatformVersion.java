/*
 * Compares the device's Build.VERSION.SDK_INT with fixed API levels, so callers can gate features
 * that older platforms lack.
 */
package com.android.launcher3;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class PlatformVersion {
    /**
     * Android 4.0 (API 14) or later.
     */
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Android 4.2 (API 17, which brought sans-serif-thin) or later.
     */
    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
