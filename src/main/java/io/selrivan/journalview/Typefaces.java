package io.selrivan.journalview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets (assets/fonts/NAME.ttf), each loaded once and kept for the process.
 */
public class Typefaces {
    private static final String TAG = "Typefaces";

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * The font with the given name, e.g. "MyriadPro-Regular"; null (the default font) when the
     * asset can't be read.
     */
    public static Typeface get(Context context, String name) {
        // Locked so that two threads do not both load the same font.
        synchronized (CACHE) {
            // A failed load is not stored, so every later call tries again and logs again.
            if (!CACHE.containsKey(name)) {
                try {
                    CACHE.put(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf"));
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + name + "': " + e.getMessage());
                    return null;
                }
            }
            return CACHE.get(name);
        }
    }
}
