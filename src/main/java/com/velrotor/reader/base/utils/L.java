/*
 * Thin static wrappers over android.util.Log that keep the tag the caller passes in.
 */
package com.velrotor.reader.base.utils;

import android.util.Log;

/**
 * Tagged logging for Java callers.
 */
public final class L {

    private L() {
    }

    public static boolean isLog() {
        // Checks the fixed tag "Reader" at DEBUG level, whatever tags the other methods log under.
        return Log.isLoggable("Reader", Log.DEBUG);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
