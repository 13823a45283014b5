/*
 * Models a bookable service: price and maximum price, duration, category, an optional link to a
 * default service and an optional discount. Instances are filled from JSON by Gson or read back
 * from a Parcel. Discount data arrives as three raw Gson fields (discount, discountAmountType,
 * discountEndDate), which fromJson folds into a DiscountType; isDiscountActive and
 * getPriceWithDiscount consult only that object. toJson writes back a subset of the fields, the
 * Parcel constructor must read in the order writeToParcel writes, and equality rests on the id
 * alone.
 */
package io.selrivan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.mirsalonovandroidpartner.journal.selectServices.SelectableServiceItem;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Service implements Parcelable, SelectableServiceItem {

    @Expose
    @SerializedName("id")
    private int mId;

    /**
     * Only the id of this nested service is used on output. The default service's name is kept
     * separately in mDefaultName.
     */
    @SerializedName("defaultService")
    private Service defaultService;

    @SerializedName("name")
    private String mName;

    @SerializedName("price")
    private int mPrice;

    @SerializedName("priceMax")
    private int mPriceMax;

    @SerializedName("isDeleted")
    private boolean mIsDeleted;

    @SerializedName("category")
    private Category mCategory;

    @SerializedName("duration")
    private int mDuration;
    /**
     * These three raw fields are filled by Gson and are nullable. discountEndDate is in epoch
     * milliseconds, the same unit toJson writes. Setting them afterwards does not update
     * mDiscountType.
     */
    @SerializedName("discount")
    private Integer discount;
    @SerializedName("discountAmountType")
    private String discountAmountType;
    @SerializedName("discountEndDate")
    private Long discountEndDate;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later value.
     */
    protected Service(Parcel in)
    {
        mId = in.readInt();
        defaultService = in.readParcelable(ObjectWithId.class.getClassLoader());
        mDefaultName = in.readString();
        mName = in.readString();
        mPrice = in.readInt();
        mPriceMax = in.readInt();
        mIsDeleted = in.readByte() != 0;
        mDuration = in.readInt();
        mCount = in.readInt();
        int discountAmount = in.readInt();
        long endDate = in.readLong();
        // -1 is the marker for "no end date" that writeToParcel writes.
        Calendar discountEndDate = endDate == -1 ? null : DateUtil.getCalendarInstance(endDate);
        String discountType = in.readString();
        // A null type string means no discount was written. The amount and date read just before
        // are then ignored.
        mDiscountType = discountType == null ? null
                : DiscountType.newInstance(discountAmount, discountType, discountEndDate);
        int express = in.readInt();
        // -1 is the marker for a null express value.
        mExpress = express != -1 ? Integer.valueOf(express) : null;
        String category = in.readString();
        // The category travels as a Gson JSON string and is parsed back into a Category here.
        mCategory = category == null ? null : new Gson().fromJson(category, Category.class);
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Stays -1 until setMasterServiceId is called. It is not written to JSON or to the Parcel.
     */
    private int masterServiceId = -1;
    private boolean isPopularService = false;

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public int getPrice()
    {
        return mPrice;
    }

    public void setPrice(int price)
    {
        mPrice = price;
    }

    public boolean isDeleted()
    {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted)
    {
        mIsDeleted = deleted;
    }

    public Category getCategory()
    {
        return mCategory;
    }

    public void setCategory(Category category)
    {
        mCategory = category;
    }

    public int getDuration()
    {
        return mDuration;
    }

    public void setDuration(int duration)
    {
        mDuration = duration;
    }

    public int getPriceMax() {
        return mPriceMax;
    }

    public void setPriceMax(int priceMax) {
        this.mPriceMax = priceMax;
    }

    private String mDefaultName;

    public void setDefaultName(String defaultName) {
        mDefaultName = defaultName;
    }

    public String getDefaultName() {
        return mDefaultName;
    }

    private int mCount;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    private Integer mExpress;

    public Integer getExpress() {
        return mExpress;
    }

    public void setExpress(Integer express) {
        mExpress = express;
    }

    private DiscountType mDiscountType;

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public void setDiscountType(DiscountType discountType) {
        mDiscountType = discountType;
    }

    private Salon firm;
    /**
     * Public selection flag. It is not copied by clone and not written by toJson or writeToParcel.
     */
    public boolean isChecked;
    private String prepaymentOption;

    /**
     * defaultId is wrapped in an id-only Service. clone passes -1 when there is none, and toJson
     * then writes no default service.
     */
    public Service(int id, int defaultId, String defaultName, String name, int price, int priceMax,
                   boolean isDeleted, Category category, int duration, Integer express,
                   DiscountType discountType, String prepaymentOption) {
        mId = id;
        this.defaultService = new Service(defaultId);
        mDefaultName = defaultName;
        mName = name;
        mPrice = price;
        mPriceMax = priceMax;
        mIsDeleted = isDeleted;
        mCategory = category;
        mDuration = duration;
        mExpress = express;
        mDiscountType = discountType;
        this.prepaymentOption = prepaymentOption;
    }

    /**
     * Leaves defaultService, express and mDiscountType null and priceMax at 0.
     */
    public Service(int id, String name, String defaultName, boolean isDeleted, int price, Category category, int duration) {
        mId = id;
        mName = name;
        mDefaultName = defaultName;
        mPrice = price;
        mIsDeleted = isDeleted;
        mCategory = category;
        mDuration = duration;
    }

    public Service(int id) {
        mId = id;
    }

    public Service() {}


    public Service getDefaultService() {
        return defaultService;
    }

    /**
     * Replaces the default service reference with a new Service that carries only this id.
     */
    public void setDefaultId(int id) {
        setDefaultService(new Service(id));
    }
    public void setDefaultService(Service defaultService) {
        this.defaultService = defaultService;
    }

    public Salon getFirm() {
        return firm;
    }

    public void setFirm(Salon firm) {
        this.firm = firm;
    }

    public int getMasterServiceId() {
        return masterServiceId;
    }

    public void setMasterServiceId(int masterServiceId) {
        this.masterServiceId = masterServiceId;
    }

    /**
     * Checks against the current date from DateUtil. The overload below takes an explicit date.
     */
    public boolean isDiscountActive()
    {
        return isDiscountActive(DateUtil.getCalendarInstance());
    }

    /**
     * False whenever there is no discount type. Otherwise DiscountType decides.
     */
    public boolean isDiscountActive(Calendar currDate)
    {
        return mDiscountType != null && mDiscountType.isDiscountActive(currDate);
    }

    /**
     * Returns the base price when there is no discount or it is not active now. A negative result
     * is raised to 0: a price of 500 with a SPECIFIC_SUM discount of 700 gives -200, which becomes
     * 0.
     */
    private int getPriceWithDiscount(int price)
    {
        if (mDiscountType == null)
        {
            return price;
        }

        if (!isDiscountActive())
        {
            return price;
        }
        if (getPriceWithDiscount(price, mDiscountType.getType(), mDiscountType.getAmount()) < 0)
        {
            return 0;
        }
        return getPriceWithDiscount(price, mDiscountType.getType(), mDiscountType.getAmount());
    }

    /**
     * Pure arithmetic with no activity check and no clamping. With PERCENT, price 999 and amount
     * 15 give 999 * 85 / 100 = 84915 / 100 = 849, because integer division truncates. With
     * SPECIFIC_SUM the amount is subtracted. A null or any other type returns the price unchanged.
     */
    public int getPriceWithDiscount(int price, PaymentType.AmountType type, int amount)
    {
        if (type != null && type.equals(PaymentType.AmountType.PERCENT))
        {
            return price * (100 - amount) / 100;
        }
        else if (type != null && type.equals(PaymentType.AmountType.SPECIFIC_SUM))
        {
            return price - amount;
        }
        return price;
    }

    /**
     * Discounts only mPrice; priceMax is never discounted.
     */
    public int getPriceWithDiscount()
    {
        return getPriceWithDiscount(getPrice());
    }

    /**
     * Returns 0 when there is no discount type, the same as having no discount.
     */
    public int getDiscountAmount() {
        return mDiscountType != null ? mDiscountType.getAmount() : 0;
    }

    public Calendar getDiscountEndDate() {
        return mDiscountType != null ? mDiscountType.getDiscountEndDate() : null;
    }

    /**
     * Prefers the raw Gson string. If that is null, it falls back to the enum name of the parsed
     * discount type.
     */
    public String getDiscountAmountType() {
        String amountType = discountAmountType;
        if (amountType == null && mDiscountType != null) {
            amountType = mDiscountType.getType().name();
        }
        return amountType;
    }

    public void setDiscountAmountType(String discountAmountType) {
        this.discountAmountType = discountAmountType;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public String getPrepaymentOption() {
        return prepaymentOption;
    }

    public void setPrepaymentOption(String prepaymentOption) {
        this.prepaymentOption = prepaymentOption;
    }

    public boolean isPopularService() {
        return isPopularService;
    }

    public void setPopularService(boolean popularService) {
        isPopularService = popularService;
    }

    /**
     * Expects a non-null category, since only its id is written. JSONObject.put with a null value
     * removes the key, so null entries are left out rather than written as JSON null.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", getId());
        JSONObject defaultServ = new JSONObject();
        // The constructors that take no defaultId leave getDefaultService() null; that is written
        // as no default service, like a negative id.
        if (getDefaultService() == null || getDefaultService().getId() < 0) {
            // Because the value is null, the output has no defaultService key at all.
            jsonObject.put("defaultService", null);

        } else {
            defaultServ.put("id", getDefaultService().getId());
            defaultServ.put("name", getDefaultName());
            jsonObject.put("defaultService", defaultServ);
        }
        jsonObject.put("name", getName());
        jsonObject.put("price", getPrice());
        jsonObject.put("priceMax", getPriceMax());
        JSONObject category = new JSONObject();
        category.put("id", getCategory().getId());
        jsonObject.put("category", category);
        jsonObject.put("isDeleted", isDeleted());
        jsonObject.put("duration", getDuration());
        // The discount keys appear only when a discount type is set. discountEndDate is omitted
        // when the discount has no end date.
        if (getDiscountType() != null) {
            jsonObject.put("discount", getDiscountType().getAmount());
            jsonObject.put("discountAmountType", getDiscountType().getType().name());
            jsonObject.put("discountEndDate", getDiscountType().getDiscountEndDate() != null
                    ? getDiscountType().getDiscountEndDate().getTimeInMillis() : null);
        }
        // A null express leaves the key out.
        jsonObject.put("express", getExpress());

        return jsonObject;
    }

    public static Service fromJson(JSONObject jsonObject) {
        // Goes through Gson, so only the annotated JSON fields are filled; mDefaultName and
        // mExpress stay unset. mDiscountType is built from the discount fields, as the store does.
        Service service = new Gson().fromJson(jsonObject.toString(), Service.class);
        // A discount type is built only when the amount type string is present. A missing amount
        // becomes 0 and a missing end date means none.
        if (service.discountAmountType != null) {
            service.mDiscountType = DiscountType.newInstance(service.discount == null ? 0 : service.discount,
                    service.discountAmountType, service.discountEndDate == null ? null
                            : DateUtil.getCalendarInstance(service.discountEndDate));
        }
        return service;
    }

    /**
     * A service whose toJson throws is left out and the rest are still added. An empty list gives
     * an empty array.
     */
    public static JSONArray getJsonArray(List<Service> services)
    {
        JSONArray result = new JSONArray();
        for (Service service: services)
        {
            try
            {
                result.put(service.toJson());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sums base prices without any discount. An empty list gives 0.
     */
    public static int getTotalPrice(List<Service> services)
    {
        int sum = 0;
        for (Service service: services)
        {
            sum += service.getPrice();
        }
        return sum;
    }

    /**
     * Sets only the raw Gson field; mDiscountType keeps its own end date.
     */
    public void setDiscountEndDate(Long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public Long getDiscountEndDateLong() {
        return discountEndDate;
    }

    /**
     * Two instances with the same id are equal even if every other field differs, so sets and list
     * lookups treat them as one service.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Service service = (Service) o;

        return mId == service.mId;
    }

    @Override
    public int hashCode()
    {
        // The id itself is the hash, consistent with the id-only equals.
        return mId;
    }

    @Override
    public Service clone()
    {
        // Takes the id from defaultService, -1 when it is null; mCount, firm and the Gson discount
        // fields are not copied.
        return new Service(mId, defaultService == null ? -1 : defaultService.getId(), mDefaultName, mName, mPrice, mPriceMax,
                mIsDeleted, mCategory, mDuration, mExpress, mDiscountType, prepaymentOption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same point in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeParcelable(this.defaultService, flags);
        dest.writeString(mDefaultName);
        dest.writeString(mName);
        dest.writeInt(mPrice);
        dest.writeInt(mPriceMax);
        dest.writeByte((byte) (mIsDeleted ? 1 : 0));
        dest.writeInt(mDuration);
        dest.writeInt(mCount);
        // The discount is written as three values: amount, end date in milliseconds or -1, and the
        // type's enum name.
        if (mDiscountType != null) {
            dest.writeInt(mDiscountType.getAmount());
            Calendar discountEndDate = mDiscountType.getDiscountEndDate();
            dest.writeLong(discountEndDate == null ? -1 : discountEndDate.getTimeInMillis());
            dest.writeString(mDiscountType.getType().name());
        } else {
            // Placeholders so the reader sees a null discount type
            dest.writeInt(0);
            dest.writeLong(-1);
            dest.writeString(null);
        }
        // A null express is written as -1, so an express value of -1 also reads back as null.
        dest.writeInt(mExpress == null ? -1 : mExpress);
        // Category is written as a Gson JSON string, or null when there is none.
        dest.writeString(mCategory == null ? null : new Gson().toJson(mCategory));
    }

    /**
     * Returns the constant kind string "service" for the SelectableServiceItem interface.
     */
    @Override
    public String type() {
        return "service";
    }

    @Override
    public String toString() {
        return getName();
    }
}
