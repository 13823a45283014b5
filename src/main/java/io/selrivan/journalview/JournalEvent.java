package io.selrivan.journalview;

import java.util.Calendar;
import java.util.List;

/**
 * One block in the journal: a reservation or a master's break, placed in the column with the
 * given id (the master's id) between start and end on one day. Besides the texts the journal can
 * show (hours, client name, phone, services, comment) it carries the colours to draw it with and
 * what to open on a tap: getReservationId for a reservation, getRestTimeId when isRestTime.
 */
public class JournalEvent {

    /**
     * The column's id, not the event's own id; reservations and rest times carry their ids
     * separately.
     */
    private final int mId;
    /**
     * Held by reference: changing the Calendars passed in moves the event.
     */
    private final Calendar mStartTime;
    private final Calendar mEndTime;

    /**
     * Fill colour as drawn; it starts as the original colour and may be changed for highlighting.
     */
    private int mColor;
    /**
     * Kept so that a highlight can be undone by setting mColor back to it.
     */
    private int mOriginalColor;
    private int mVerticalLineColor;

    private final boolean mIsWeekMode;

    private final String mIntervalHours;
    private final String mName;
    private final String mPhone;
    private final List<String> mServices;
    private final String mComment;

    private boolean mIsExpressReservation;
    private boolean mIsConfirmed;
    /**
     * -1 until set, meaning no reservation.
     */
    private int mReservationId = -1;
    private String mType;

    private boolean mIsRestTime;
    /**
     * -1 until set, meaning no rest time.
     */
    private int mRestTimeId = -1;

    /**
     * @param color             fill colour
     * @param isWeekMode        marks the event for the week (single master) journal
     * @param verticalLineColor colour of the stripe along the event's side
     * @param intervalHours     e.g. "10:00 - 11:30"
     * @param services          service lines, e.g. "1. Стрижка"
     */
    public JournalEvent(int id, Calendar startTime, Calendar endTime, int color, boolean isWeekMode,
                        int verticalLineColor, String intervalHours, String name, String phone,
                        List<String> services, String comment) {
        mId = id;
        mStartTime = startTime;
        mEndTime = endTime;
        mColor = color;
        mOriginalColor = color;
        mIsWeekMode = isWeekMode;
        mVerticalLineColor = verticalLineColor;
        mIntervalHours = intervalHours;
        mName = name;
        mPhone = phone;
        // Kept as given, so later changes to the list show in the event.
        mServices = services;
        mComment = comment;
    }

    /**
     * The id of the column (master) the event belongs to.
     */
    public int getId() {
        return mId;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    /**
     * When null, WeekView treats the event as ending at its start, which leaves it undrawn.
     */
    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        // Changes only the drawn colour; getOriginalColor keeps the one to return to.
        mColor = color;
    }

    public int getOriginalColor() {
        return mOriginalColor;
    }

    /**
     * Replaces the event's own fill colour, the one it returns to after highlighting.
     */
    public void setOriginalColor(int originalColor) {
        mOriginalColor = originalColor;
        // Also resets the drawn colour, which drops any highlight.
        mColor = originalColor;
    }

    public int getVerticalLineColor() {
        return mVerticalLineColor;
    }

    public void setVerticalLineColor(int verticalLineColor) {
        mVerticalLineColor = verticalLineColor;
    }

    public boolean isWeekMode() {
        return mIsWeekMode;
    }

    public String getIntervalHours() {
        return mIntervalHours;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public List<String> getServices() {
        return mServices;
    }

    public String getComment() {
        return mComment;
    }

    public boolean isExpressReservation() {
        return mIsExpressReservation;
    }

    public void setExpressReservation(boolean expressReservation) {
        mIsExpressReservation = expressReservation;
    }

    public boolean isConfirmed() {
        return mIsConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        mIsConfirmed = confirmed;
    }

    public int getReservationId() {
        return mReservationId;
    }

    public void setReservationId(int reservationId) {
        mReservationId = reservationId;
    }

    /**
     * Who made the reservation, as stored on it.
     */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public boolean isRestTime() {
        return mIsRestTime;
    }

    public void setRestTime(boolean restTime) {
        mIsRestTime = restTime;
    }

    public int getRestTimeId() {
        return mRestTimeId;
    }

    public void setRestTimeId(int restTimeId) {
        mRestTimeId = restTimeId;
    }
}
