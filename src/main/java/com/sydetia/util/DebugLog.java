/*
 * Each method ignores its arguments, but callers still pay for building the message strings.
 */
package com.sydetia.util;

// No-op logging hooks.
public final class DebugLog {

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
