/*
 * Shows styled toast messages through the Toasty library. Every public method routes to show with
 * a message type and a duration flag; only error offers a long duration, and the others always use
 * the short one. show ignores a null context or an empty message and picks the Toasty variant from
 * the type. Failures while showing are swallowed, so a toast never throws into its caller.
 */
package io.selrivan.utils;

import android.content.Context;

import es.dmoral.toasty.Toasty;

public class Toast {

    private final static Integer LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    private final static Integer LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    private enum Type {
        ERROR, INFO, WARNING, SUCCESS
    }

    public static void error(Context context, String msg) {
        // The plain error overload uses the short duration.
        error(context, msg, false);
    }

    public static void error(Context context, String msg, boolean isLongDuration) {
        Toast.show(context, msg, Type.ERROR, isLongDuration);
    }

    public static void info(Context context, String msg) {
        Toast.show(context, msg, Type.INFO, false);
    }

    public static void warning(Context context, String msg) {
        Toast.show(context, msg, Type.WARNING, false);
    }

    public static void success(Context context, String msg) {
        Toast.show(context, msg, Type.SUCCESS, false);
    }

    private static void show(Context context, String msg, Type msgType, boolean isLongDuration) {
        // A null context, a null message or an empty message shows nothing and gives no error.
        if (context == null || msg == null || msg.isEmpty()) return;
        // Maps the flag onto the platform's toast lengths that Toasty accepts.
        Integer duration = isLongDuration ? LENGTH_LONG : LENGTH_SHORT;
        try {
            switch (msgType) {
                case ERROR:
                    Toasty.error(context, msg, duration).show();
                    break;
                case INFO:
                    Toasty.info(context, msg, duration).show();
                    break;
                case WARNING:
                    Toasty.warning(context, msg, duration).show();
                    break;
                case SUCCESS:
                    Toasty.success(context, msg, duration).show();
                    break;
                default:
                    Toasty.info(context, msg, duration).show();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
