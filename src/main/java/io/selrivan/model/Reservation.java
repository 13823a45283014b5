/*
 * Represents one booked visit: start time, price, status, payment type, the masters with their
 * services, and the clients, plus a kind that separates single-client bookings from group or room
 * ones. Gson reads it whole and writes back only @Expose fields, so duration, type, group and
 * synced_time are never sent. getJournalEvent turns a reservation into a JournalEvent for one
 * master: it takes that master's end time and passes both ends through
 * DateUtil.getJournalTimeBounds. It then colours the event by status and fills the display texts
 * from the helpers for name, phone, time interval and service list.
 */
package io.selrivan.model;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.selrivan.SessionManager;
import io.selrivan.core.R;
import io.selrivan.journalview.JournalEvent;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.InputValidationException;
import io.selrivan.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reservation {

    @SerializedName("id")
    @Expose
    private Integer mId;

    @SerializedName("startTime")
    @Expose
    private Long mStartTime;

    @SerializedName("comment")
    @Expose
    private String mComment;

    @SerializedName("totalPrice")
    @Expose
    private int mTotalPrice;

    @SerializedName("isDeleted")
    @Expose
    private boolean mIsDeleted;

    /**
     * Serialized under its field name, since it has no SerializedName; the same holds for
     * clientComment.
     */
    @Expose
    private ObjectWithId firm;

    @Expose
    private String clientComment;

    private int mDuration;

    private String mType;

    /**
     * Each entry links one master to an end time and services; getJournalEvent picks the entry for
     * the given master, and more than one entry marks the event as express.
     */
    @Expose
    private List<ReservationMaster> reservationMasters;

    @SerializedName("status")
    @Expose
    private Status mStatus;

    @Expose
    @SerializedName("paymentType")
    private PaymentType mPaymentType;

    @Expose
    @SerializedName("clients")
    private List<ReservationClient> reservationClients;

    /**
     * Not exposed; any non-null group makes getNameToBeDisplayed return the fixed group label.
     */
    private ObjectWithId group;

    /**
     * Starts at -1 and is not exposed, so it is never sent by toJson.
     */
    private Long synced_time = -1L;

    @Expose
    @SerializedName("kind")
    private String kind = KindTypes.SINGLE_CLIENT.name();

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    /**
     * Builds a fresh Calendar on each call, so changing the returned one does not move the
     * reservation; mStartTime must be set, as unboxing a null Long throws.
     */
    public Calendar getStartTime() {
        Calendar cal = DateUtil.getCalendarInstance();
        cal.setTimeInMillis(mStartTime);
        return cal;
    }

    public void setStartTime(Long time) {
        mStartTime = time;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public Integer getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        mTotalPrice = totalPrice;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    public int getDuration() {
        return mDuration;
    }

    public List<ReservationMaster> getReservationMasters() {
        return reservationMasters;
    }

    public void setReservationMasters(List<ReservationMaster> reservationMasters) {
        this.reservationMasters = reservationMasters;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        mPaymentType = paymentType;
    }

    public List<ReservationClient> getReservationClients() {
        return reservationClients;
    }

    public void setReservationClients(List<ReservationClient> clientList) {
        this.reservationClients = clientList;
    }

    public Long getSynced_time() {
        return synced_time;
    }

    public void setSynced_time(Long synced_time) {
        this.synced_time = synced_time;
    }

    public ObjectWithId getGroup() {
        return group;
    }

    public void setGroup(ObjectWithId group) {
        this.group = group;
    }

    public ObjectWithId getFirm() {
        return firm;
    }

    public void setFirm(ObjectWithId firm) {
        this.firm = firm;
    }

    public String getClientComment() {
        return clientComment;
    }

    public void setClientComment(String clientComment) {
        this.clientComment = clientComment;
    }

    public void setStatus(String status) {
        // Unknown names fall back to AWAITING, and CONFIRMED is never produced here, so it can
        // only come from the enum setter or Gson.
        switch (status) {
            case "AWAITING":
                mStatus = Reservation.Status.AWAITING;
                break;
            case "SERVED":
                mStatus = Reservation.Status.SERVED;
                break;
            case "NOT_SERVED":
                mStatus = Reservation.Status.NOT_SERVED;
                break;
            default:
                mStatus = Reservation.Status.AWAITING;
                break;
        }
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public static JournalEvent getJournalEvent(Context context, int id, Reservation reservation, boolean isWeekMode, int masterId) {
        // Overload without a current calendar, which passes null on to
        // DateUtil.getJournalTimeBounds.
        return getJournalEvent(context, id, reservation, isWeekMode, null, masterId);
    }

    public JSONObject toJson() {
        // Only @Expose fields are written, so mDuration, mType, group and synced_time are absent;
        // null is returned if Gson's text fails to parse back.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        try {
            return new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Reservation fromJson(JSONObject reservationJson) throws JSONException {
        Gson gson = new Gson();
        // A plain Gson reads every field whose key is present, including the ones toJson drops.
        return gson.fromJson(reservationJson.toString(), Reservation.class);
    }

    public static JSONArray getJsonArray(List<Reservation> reservations) {
        // Order follows the input list, one element per reservation.
        JSONArray reservationsArray = new JSONArray();
        for (Reservation reservation : reservations) {
            reservationsArray.put(reservation.toJson());
        }
        return reservationsArray;
    }

    /**
     * The end time comes from the entry whose master id matches masterId. If several match, the
     * last one wins; if none match, the end stays null and is passed on as null. Without clients
     * the event keeps its status colours and is not confirmed; otherwise the first client's type
     * and confirmation must not be null.
     */
    public static JournalEvent getJournalEvent(Context context, int id, Reservation reservation, boolean isWeekMode, Calendar currCalendar, int masterId) {
        Calendar calendarEndTime = null;
        for (ReservationMaster reservationMaster : reservation.reservationMasters) {
            if (masterId == reservationMaster.getMaster().getId()) {
                calendarEndTime = reservationMaster.getCalendarEndTime();
            }
        }
        // The two returned calendars become the event's bounds; currCalendar may be null, as from
        // the shorter overload.
        Pair<Calendar, Calendar> pair = DateUtil.getJournalTimeBounds(reservation.getStartTime(), calendarEndTime, currCalendar);
        Calendar first = pair.first;
        Calendar second = pair.second;

        // The secondary colour goes in the fourth argument and the primary in the sixth; for
        // AWAITING that is #FFE7D2 and #FFAC69.
        JournalEvent res = new JournalEvent(id, first, second, Color.parseColor(reservation.getStatus().getSecondaryColor()),
                isWeekMode, Color.parseColor(reservation.getStatus().getPrimaryColor()), reservation.getIntervalHours(calendarEndTime),
                reservation.getNameToBeDisplayed(),
                reservation.getPhoneToBeDisplayed(true), reservation.getServiceNameList(), reservation.getComment());

        // An awaiting booking whose first client has type CLIENT gets the online-client pair as
        // its original and vertical-line colours in place of the status ones.
        if (!reservation.getReservationClients().isEmpty() && reservation.getReservationClients().get(0).getType().equals("CLIENT") && reservation.getStatus().equals(Reservation.Status.AWAITING)) {
            res.setOriginalColor(ContextCompat.getColor(context, R.color.online_client_secondary));
            res.setVerticalLineColor(ContextCompat.getColor(context, R.color.online_client_primary));
        }
        // Two or more master entries mark the reservation as express.
        if (reservation.getReservationMasters().size() > 1) {
            res.setExpressReservation(true);
        }

        // Confirmation comes from the first client only; later clients are not looked at.
        res.setConfirmed(!reservation.getReservationClients().isEmpty() && reservation.getReservationClients().get(0).getConfirmation().equals("CONFIRMED"));

        res.setReservationId(reservation.getId());

        res.setType(reservation.getType());

        return res;
    }

    /**
     * For journal items the phone is shown only with the client-phone permission. Otherwise it is
     * always shown. An 11-character number is formatted, and any other length is returned as is.
     * An empty client list shows no phone.
     */
    public String getPhoneToBeDisplayed(boolean isForJournalItem) {
        if (SessionManager.hasPerm_ClientPhone() || !isForJournalItem) {
            // Only the first client's phone is considered.
            ReservationClient client = this.reservationClients.isEmpty() ? null : this.reservationClients.get(0);
            if (client != null && client.getClientPhone() != null && client.getClientPhone().length() == 11) {
                return Util.getFormattedPhone(client.getClientPhone());
            } else if (client != null && client.getClientPhone() != null) {
                return client.getClientPhone();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getNameToBeDisplayed() {
        // A group link takes precedence over any clients, and with neither the name is empty.
        if (group != null) {
            return "Групповая запись";
        } else if (reservationClients != null && !reservationClients.isEmpty()) {
            return this.reservationClients.get(0).getClientName();
        } else {
            return "";
        }
    }

    /**
     * Joins the two formatted times with " - "; endCalendar is null when no master matched, and is
     * handed to DateUtil as is.
     */
    private String getIntervalHours(Calendar endCalendar) {
        String start = DateUtil.getTimeInString(getStartTime());
        String end = DateUtil.getTimeInString(endCalendar);
        return start + " - " + end;
    }

    private List<String> getServiceNameList() {
        List<String> list = new ArrayList<>();
        List<ReservationService> reservationServiceList = new ArrayList<>();
        // Services of all master entries are flattened in master order.
        for (ReservationMaster rm : this.getReservationMasters()) {
            reservationServiceList.addAll(rm.getReservationServices());
        }
        // A single service is shown bare; two or more are numbered from 1, e.g. A and B become "1.
        // A" and "2. B". No services give an empty list.
        if (reservationServiceList.size() == 1) {
            list.add(reservationServiceList.get(0).getService().getName());
            return list;
        }

        for (int i = 0; i < reservationServiceList.size(); i++) {
            ReservationService reservationService = reservationServiceList.get(i);
            String line = (i + 1) + ". " + reservationService.getService().getName();
            list.add(line);
        }

        return list;
    }

    public Boolean isSingleClient() {
        // A null kind counts as single-client, as does the SINGLE_CLIENT name; GROUP, ROOM or any
        // other text does not.
        return (this.kind == null || this.kind.equals(Reservation.KindTypes.SINGLE_CLIENT.name()));
    }

    @Override
    public String toString() {
        // salon_id is read from firm, so firm must be set before this is called.
        return "Reservation{" +
                "mId=" + mId +
                ", mStartTime=" + mStartTime +
                ", mComment='" + mComment + '\'' +
                ", mTotalPrice=" + mTotalPrice +
                ", mIsDeleted=" + mIsDeleted +
                ", mDuration=" + mDuration +
                ", mType='" + mType + '\'' +
                ", mStatus=" + mStatus +
                ", salon_id=" + firm.getId() +
                '}';
    }

    public void checkForDuplicateServices(Context context) throws InputValidationException {
    }

    /**
     * Each status carries a display label, returned by toString, and a primary and secondary hex
     * colour used by getJournalEvent; CONFIRMED uses the same colour for both.
     */
    public enum Status {
        AWAITING("В ожидании","#FFAC69","#FFE7D2"),
        NOT_SERVED("Не обслужен","#FF6972","#FFD2D5"),
        SERVED("Обслужен","#70D36E","#D5F2D4"),
        CONFIRMED("Подтвержден","#FFAC69","#FFAC69");

        private final String value;

        private final String primaryColor;

        private final String secondaryColor;

        Status(String value, String primaryColor, String secondaryColor) {
            this.value = value;
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
        }

        public String getValue() {
            return this.value;
        }

        public String getPrimaryColor() {
            return this.primaryColor;
        }

        public String getSecondaryColor() {
            return this.secondaryColor;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Stored in kind by name(), not as the enum itself.
     */
    public enum KindTypes {
        SINGLE_CLIENT,
        GROUP,
        ROOM
    }
}
