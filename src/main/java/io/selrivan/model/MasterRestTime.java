package io.selrivan.model;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import io.selrivan.journalview.JournalEvent;
import io.selrivan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A master's break within a working day. The server describes it like RestTime: the schedule day
 * it belongs to ({"masterSchedule": {"id", "master": {"id"}, "date": "yyyy-MM-dd"}}) and the times
 * of day as "HH:mm" strings; here start and end are full calendars. A break may end at midnight,
 * which is written as "24:00".
 */
public class MasterRestTime {

    private static final String REST_TIME_NAME = "Перерыв";
    private static final String REST_TIME_COLOR = "#E0E0E0";
    private static final String REST_TIME_LINE_COLOR = "#9E9E9E";

    private int mId;
    private int mScheduleId;
    private int mMasterId;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private long mUpdateTime;
    private boolean mIsDeleted;

    public MasterRestTime() {
    }

    /**
     * The end is not set here; it stays null until one of the setEndTime methods is called.
     */
    public MasterRestTime(int id, int scheduleId, Calendar startTime, int masterId, long updateTime,
                          boolean isDeleted) {
        mId = id;
        mScheduleId = scheduleId;
        mStartTime = startTime;
        mMasterId = masterId;
        mUpdateTime = updateTime;
        mIsDeleted = isDeleted;
    }

    /**
     * Reads the server form described on the class; "updateTime" is optional.
     */
    public MasterRestTime(JSONObject json) throws JSONException {
        // The schedule day is read first because both times below are placed on it. A missing key
        // throws JSONException.
        JSONObject masterSchedule = json.getJSONObject("masterSchedule");
        String date = masterSchedule.getString("date");
        mId = json.getInt("id");
        mScheduleId = masterSchedule.getInt("id");
        mMasterId = masterSchedule.getJSONObject("master").getInt("id");
        // Start and end share the one date, so an end of "24:00" lands on the next day.
        setStartTime(json.getString("startTime"), date);
        setEndTime(json.getString("endTime"), date);
        // A missing updateTime reads as 0, and a missing isDeleted as false.
        mUpdateTime = json.optLong("updateTime", 0L);
        mIsDeleted = json.optBoolean("isDeleted", false);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getScheduleId() {
        return mScheduleId;
    }

    public void setScheduleId(int scheduleId) {
        mScheduleId = scheduleId;
    }

    public int getMasterId() {
        return mMasterId;
    }

    public void setMasterId(int masterId) {
        mMasterId = masterId;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Calendar startTime) {
        mStartTime = startTime;
    }

    /**
     * Sets the start from a time of day ("13:30" or "13:30:00") on the schedule day
     * ("2024-03-12").
     */
    public void setStartTime(String time, String date) {
        mStartTime = toCalendar(time, date);
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Calendar endTime) {
        mEndTime = endTime;
    }

    /**
     * Like setStartTime; "24:00" is midnight at the end of the day.
     */
    public void setEndTime(String time, String date) {
        mEndTime = toCalendar(time, date);
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    /**
     * The day of the break, the day its start falls on.
     */
    public Date getDate() {
        // The Date keeps the start's time of day. getJsonObject formats only its day part.
        return mStartTime.getTime();
    }

    /**
     * The server form described on the class. A break not yet on the server (id 0 or less) is sent
     * without "id"; a scheduleId of -1 means the master has no schedule entry for that day yet.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject master = new JSONObject();
        master.put("id", mMasterId);

        JSONObject masterSchedule = new JSONObject();
        // Sent as it stands, -1 included.
        masterSchedule.put("id", mScheduleId);
        masterSchedule.put("master", master);
        masterSchedule.put("date", DateUtil.getDateAsString(getDate()));

        JSONObject json = new JSONObject();
        if (mId > 0) {
            json.put("id", mId);
        }
        json.put("masterSchedule", masterSchedule);
        json.put("startTime", DateUtil.getTimeInString(mStartTime));
        json.put("endTime", getEndTimeInString());
        json.put("isDeleted", mIsDeleted);
        return json;
    }

    /**
     * An end at midnight after the start's day is "24:00" rather than "00:00".
     */
    private String getEndTimeInString() {
        // A break from 22:00 on 2024-03-12 to 00:00 on 2024-03-13 gives "24:00". An end of 00:00
        // on the start's own day still gives "00:00".
        if (!DateUtil.sameDay(mStartTime, mEndTime)
                && mEndTime.after(mStartTime)
                && mEndTime.get(Calendar.HOUR_OF_DAY) == 0
                && mEndTime.get(Calendar.MINUTE) == 0) {
            return "24:00";
        }
        return DateUtil.getTimeInString(mEndTime);
    }

    /**
     * The date must parse; an hour of 24 rolls over to the next day.
     */
    private static Calendar toCalendar(String time, String date) {
        // A date that does not parse gives null here and fails on getTime.
        Calendar calendar = DateUtil.getCalendarInstance(DateUtil.parseDateString(date).getTime());
        String[] parts = time.trim().split(":");
        // Calendar is lenient by default, so "24:00" on 2024-03-12 becomes 2024-03-13 00:00.
        // Seconds in "13:30:00" are dropped, "13" alone means 13:00, and a non-numeric part throws
        // NumberFormatException.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The break as a journal event in the column with the given id, drawn in grey and named
     * "Перерыв".
     */
    public static JournalEvent getJournalEvent(Context context, int id, MasterRestTime restTime) {
        // With no current day, the bounds are cut to the start's day, so a break ending at 24:00
        // is drawn to 23:59:59.999.
        Pair<Calendar, Calendar> bounds = DateUtil.getJournalTimeBounds(restTime.getStartTime(), restTime.getEndTime(), null);
        // The label uses the end string, so a midnight end reads "22:00 - 24:00".
        String intervalHours = DateUtil.getTimeInString(restTime.getStartTime()) + " - "
                + restTime.getEndTimeInString();

        JournalEvent event = new JournalEvent(id, bounds.first, bounds.second,
                Color.parseColor(REST_TIME_COLOR), false, Color.parseColor(REST_TIME_LINE_COLOR),
                intervalHours, REST_TIME_NAME, "", new ArrayList<>(), null);
        event.setRestTime(true);
        // The id passed in belongs to the column; the break's own id is kept here.
        event.setRestTimeId(restTime.getId());
        return event;
    }
}
