/*
 * Holds one client entry of a reservation as Gson maps it: each field is bound to its JSON key
 * through @SerializedName, and all but the group and the reservation id also carry @Expose. The
 * accessors store and return values with no checks or conversion. equals and hashCode are built
 * from the same twelve fields, so two instances match only when every one of them matches.
 */
package io.selrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One client of a reservation as the reservation stores it: name and phone as entered, with the
 * booking's own state. type tells who made the booking ("CLIENT" for an online booking),
 * confirmation is e.g. "CONFIRMED", status is the client's status in the booking.
 */
public class ReservationClient {

    /**
     * Boxed, so it stays null when the JSON has no "id"; equals and hashCode go through Objects,
     * which treat two nulls as equal.
     */
    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("clientName")
    @Expose
    private String mClientName;

    @SerializedName("clientPhone")
    @Expose
    private String mClientPhone;

    /**
     * Compared in equals through Source.equals, which looks only at the id, so a renamed or
     * deleted source with the same id still counts as unchanged.
     */
    @SerializedName("source")
    @Expose
    private Source mSource;

    /**
     * Only the group's id is kept; it is read from the server but not sent back.
     */
    @SerializedName("group")
    private Source mGroup;

    /**
     * Primitive, so a missing "peopleCount" reads as 0 rather than null.
     */
    @SerializedName("peopleCount")
    @Expose
    private int mPeopleCount;

    @SerializedName("rejectionReason")
    @Expose
    private String mRejectionReason;

    @SerializedName("type")
    @Expose
    private String mType;

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("confirmation")
    @Expose
    private String mConfirmation;

    @SerializedName("comment")
    @Expose
    private String mComment;

    @SerializedName("reservationId")
    private int mReservationId;

    public ReservationClient() {
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public String getClientName() {
        return mClientName;
    }

    public void setClientName(String clientName) {
        mClientName = clientName;
    }

    public String getClientPhone() {
        return mClientPhone;
    }

    public void setClientPhone(String clientPhone) {
        mClientPhone = clientPhone;
    }

    public Source getSource() {
        return mSource;
    }

    public void setSource(Source source) {
        mSource = source;
    }

    public Source getGroup() {
        return mGroup;
    }

    public void setGroup(Source group) {
        mGroup = group;
    }

    public int getPeopleCount() {
        return mPeopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        mPeopleCount = peopleCount;
    }

    public String getRejectionReason() {
        return mRejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        mRejectionReason = rejectionReason;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getConfirmation() {
        return mConfirmation;
    }

    public void setConfirmation(String confirmation) {
        mConfirmation = confirmation;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public int getReservationId() {
        return mReservationId;
    }

    public void setReservationId(int reservationId) {
        mReservationId = reservationId;
    }

    /**
     * Compares every field, so list diffing sees any change of a client with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ReservationClient and the check stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ReservationClient that = (ReservationClient) o;
        // The two primitives are compared first, which is cheap and fails fast; the rest go
        // through Objects.equals, which allows nulls on either side.
        return mPeopleCount == that.mPeopleCount
                && mReservationId == that.mReservationId
                && Objects.equals(mId, that.mId)
                && Objects.equals(mClientName, that.mClientName)
                && Objects.equals(mClientPhone, that.mClientPhone)
                && Objects.equals(mSource, that.mSource)
                && Objects.equals(mGroup, that.mGroup)
                && Objects.equals(mRejectionReason, that.mRejectionReason)
                && Objects.equals(mType, that.mType)
                && Objects.equals(mStatus, that.mStatus)
                && Objects.equals(mConfirmation, that.mConfirmation)
                && Objects.equals(mComment, that.mComment);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal clients always hash alike; a null
        // field adds 0 to the hash.
        return Objects.hash(mId, mClientName, mClientPhone, mSource, mGroup, mPeopleCount,
                mRejectionReason, mType, mStatus, mConfirmation, mComment, mReservationId);
    }
}
