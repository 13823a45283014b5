/*
 * Holds one service line of a reservation: the service, its price and an optional discount.
 * getList builds these from a JSON array through the private fromJson, which keeps only the
 * service id and merges discountAmount and discountAmountType into a DiscountType. toJsonArray
 * writes the reverse shape by hand, nesting the service id and copying amount and type back out of
 * the discount.
 */
package io.selrivan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationService {

    @Expose
    private Integer id;

    @Expose
    @SerializedName("price")
    private Integer mPrice;

    @Expose
    @SerializedName("service")
    private Service mService;
    /**
     * Raw discount type text; fromJson puts the type into the DiscountType instead, so this field
     * stays null on objects built there.
     */
    @Expose
    private String discountAmountType;
    @Expose
    @SerializedName("discountAmount")
    private Integer mDiscountAmount;
    @Expose
    @SerializedName("discountType")
    private DiscountType mDiscountType;

    public ReservationService() {
        mDiscountType = null;
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service service) {
        this.mService = service;
    }

    public Integer getPrice() {
        return mPrice;
    }

    public void setPrice(Integer price) {
        this.mPrice = price;
    }

    public String getDiscountAmountType() {
        return discountAmountType;
    }

    public void setDiscountAmountType(String discountAmountType) {
        this.discountAmountType = discountAmountType;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.mDiscountType = discountType;
    }

    public Integer getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.mDiscountAmount = discountAmount;
    }

    /**
     * Unboxes id, so it must be set first.
     */
    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private static ReservationService fromJson(JSONObject json) throws JSONException {
        ReservationService result = new ReservationService();
        // Throws JSONException if id, service.id or price is missing or not numeric.
        result.setId(json.getInt("id"));

        int serviceId = json.getJSONObject("service").getInt("id");
        // Only the id is kept; the service's name and other fields stay unset.
        Service service = new Service();
        service.setId(serviceId);
        result.setService(service);

        result.setPrice(json.getInt("price"));

        // A missing or null discountAmount becomes 0, and a missing or null type becomes null.
        int discountAmount = json.isNull("discountAmount") ? 0 : json.getInt("discountAmount");
        String discountAmountType = json.isNull("discountAmountType") ? null : json.getString("discountAmountType");

        DiscountType discountType = null;

        // A full discountType object is read through Gson and then given this line's own amount
        // and type, which replace its values. Without that object, a type alone builds one through
        // newInstance, e.g. amount 500 with type T gives newInstance(500, T, null). With neither,
        // there is no discount.
        if (!json.isNull("discountType")) {
            discountType = GsonUtil.fromJson(json.getJSONObject("discountType"), DiscountType.class);
            discountType.setType(discountAmountType);
            discountType.setAmount(discountAmount);
        } else if (discountAmountType != null) {
            discountType = DiscountType.newInstance(discountAmount, discountAmountType, null);
        }

        result.setDiscountType(discountType);
        return result;
    }

    /**
     * Writes the id of rs.getService() as the service id. If a discount is present, its type must
     * not be null, because its name() is called.
     */
    static JSONArray toJsonArray(List<ReservationService> list) throws JSONException {
        JSONArray serviceArray = new JSONArray();
        for (ReservationService rs : list) {
            JSONObject serviceJson = new JSONObject();
            JSONObject serviceObject = new JSONObject();
            serviceObject.put("id", rs.getService().getId());
            serviceJson.put("service", serviceObject);
            serviceJson.put("price", rs.getPrice());
            DiscountType discountType = rs.getDiscountType();
            if (discountType != null) {
                // The full discount object is sent only when it has an id, and its discountEndDate
                // key is removed first.
                if (discountType.getId() != null) {
                    JSONObject discountTypeJson = GsonUtil.toJson(discountType);
                    discountTypeJson.remove("discountEndDate");
                    serviceJson.put("discountType", discountTypeJson);
                }

                // Amount and type are sent flat for any discount, under the same keys fromJson
                // reads.
                serviceJson.put("discountAmount", discountType.getAmount());
                serviceJson.put("discountAmountType", discountType.getType().name());
            }

            serviceArray.put(serviceJson);
        }
        return serviceArray;
    }

    static List<ReservationService> getList(JSONArray jsonArray) throws JSONException {
        List<ReservationService> services = new ArrayList<>();
        // Order is kept, and an empty array gives an empty list.
        for (int index = 0; index < jsonArray.length(); ++index) {
            services.add(fromJson(jsonArray.getJSONObject(index)));
        }
        return services;
    }
}
