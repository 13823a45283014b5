/*
 * Models a payment type whose amount is either a fixed sum or a percent, and which Reservation
 * carries as its payment type. Values come from Gson or the constructors, and the String setType
 * maps the server's type names onto AmountType, falling back to SPECIFIC_SUM. Identity is the id
 * alone: equals and hashCode look only at mId, so two instances with the same id but different
 * names or amounts are equal. toString adds amount and sign for positive ids and returns the bare
 * name otherwise, which covers the id -1 entry from getCashType.
 */
package io.selrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentType {

    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("amount")
    @Expose
    private double mAmount;

    @SerializedName("type")
    @Expose
    private AmountType mType;

    @SerializedName("createTime")
    private long mCreateTime;

    @SerializedName("isDeleted")
    private boolean mIsDeleted;

    @SerializedName("firm")
    private ObjectWithId firm;

    /**
     * Package-private id-only constructor; every other field keeps its default, so mType stays
     * null.
     */
    PaymentType(int id) {
        mId = id;
    }

    public PaymentType(Integer id, String name, double amount, String type, long createTime, boolean isDeleted) {
        mId = id;
        mName = name;
        mAmount = amount;
        // Goes through the String setType, so an unknown name becomes SPECIFIC_SUM; type must not
        // be null, since switching on a null String throws.
        setType(type);
        mCreateTime = createTime;
        mIsDeleted = isDeleted;
    }

    public static PaymentType getCashType() {
        // The id -1 is not positive, so toString shows only the fixed name for this entry.
        return new PaymentType(-1, "Наличный", 0, "", 0, false);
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

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    public AmountType getType() {
        return mType;
    }

    public void setType(AmountType type) {
        mType = type;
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
        return firm;
    }

    public void setFirm(ObjectWithId firm) {
        this.firm = firm;
    }

    public void setType(String type) {
        // Only exact upper-case names match; for example "percent" falls to the default and
        // becomes SPECIFIC_SUM.
        switch (type) {
            case "SPECIFIC_SUM":
                this.mType = AmountType.SPECIFIC_SUM;
                break;
            case "PERCENT":
                this.mType = AmountType.PERCENT;
                break;
            default:
                this.mType = AmountType.SPECIFIC_SUM;
                break;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // обычная проверка на null и сравнение классов объектов
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PaymentType checkType = (PaymentType) obj;

        // сравнение полей
        return (mId != null ? mId.equals(checkType.mId) : checkType.mId == null);
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Example: id 5, name N, amount 10.0 and type PERCENT give "N - 10.0%"; an id of 0 or less
        // gives just the name. A positive id needs mType set.
        if (mId > 0) {
            StringBuilder result = new StringBuilder();
            result.append(mName);
            result.append(" - ");
            result.append(mAmount);
            result.append(mType.getSign());
            return result.toString();
        }
        return mName;
    }

    public enum AmountType {
        PERCENT("Процент", "%"), SPECIFIC_SUM("Конкретная сумма", "₸");

        private final String ruName;

        private final String sign;

        AmountType(String ruName, String sign) {
            this.ruName = ruName;
            this.sign = sign;
        }

        public String getRuName() {
            return ruName;
        }

        public String getSign() {
            return sign;
        }
    }
}
