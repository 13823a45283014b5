package io.selrivan.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges org.json objects and model classes through one plain Gson, so every field is read and
 * written, annotated or not.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        // Round-trips through a string: the JSONObject is printed and Gson parses that text again.
        return GSON.fromJson(json.toString(), type);
    }

    public static JSONObject toJson(Object object) throws JSONException {
        // The JSONObject constructor throws JSONException when Gson's output is not a JSON object,
        // for example for a String or a number.
        return new JSONObject(GSON.toJson(object));
    }
}
