/*
 * Holds one master's schedule entry: an id, a master, a day kept both as raw text and as a parsed
 * Date, and a deletion flag. The raw text arrives through Gson or setDate(String), and getDate
 * parses it into the cached Date the first time it is read. toJson and getFromJson convert by
 * hand, sending only the master's id and formatting or parsing the date through DateUtil. The
 * String overload of getFromJson first unwraps a "data" object, and both conversions return null
 * when a JSONException is caught.
 */
package io.selrivan.model;

import com.google.gson.annotations.SerializedName;

import io.selrivan.utils.DateUtil;
import io.selrivan.utils.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterSchedule {
    @SerializedName("id")
    private Integer mId;

    @SerializedName("master")
    private Master mMaster;

    @SerializedName("date")
    private String date;

    /**
     * Cache for the parsed date, set by the private constructor, by setDate(Date) or by the first
     * getDate call.
     */
    private Date mDate;

    @SerializedName("isDeleted")
    private boolean mIsDeleted;

    public MasterSchedule() {
    }

    public MasterSchedule(Integer id) {
        mId = id;
    }

    private MasterSchedule(Integer id, Master master, Date date, boolean isDeleted) {
        mId = id;
        mMaster = master;
        mDate = date;
        mIsDeleted = isDeleted;
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public Master getMaster() {
        return mMaster;
    }

    public void setMaster(Master master) {
        mMaster = master;
    }

    public Date getDate() {
        // Parses only while no Date is cached, so once mDate is set a later setDate(String) no
        // longer changes what this returns.
        if (mDate == null) {
            this.mDate = DateUtil.parseDateString(date);
        }

        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public String getDateStr() {
        return date;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            result.put("id", getId());

            JSONObject master = new JSONObject();
            // Only the master's id is sent, nested as its own object, so getMaster() must not be
            // null here.
            master.put("id", getMaster().getId());
            result.put("master", master);

            result.put("date", DateUtil.getDateAsString(getDate()));
            result.put("isDeleted", isDeleted());
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MasterSchedule getFromJson(JSONObject jsonObject) {
        try {
            int id = jsonObject.getInt("id");
            int masterId = jsonObject.getJSONObject("master").getInt("id");
            Date date = DateUtil.parseDateString(jsonObject.getString("date"));
            boolean isDeleted = jsonObject.getBoolean("isDeleted");
            // The master is rebuilt from its id alone, so its other fields stay unset, and the raw
            // date text field stays null.
            return new MasterSchedule(id, new Master(masterId), date, isDeleted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MasterSchedule getFromJson(String json) {
        try {
            JSONObject body = new JSONObject(json);
            // Expects the entry wrapped in a top-level "data" object; a missing key is caught
            // below and null is returned.
            return getFromJson(body.getJSONObject("data"));
        } catch (JSONException e) {
            Log.e("MasterSchedule", e.getMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return "MasterSchedule{" +
                "mId=" + mId +
                ", mMaster=" + mMaster +
                ", date='" + date + '\'' +
                ", mDate=" + mDate +
                ", mIsDeleted=" + mIsDeleted +
                '}';
    }
}
