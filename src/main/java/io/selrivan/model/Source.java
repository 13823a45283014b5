package io.selrivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Where a client came from (an advertising channel and the like). A null id marks the "not
 * chosen" entry, which is sent as no source.
 */
public class Source {

    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    public Source() {
    }

    /**
     * Only the id is set, which is all that equals and hashCode look at.
     */
    public Source(int id) {
        mId = id;
    }

    public Source(Integer id, String name, boolean isDeleted) {
        mId = id;
        mName = name;
        mIsDeleted = isDeleted;
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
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

    public static Source fromJson(JSONObject json) {
        // Fields map through @SerializedName. A JSON null id gives the "not chosen" entry, and a
        // missing isDeleted reads as false.
        return new Gson().fromJson(json.toString(), Source.class);
    }

    /**
     * Sources with the same id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(mId, ((Source) o).mId);
    }

    @Override
    public int hashCode() {
        // Matches equals on the id alone; a null id hashes to 0.
        return mId != null ? mId : 0;
    }

    @Override
    public String toString() {
        // The name alone, null when unset.
        return mName;
    }
}
