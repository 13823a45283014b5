package io.selrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.Objects;

/**
 * A discount: an amount that is either a percent or a fixed sum, optionally valid until an end
 * date. Saved discount types of a salon carry an id and a name; a discount made on the spot
 * (newInstance) has neither. Two discount types with the same id are equal; two without an id
 * are equal when their name, amount, type and end date are (a copy of a service's discount finds
 * its entry in the services' discount list).
 */
public class DiscountType {

    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("name")
    @Expose
    private String mName;

    @SerializedName("amount")
    @Expose
    private int mAmount;

    @SerializedName("type")
    @Expose
    private PaymentType.AmountType mType;

    @SerializedName("createTime")
    private long mCreateTime;

    @SerializedName("isDeleted")
    private boolean mIsDeleted;

    @SerializedName("firm")
    private ObjectWithId mFirm;

    /**
     * Last day of validity in epoch milliseconds; null means no end.
     */
    @SerializedName("discountEndDate")
    private Long mDiscountEndDate;

    public DiscountType() {
    }

    public DiscountType(Integer id, String name, int amount, String type, long createTime,
                        boolean isDeleted, ObjectWithId firm) {
        mId = id;
        mName = name;
        mAmount = amount;
        // Uses the String overload, so any name other than "PERCENT" becomes SPECIFIC_SUM.
        setType(type);
        mCreateTime = createTime;
        mIsDeleted = isDeleted;
        mFirm = firm;
    }

    public static DiscountType newInstance(int amount, PaymentType.AmountType type, Calendar discountEndDate) {
        DiscountType discountType = new DiscountType();
        discountType.mAmount = amount;
        discountType.mType = type;
        discountType.setDiscountEndDate(discountEndDate);
        return discountType;
    }

    /**
     * The type is given by name, "PERCENT" or "SPECIFIC_SUM".
     */
    public static DiscountType newInstance(int amount, String type, Calendar discountEndDate) {
        // The cast picks the enum overload; a bare null would be ambiguous between the two
        // methods.
        DiscountType discountType = newInstance(amount, (PaymentType.AmountType) null, discountEndDate);
        discountType.setType(type);
        return discountType;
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

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public PaymentType.AmountType getType() {
        return mType;
    }

    public void setType(PaymentType.AmountType type) {
        mType = type;
    }

    /**
     * "PERCENT" gives PERCENT, null gives no type, any other name SPECIFIC_SUM.
     */
    public void setType(String type) {
        if (type == null) {
            mType = null;
        } else if (type.equals(PaymentType.AmountType.PERCENT.name())) {
            mType = PaymentType.AmountType.PERCENT;
        } else {
            // Unknown names, lowercase "percent" included, fall back to SPECIFIC_SUM.
            mType = PaymentType.AmountType.SPECIFIC_SUM;
        }
    }

    /**
     * The type's name as stored in the database, or null.
     */
    public String getStrType() {
        return mType != null ? mType.name() : null;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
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

    public Calendar getDiscountEndDate() {
        return mDiscountEndDate != null ? DateUtil.getCalendarInstance(mDiscountEndDate) : null;
    }

    public void setDiscountEndDate(Calendar discountEndDate) {
        // Only the instant is kept, so later changes to the passed Calendar do not reach this
        // discount.
        mDiscountEndDate = discountEndDate != null ? discountEndDate.getTimeInMillis() : null;
    }

    public boolean isDiscountActive() {
        return isDiscountActive(DateUtil.getCalendarInstance());
    }

    /**
     * Active with no end date, or up to and including the end date's day.
     */
    public boolean isDiscountActive(Calendar currDate) {
        if (mDiscountEndDate == null) {
            return true;
        }
        // Whole days are compared: with an end date on the 10th, the discount is active all of the
        // 10th and inactive from the 11th.
        return DateUtil.getDayMillis(currDate) <= DateUtil.getDayMillis(getDiscountEndDate());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscountType that = (DiscountType) o;
        // If either side has an id, only the ids decide, so a discount with an id never equals one
        // without.
        if (mId != null || that.mId != null) return mId != null && mId.equals(that.mId);
        // mCreateTime, mIsDeleted and mFirm play no part in equality.
        return mAmount == that.mAmount && mType == that.mType && Objects.equals(mName, that.mName)
                && Objects.equals(mDiscountEndDate, that.mDiscountEndDate);
    }

    @Override
    public int hashCode() {
        // Matches equals: the id when there is one, otherwise the same four fields equals
        // compares.
        return mId != null ? mId.hashCode() : Objects.hash(mName, mAmount, mType, mDiscountEndDate);
    }

    @Override
    public String toString() {
        // Null for a discount made with newInstance, which has no name.
        return mName;
    }
}
