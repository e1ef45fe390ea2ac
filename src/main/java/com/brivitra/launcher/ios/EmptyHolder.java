/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.brivitra.launcher.ios;

public final class EmptyHolder {
}
