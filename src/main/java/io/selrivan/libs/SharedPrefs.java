/*
 * Stores two show-once flags and a text template in the app's private SharedPreferences. Each flag
 * lives in its own preferences file under the key "isShown", reads false until its setter stores
 * true, and has no way to be reset here; the template is kept in the file named by
 * SHARED_PREF_NAME.
 */
package io.selrivan.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static final String SHARED_PREF_NAME = "ZapisBuisnessPrefs";

    public static boolean isMakeReservationsServedWarningShown(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("make_reservation_served_warning", Context.MODE_PRIVATE);
        return preferences.getBoolean("isShown", false);
    }

    /**
     * apply() writes in the background, so a read right after this call sees the new value from
     * memory while the disk write may still be pending.
     */
    public static void setMakeReservationsServedWarningShown(Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("make_reservation_served_warning", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isShown", true);
        editor.apply();
    }

    public static boolean isChangeReservationStatusShown(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("change_reservation_status", Context.MODE_PRIVATE);
        return preferences.getBoolean("isShown", false);
    }

    public static void setChangeReservationStatusShown(Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("change_reservation_status", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isShown", true);
        editor.apply();
    }

    public static void setWhatsappTemplateText(Context ctx, String msg) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("whatsappTemplateText", msg);
        editor.apply();
    }

    public static String getWhatsappTemplateText(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until a template has been saved.
        return prefs.getString("whatsappTemplateText", "");
    }
}
