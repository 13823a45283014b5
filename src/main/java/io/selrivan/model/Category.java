/*
 * Holds a service category that Gson reads from server JSON by the @SerializedName keys. fromJson
 * turns an org.json object back into text before Gson parses it. Keys that are missing leave id 0,
 * name null and deleted false. equals and hashCode both use only the id, and toString prints the
 * name.
 */
package io.selrivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A service category. Identity is the id alone, so categories read separately for a service and
 * for the category list meet as the same map key.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private int mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    public Category() {
    }

    public Category(int id, String name, boolean isDeleted) {
        mId = id;
        mName = name;
        mIsDeleted = isDeleted;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public static Category fromJson(JSONObject json) {
        // The JSONObject is turned back into text because Gson reads JSON strings, not org.json
        // objects.
        return new Gson().fromJson(json.toString(), Category.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return mId == ((Category) o).mId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps hashCode consistent with the id-only equals.
        return mId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
