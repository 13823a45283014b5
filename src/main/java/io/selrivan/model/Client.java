/*
 * Holds a client read by Gson from the server keys and built by hand through its constructors.
 * Phone and status start with defaults that stay in place when Gson leaves those keys unset.
 * Clients that were never saved have id 0, so the id-only equals treats them all as one client.
 * The phone is shown in readable form through Util.getFormattedPhone.
 */
package io.selrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.Util;

/**
 * A client of the salon. The phone is kept as digits, e.g. "77011234567"; identity is the id
 * alone, so an edited copy replaces its old entry in lists.
 */
public class Client {

    @SerializedName("id")
    @Expose
    private int mId;

    @SerializedName("name")
    @Expose
    private String mName;

    /**
     * Gson builds the object with the no-argument constructor, so this stays "" when the JSON has
     * no phoneNumber key.
     */
    @SerializedName("phoneNumber")
    @Expose
    private String mPhoneNumber = "";

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    /**
     * Percent, 0 to 100; null means the client has no discount.
     */
    @SerializedName("discount")
    @Expose
    private Integer mDiscount;

    @SerializedName("companyId")
    @Expose
    private int mCompanyId;

    /**
     * "NORMAL" or "BLOCKED".
     */
    @SerializedName("status")
    @Expose
    private String mStatus = "NORMAL";

    private long synced_time = -1;

    public Client() {
    }

    /**
     * This leaves the id at 0, so two clients built this way, for example two guests, are equal
     * and share a hash.
     */
    public Client(String name, String phoneNumber) {
        mName = name;
        mPhoneNumber = phoneNumber;
    }

    /**
     * The status is stored as given, so passing null replaces the "NORMAL" default.
     */
    public Client(int id, String name, String phoneNumber, boolean isDeleted, Integer discount,
                  int companyId, String status) {
        mId = id;
        mName = name;
        mPhoneNumber = phoneNumber;
        mIsDeleted = isDeleted;
        mDiscount = discount;
        mCompanyId = companyId;
        mStatus = status;
    }

    /**
     * The walk-in client: a fixed name and no phone.
     */
    public static Client getGuestClient() {
        // Each call makes a new object, but with id 0 it equals any other unsaved client.
        return new Client("Гость", "");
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

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /**
     * "+7(701)123-45-67"; with no digits it is just "+7(".
     */
    public String getReadablePhoneNumber() {
        return Util.getFormattedPhone(mPhoneNumber);
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public Integer getDiscount() {
        return mDiscount;
    }

    public void setDiscount(Integer discount) {
        mDiscount = discount;
    }

    public int getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(int companyId) {
        mCompanyId = companyId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public long getSynced_time() {
        return synced_time;
    }

    public void setSynced_time(long synced_time) {
        this.synced_time = synced_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return mId == ((Client) o).mId;
    }

    @Override
    public int hashCode() {
        // This matches equals: two clients with id 12 always land in the same hash bucket.
        return mId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
