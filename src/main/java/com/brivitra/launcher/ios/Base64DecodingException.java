/*
 * A checked exception that carries the platform decoder's IllegalArgumentException as its cause.
 */
package com.brivitra.launcher.ios;

/**
 * Thrown by Base64Util.decode for text that is not valid Base64.
 */
public final class Base64DecodingException extends Exception {
    public Base64DecodingException(Throwable cause) {
        super(cause);
    }
}
