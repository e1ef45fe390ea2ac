/*
 * Holds the label font choice, which the constructor reads once from the stored "label_font" text,
 * so a later change needs a new instance.
 */
package com.android.launcher3;

import com.brivitra.launcher.ios.PrefsStore;

/**
 * Label settings read from the stored settings when made.
 */
public final class LabelSettings {
    /**
     * The label font: 0 the TextView's own, 1 light, 2 condensed, 3 thin.
     */
    public final int labelFont;

    LabelSettings(PrefsStore prefs) {
        this.labelFont = prefs.getIntFromString("label_font", 0);
    }
}
