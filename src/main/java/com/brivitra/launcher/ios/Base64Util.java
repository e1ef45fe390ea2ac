/*
 * Encodes to one unbroken line and decodes with DEFAULT flags. The decoder's unchecked
 * IllegalArgumentException becomes a checked Base64DecodingException, so callers must handle
 * malformed text.
 */
package com.brivitra.launcher.ios;

import android.util.Base64;

/**
 * Base64 through the platform's android.util.Base64, without line breaks on encode.
 */
public final class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) throws Base64DecodingException {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodingException(e);
        }
    }
}
