/*
 * Static helpers for parsing server strings and JSON replies, formatting phone numbers and money,
 * checking connectivity, and drawing drawables into bitmaps. The methods are independent and share
 * no state. The JSON readers differ in what they return on failure: false for status, the
 * exception text for message, and null for detail.
 */
package io.selrivan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import io.selrivan.libs.Pair;
import io.selrivan.model.Config;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Transform string '[(26, 100), (27, 100)]' into an array of pairs.
     */
    public static Pair[] pairArrayFromString(String str) {
        // Null, empty and "[]" inputs all give an empty array.
        if (str == null || str.isEmpty() || str.equals("[]")) {
            return new Pair[0];
        }
        str = str.replace("[", "").replace("]", "");
        // Trace for "[(26, 100), (27, 100)]": brackets are removed, then splitting on "), " gives
        // "(26, 100" and "(27, 100)". Stripping parentheses leaves "26, 100", which splits into
        // Pair(26, 100). Separators must be exactly ", ", and a non-integer part makes parseInt
        // throw.
        String[] strPairs = str.split("\\), ");
        Pair[] pairs = new Pair[strPairs.length];
        for (int i = 0; i < pairs.length; i++) {
            strPairs[i] = strPairs[i].replace("(", "").replace(")", "");
            String[] strPair = strPairs[i].split(", ");
            pairs[i] = new Pair(Integer.parseInt(strPair[0]), Integer.parseInt(strPair[1]));
        }
        return pairs;
    }

    public static boolean getJsonStatus(String json) {
        String status = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            status = jsonObj.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // True only when "status" equals "OK". Malformed JSON or a missing key gives false.
        return status != null && status.equals("OK");
    }

    public static String getSuccessMessage(String json) {
        String message;
        try {
            JSONObject jsonObj = new JSONObject(json);
            message = jsonObj.getString("message");
        } catch (Exception e) {
            // On failure the exception's own message is returned, so callers get error text rather
            // than null.
            message = e.getMessage();
        }
        return message;
    }

    public static String getFailedDetail(String json) {
        String detail = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            detail = jsonObj.getString("detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the JSON is malformed or has no "detail" key.
        return detail;
    }

    /**
     * Keeps the first 11 digits and drops the first digit, whatever it is, replacing it with +7.
     * Example: "89001234567" gives "+7(900)123-45-67". Null input or input without digits gives
     * "+7(".
     */
    public static String getFormattedPhone(String phoneNumber) {
        String reformatedPhone = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]","");
        if (reformatedPhone.isEmpty()) {
            reformatedPhone = "7";
        }
        String cutPhone = "+7(";
        if (reformatedPhone.length() > 11) {
            reformatedPhone = reformatedPhone.substring(0, 11);
        }

        // An empty input was set to "7" above, so this leaves no digits and yields "+7(".
        reformatedPhone = reformatedPhone.substring(1);
        reformatedPhone = cutPhone + reformatedPhone;

        // Trace with "9001234567": "+7(9001234567" becomes "+7(900)1234567", then
        // "+7(900)123-4567", then "+7(900)123-45-67". A shorter input such as "8900" becomes
        // "+7(900" and stops at "+7(900)".
        if (reformatedPhone.length() >= 6) {
            reformatedPhone = reformatedPhone.substring(0, 6) + ")" + reformatedPhone.substring(6);
        }
        if (reformatedPhone.length() >= 10) {
            reformatedPhone = reformatedPhone.substring(0, 10) + "-" + reformatedPhone.substring(10);
        }
        if (reformatedPhone.length() >= 13) {
            reformatedPhone = reformatedPhone.substring(0, 13) + "-" + reformatedPhone.substring(13);
        }
        return reformatedPhone;
    }

    public static boolean isValidatedNumber(String number) {
        // Non-digits are stripped first, so "+7 (900) 123-45-67" counts as 11 digits and passes. A
        // null number throws.
        String replaced = number.replaceAll("[^0-9]", "");
        return replaced.length() == 11;
    }

    public static String displayAsMoney(int amount) {
        // MessageFormat formats the number with the default locale, so grouping separators follow
        // it, for example "1,500 ₸" in an English locale.
        return MessageFormat.format("{0}", amount) + " ₸";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isOnlyOnlineReservation(Context context) {
        // True only when online clients are enabled in Config and the device has no active
        // connection.
        return Config.RECEIVE_ONLINE_CLIENTS && !Util.isNetworkAvailable(context);
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // До Lollipop оборачиваем drawable для совместимости
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        // The bitmap takes the drawable's intrinsic size, which must be positive because
        // createBitmap rejects zero or negative dimensions.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or the drawable would draw at its previous bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
