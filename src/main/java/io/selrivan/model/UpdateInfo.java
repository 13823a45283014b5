/*
 * Parses and caches update information from a JSON string whose "update" object holds a version, a
 * required flag and a list of feature texts. getInstance keeps the last result in a static field.
 * A null argument returns that cached value, while any other argument replaces it, with null when
 * the key is absent or null or the text fails to parse. fromJson does the field-by-field parsing.
 */
package io.selrivan.model;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo
{
    /**
     * Shared by all callers of getInstance. It is null until a string with an update object has
     * been parsed.
     */
    private static UpdateInfo sInstance;
    private int mNewVersion;
    private String[] mNewFeatures;
    private boolean mIsRequired;

    public static UpdateInfo getInstance(String json)
    {
        // A null argument reads the cache without parsing, so it returns null if no earlier call
        // stored a result.
        if (json == null)
        {
            return sInstance;
        }

        try
        {
            JSONObject updateJsonObject = new JSONObject(json);
            // isNull is true both for a missing key and for an explicit JSON null.
            if (!updateJsonObject.isNull("update"))
            {
                sInstance = fromJson(updateJsonObject.getJSONObject("update"));
            }
            else
            {
                sInstance = null;
            }
        }
        catch (JSONException ignored)
        {
            // A parse error clears the cache rather than keeping the previous result.
            sInstance = null;
        }

        return sInstance;
    }

    /**
     * Private, so instances come only from fromJson.
     */
    private UpdateInfo(int newVersion, String[] newFeatures, boolean required)
    {
        mNewVersion = newVersion;
        mNewFeatures = newFeatures;
        mIsRequired = required;
    }

    public String[] getNewFeatures()
    {
        return mNewFeatures;
    }

    public boolean isRequired()
    {
        return mIsRequired;
    }

    /**
     * getInstance hands out the cached object itself, so changing it here also changes what later
     * getInstance(null) calls return.
     */
    public void setRequired(boolean required)
    {
        mIsRequired = required;
    }

    /**
     * All three keys are required; a missing key throws JSONException, which getInstance turns
     * into a null cache. An empty whatIsNew gives an empty array.
     */
    public static UpdateInfo fromJson(final JSONObject updateInfoJson) throws JSONException
    {
        JSONArray newFeaturesJson = updateInfoJson.getJSONArray("whatIsNew");
        String[] newFeatures = new String[newFeaturesJson.length()];
        for (int i = 0; i < newFeaturesJson.length(); i++)
        {
            newFeatures[i] = newFeaturesJson.getString(i);
        }

        boolean isRequired = updateInfoJson.getBoolean("isRequired");
        int newVersion = updateInfoJson.getInt("version");

        return new UpdateInfo(newVersion, newFeatures, isRequired);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateInfo that = (UpdateInfo) o;

        if (mNewVersion != that.mNewVersion) return false;
        if (mIsRequired != that.mIsRequired) return false;
        return areArraysEqual(mNewFeatures, that.mNewFeatures);
    }

    @Override
    public int hashCode()
    {
        int result = mNewVersion;
        result = 31 * result + Arrays.hashCode(mNewFeatures);
        result = 31 * result + (mIsRequired ? 1 : 0);
        return result;
    }

    /**
     * Compares element by element in order, so the same features in a different order are not
     * equal. Two null arrays count as equal.
     */
    private boolean areArraysEqual(String[] newFeatures, String[] otherNewFeatures)
    {
        if (newFeatures == null && otherNewFeatures == null) return true;
        if (newFeatures == null || otherNewFeatures == null) return false;
        if (newFeatures.length != otherNewFeatures.length) return false;

        for (int i = 0; i < newFeatures.length; i++)
        {
            if (!newFeatures[i].equals(otherNewFeatures[i])) return false;
        }
        return true;
    }
}
