/*
 * A static logging front end: tags come from class simple names, and the varargs methods join
 * their parts before passing the message to android.util.Log at the matching level.
 */
package com.garbeno.abssstations.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; the parts of a message are joined without separators.
 */
public final class Logger {
    /**
     * Used only by the one-argument d.
     */
    private static final String DEFAULT_TAG = "ABSS";

    private Logger() {
    }

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static String tag(Class<?> cls) {
        return makeLogTag(cls);
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String message) {
        Log.d(DEFAULT_TAG, message);
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Each part is appended in its own string form, a null part becoming "null";
            // debug(tag, "a", 1) logs "a1", and a call with no parts logs an empty message.
            builder.append(part);
        }
        return builder.toString();
    }
}
