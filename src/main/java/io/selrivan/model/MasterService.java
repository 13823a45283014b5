/*
 * Describes one service offered by a master, with its price, duration and deletion flag, and
 * converts it to and from JSON through Gson. Reading uses a plain Gson, so every field present in
 * the JSON is filled, the master included. Writing excludes fields without @Expose, which leaves
 * the master out of toJson. getListFromJson unwraps data.masterServices from a response string and
 * maps each element through fromJson, keeping the array order.
 */
package io.selrivan.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterService {

    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("master")
    private Master mMaster;

    @SerializedName("service")
    @Expose
    private Service mService;

    @SerializedName("price")
    @Expose
    private int mPrice;

    @SerializedName("duration")
    @Expose
    private int mDuration;

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    public MasterService(Integer id, Master master, Service service, int price, int duration, boolean isDeleted) {
        mId = id;
        mMaster = master;
        mService = service;
        mPrice = price;
        mDuration = duration;
        mIsDeleted = isDeleted;
    }

    /**
     * Leaves mId null, so getId, which unboxes it to int, must not be called before setId has run.
     */
    public MasterService(Service service) {
        mService = service;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Master getMaster() {
        return mMaster;
    }

    public void setMaster(Master master) {
        mMaster = master;
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service service) {
        mService = service;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public static MasterService fromJson(JSONObject json) {
        Gson gson = new Gson();
        // Goes through the JSON text because Gson parses strings, not org.json objects.
        return gson.fromJson(json.toString(), MasterService.class);
    }

    public JSONObject toJson() {
        try {
            // Dropping the fields without @Expose leaves out the master; the catch covers
            // reparsing Gson's output into a JSONObject, and null is returned if that fails.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<MasterService> getListFromJson(String json) throws JSONException {
        JSONObject response = new JSONObject(json);
        // Throws JSONException when data or masterServices is missing; an empty array gives an
        // empty list.
        JSONArray masterServices = response.getJSONObject("data").getJSONArray("masterServices");
        List<MasterService> masterServiceList = new ArrayList<>();

        for (int index = 0; index < masterServices.length(); ++index) {
            masterServiceList.add(fromJson(masterServices.getJSONObject(index)));
        }

        return masterServiceList;
    }

    @Override
    public String toString() {
        return "MasterService{" +
                "mId=" + mId +
                ", mMaster=" + mMaster +
                ", mService=" + mService +
                ", mPrice=" + mPrice +
                ", mDuration=" + mDuration +
                ", mIsDeleted=" + mIsDeleted +
                '}';
    }
}
