/*
 * A plain mutable holder with public fields and no checks; each field holds Java's 0 or null until
 * it is set.
 */
package com.brivitra.launcher.ios;

/**
 * The fields of a parsed license response, as LicenseChecker fills them.
 */
public final class LicenseData {
    public int responseCode;
    public int nonce;
    public String packageName;
    public String versionCode;
    public String userId;
    public long timestamp;
    public String extra;
}
