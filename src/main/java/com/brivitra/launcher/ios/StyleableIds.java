/*
 * Holds constant int arrays, each named for a view feature, with no logic. Taken together the
 * arrays cover one unbroken run of consecutive values. Each value appears once, except the two in
 * shadowAttrs, which colorAttrs repeats after its own first entry. Order within an array is fixed
 * by declaration, so lookups by position depend on it.
 */
package com.brivitra.launcher.ios;

public final class StyleableIds {
    public static final int[] cardAttrs = {2130771968};
    public static final int[] gridAttrs = {2130772008, 2130772009};
    public static final int[] pageAttrs = {2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
    public static final int[] dividerAttrs = {2130772010};
    public static final int[] tabAttrs = {2130771978, 2130771979, 2130771980};
    public static final int[] iconAttrs = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    public static final int[] shadowAttrs = {2130771971, 2130771972};
    public static final int[] sliderAttrs = {2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    public static final int[] badgeAttrs = {2130771981, 2130771982};
    public static final int[] chipAttrs = {2130772011};
    public static final int[] toggleAttrs = {2130771969};
    public static final int[] scrollAttrs = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990};
    public static final int[] colorAttrs = {2130771970, 2130771971, 2130771972};
}
