/*
 * Holds a salon master that moves in three ways: Gson parses it from JSON, getJsonObject builds it
 * by hand for the server, and Parcel carries it between Android components. The parcel constructor
 * and writeToParcel must handle the same fields in the same order. The journal index travels only
 * through the parcel and keeps its default after JSON parsing. Because equals and hashCode use
 * only the id, new Master(id) can stand for any master with that id in lookups.
 */
package io.selrivan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A master (staff member) of a salon. Identity is the id alone: masters are compared, used as map
 * keys and matched in lists by id, also after a parcel round trip. journalIndex is the local
 * display position in the journal and is not sent to the server.
 */
public class Master implements Parcelable {

    @SerializedName("id")
    @Expose
    private int mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("surname")
    @Expose
    private String mSurname;

    /**
     * Digits only, e.g. "77011234567"; "" when unknown.
     */
    @SerializedName("phoneNumber")
    @Expose
    private String mPhoneNumber = "";

    @SerializedName("profession")
    @Expose
    private String mProfession = "";

    /**
     * Path of the avatar on the server, relative to Const.URL.
     */
    @SerializedName("imageUrl")
    @Expose
    private String mImageUrl = "";

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    @SerializedName("firm")
    @Expose
    private ObjectWithId mFirm;

    /**
     * Masters parsed by Gson or built by a constructor start at 1 until setJournalIndex is called.
     */
    private int mJournalIndex = 1;

    public Master() {
    }

    /**
     * For example, new Master(5) equals a fully loaded master with id 5, so it can be used for
     * contains, indexOf or map lookups.
     */
    public Master(int id) {
        mId = id;
    }

    /**
     * The reads must follow writeToParcel exactly: a field added to one method and not the other
     * shifts every later value.
     */
    protected Master(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mSurname = in.readString();
        mPhoneNumber = in.readString();
        mProfession = in.readString();
        mImageUrl = in.readString();
        // The boolean goes through the parcel as a byte: any value other than 0 reads as true.
        mIsDeleted = in.readByte() != 0;
        // The firm may be null, since writeParcelable records null and readParcelable gives null
        // back.
        mFirm = in.readParcelable(ObjectWithId.class.getClassLoader());
        mJournalIndex = in.readInt();
    }

    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };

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

    public String getSurname() {
        return mSurname;
    }

    public void setSurname(String surname) {
        mSurname = surname;
    }

    /**
     * Name and surname; a missing surname leaves the name alone.
     */
    public String getFullName() {
        // A null name counts as "". For example, name "Anna" with surname "" gives "Anna", and
        // with surname "Lee" gives "Anna Lee".
        String name = mName != null ? mName : "";
        if (mSurname == null || mSurname.isEmpty()) {
            return name;
        }
        return name + " " + mSurname;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /**
     * "+7(701)123-45-67"; with no digits it is just "+7(".
     */
    public String getFormattedPhoneNumber() {
        return Util.getFormattedPhone(mPhoneNumber);
    }

    public String getProfession() {
        return mProfession;
    }

    public void setProfession(String profession) {
        mProfession = profession;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public ObjectWithId getFirm() {
        return mFirm;
    }

    public void setFirm(ObjectWithId firm) {
        mFirm = firm;
    }

    public int getJournalIndex() {
        return mJournalIndex;
    }

    public void setJournalIndex(int journalIndex) {
        mJournalIndex = journalIndex;
    }

    /**
     * The master as sent to the server: the firm only by id, and left out when unknown.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        // With org.json, putting a null value removes the key, so a null name or surname is left
        // out of the JSON.
        json.put("id", mId);
        json.put("name", mName);
        json.put("surname", mSurname);
        json.put("phoneNumber", mPhoneNumber);
        json.put("profession", mProfession);
        json.put("imageUrl", mImageUrl);
        json.put("isDeleted", mIsDeleted);
        // Only the firm's id is sent, as a nested object such as {"id": 3}.
        if (mFirm != null) {
            JSONObject firm = new JSONObject();
            firm.put("id", mFirm.getId());
            json.put("firm", firm);
        }
        return json;
    }

    public static Master fromJson(JSONObject json) {
        // Gson fills only the mapped keys here; the journal index keeps its default of 1.
        return new Gson().fromJson(json.toString(), Master.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two masters with the same id are equal even if their names or journal indexes differ.
        return mId == ((Master) o).mId;
    }

    @Override
    public int hashCode() {
        // The id is the hash, which matches equals.
        return mId;
    }

    @Override
    public String toString() {
        // Prints the full name, with no trailing space when there is no surname.
        return getFullName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mSurname);
        dest.writeString(mPhoneNumber);
        dest.writeString(mProfession);
        dest.writeString(mImageUrl);
        dest.writeByte((byte) (mIsDeleted ? 1 : 0));
        dest.writeParcelable(mFirm, flags);
        // The journal index is kept through the parcel, though getJsonObject leaves it out.
        dest.writeInt(mJournalIndex);
    }
}
