/*
 * Error and debug logging entry points; each one-argument form passes a null tag to its
 * two-argument form.
 */
package io.selrivan.utils;

public class Log {

    private static final String TAG = "Log";


    public static void e(String msg) {
        e(null, msg);
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void e(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }
}
