/*
 * Stores reservations in the reservation table and rebuilds them, pulling each one's master,
 * client and payment-type links from sibling helpers reached through mDbHandler. Writes go through
 * syncReservation, which rewrites the master relations (and, through them, the service relations)
 * and the client relations before it replaces the reservation row. update wraps that same path in
 * a transaction after clearing the old links. Server data arrives either as a JSON array or as a
 * LoginResponse, and the LoginResponse path also stamps synced_time. The finder queries are scoped
 * to Config.CURR_SALON_ID, and the time-window queries join the master relation table on
 * reservation_id.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.LoginResponse;
import io.selrivan.model.Master;
import io.selrivan.model.ObjectWithId;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationClient;
import io.selrivan.model.ReservationMaster;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReservationDbh extends TableHelper<Reservation> {

    private static final String TABLE_NAME = "reservation";
    /**
     * Columns are read by position, using the index noted beside each one in getFromCursor, so a
     * new column has to go at the end, as update78 does, or every index there must shift. The
     * defaults fill columns that getContentValues leaves out, such as group_id when a reservation
     * has no group.
     */
    private static final String CREATE_TABLE_RESERVATION = "CREATE TABLE " + TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY"                  // 0
            + ", start_time INTEGER"                    // 1
            + ", duration INTEGER DEFAULT 15"           // 2
            + ", price INTEGER"                         // 3
            + ", comment TEXT DEFAULT \"\""             // 4
            + ", type TEXT DEFAULT \"PARTNER_ADMIN\""   // 5
            + ", is_deleted INTEGER DEFAULT 0"          // 6
            + ", status TEXT DEFAULT \"SERVED\""        // 7
            + ", removal_reason TEXT DEFAULT \"\""      // 8
            + ", payment_type_id INTEGER DEFAULT NULL"  // 9
            + ", group_id INTEGER DEFAULT NULL"             // 10
            + ", firm_id INTEGER NOT NULL"            // 11
            + ", kind TEXT DEFAULT NULL" // 12
            + ", synced_time INTEGER DEFAULT 0" // 13
            + ", client_comment TEXT DEFAULT NULL" // 14
            + ");";

    ReservationDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_RESERVATION);
        // The firm_id index backs the salon filter that the finder queries below apply.
        db.execSQL("CREATE INDEX " + TABLE_NAME + "_s_id_idx ON reservation (id);");
        db.execSQL("CREATE INDEX " + TABLE_NAME + "_salon_idx ON reservation (firm_id);");
    }

    @Override
    Reservation getFromCursor(Cursor c, SQLiteDatabase db) {
        Reservation res = new Reservation();
        res.setId(c.getInt(0));
        List<ReservationMaster> reservationMasters = mDbHandler.getReservationMasterDbh()
                .findByReservationId(res.getId());
        res.setReservationMasters(reservationMasters);
        res.setStartTime(c.getLong(1));
        res.setDuration(c.getInt(2));
        res.setTotalPrice(c.getInt(3));
        // A NULL comment becomes an empty string, so a reservation read here never carries a null
        // comment.
        if (!c.isNull(4)) res.setComment(c.getString(4));
        else res.setComment("");
        res.setType(c.getString(5));
        res.setDeleted(c.getInt(6) == 1);
        res.setStatus(c.getString(7));

        List<ReservationClient> reservationClients = mDbHandler.getReservationClientDbh()
                .findByReservationId(res.getId());
        res.setReservationClients(reservationClients);

        res.setPaymentType(c.isNull(9) ? null : mDbHandler.getPaymentTypeDbh().findById(c.getInt(9)));
        res.setGroup(c.isNull(10) ? null : new ObjectWithId(c.getInt(10)));
        int firmId = c.getInt(11);
        res.setFirm(new ObjectWithId(firmId));
        res.setKind(c.isNull(12) ? null : c.getString(12));
        String clientComment = c.isNull(14) ? null : c.getString(14);
        res.setClientComment(clientComment);
        return res;
    }

    @Override
    ContentValues getContentValues(Reservation res) {
        ContentValues values = new ContentValues();
        values.put("id", res.getId());
        // A start time and a status are required, because both are dereferenced here.
        values.put("start_time", res.getStartTime().getTimeInMillis());
        values.put("duration", res.getDuration());
        values.put("price", res.getTotalPrice());
        values.put("comment", res.getComment());
        values.put("type", res.getType());
        values.put("is_deleted", res.isDeleted());
        values.put("status", res.getStatus().name());
        // The byte[] cast selects one put overload for the null, so removal_reason is written as
        // NULL rather than left to its empty-string default.
        values.put("removal_reason", (byte[]) null);
        values.put("payment_type_id", res.getPaymentType() != null ? res.getPaymentType().getId() : null);
        // Without a group the key is left out, so the column takes its default NULL on replace.
        if (res.getGroup() != null) values.put("group_id", res.getGroup().getId());
        // A reservation with no firm is saved under the current salon, which keeps the NOT NULL
        // firm_id filled.
        if (res.getFirm() != null) values.put("firm_id", res.getFirm().getId());
        else values.put("firm_id", Config.CURR_SALON_ID);
        values.put("kind", res.getKind());
        values.put("synced_time", res.getSynced_time());
        values.put("client_comment", res.getClientComment());
        return values;
    }

    /**
     * Creates nullable column client_comment after client comment was added to Reservation model
     *
     * @param db database to create column client_comment
     */
    void update78(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN client_comment TEXT DEFAULT NULL");
    }

    /**
     * The old master relations, and the service relations of the masters listed in res, are
     * deleted before syncReservation writes them again. On any exception the stack trace is
     * printed and setTransactionSuccessful is skipped, so endTransaction rolls the whole write
     * back and nothing reaches the caller.
     */
    public void update(Reservation res) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        try {
            db.beginTransaction();
            clearReservationMaster(db, res);
            clearReservationService(db, res);
            syncReservation(db, res);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void clearReservationMaster(SQLiteDatabase db, Reservation res) {
        db.delete(mDbHandler.getReservationMasterDbh().getTableName(),
                "reservation_id=" + res.getId(), null);
    }

    private void clearReservationService(SQLiteDatabase db, Reservation res) {
        // Service rows are removed only for the masters that res currently lists, matched by
        // reservation_master_id.
        for (ReservationMaster rm : res.getReservationMasters()) {
            db.delete(mDbHandler.getReservationServiceDbh().getTableName(),
                    "reservation_master_id=" + rm.getId(), null);
        }
    }

    /**
     * No transaction is opened here. The first parse or write failure propagates and ends the
     * loop, leaving the later elements unwritten.
     */
    void sync(SQLiteDatabase db, JSONArray jsonArr) throws Exception {
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject jo = jsonArr.getJSONObject(i);
            Reservation res = Reservation.fromJson(jo);
            syncReservation(db, res);
        }
    }

    /**
     * Writes to the db reservations from loginResponse object
     *
     * @param loginResponse object gets from the server after entering in app
     * @throws Exception if error occurs
     */
    void sync(SQLiteDatabase db, LoginResponse loginResponse) throws Exception {
        for (Reservation reservation : loginResponse.getReservations()) {
            // A positive server sync time keeps these rows out of findNotSynced, which selects
            // synced_time <= 0.
            reservation.setSynced_time(loginResponse.getSyncTime());
            // Takes the client comment from the first reservation client; a reservation without
            // clients has none.
            reservation.setClientComment(reservation.getReservationClients().isEmpty() ? null
                    : reservation.getReservationClients().get(0).getComment());
            syncReservation(db, reservation);
        }
    }

    public void syncReservation(final Reservation res) {
        syncReservation(mDbHandler.getWritableDatabase(), res);
    }

    /**
     * ReservationMasterDbh.sync sets each master's reservation id and rewrites the master and
     * service rows, then the client helper writes the client rows, and only then is the
     * reservation row replaced. replace returns -1 on failure, which is turned into an
     * SQLiteException so that update rolls back.
     */
    public void syncReservation(SQLiteDatabase db, final Reservation res) {
        ContentValues values = getContentValues(res);
        mDbHandler.getReservationMasterDbh().sync(db, res);
        mDbHandler.getReservationClientDbh().sync(db, res);
        if (db.replace(TABLE_NAME, null, values) == -1) {
            throw new SQLiteException("sqlite: cannot insert reservation");
        }
    }

    /**
     * MAX(id) is taken over the current salon's reservations.
     */
    Reservation findLastReservation(SQLiteDatabase db) {
        // If the salon has no reservations, MAX(id) is NULL, the comparison matches nothing and no
        // row is found.
        return findByQuery(db, "SELECT * "
                + "FROM reservation WHERE firm_id = " + Config.CURR_SALON_ID
                + " AND id = (SELECT MAX(id) FROM reservation WHERE firm_id = " + Config.CURR_SALON_ID + ")");
    }

    public List<Reservation> findNotSynced() {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        // synced_time <= 0 picks rows never stamped with a server sync time, including those left
        // at the column default 0.
        return findListByQuery(db, "SELECT * FROM reservation"
                + " WHERE synced_time <= 0 AND firm_id = "
                + Config.CURR_SALON_ID);
    }

    /**
     * Only the year, month and day of each Calendar reach DateUtil.getMillis, so the bounds come
     * from the dates and not from the times of day. A row matches if it starts in [startMillis,
     * endMillis), or if it started earlier but this master's relation ends after startMillis. For
     * example, a reservation starting one hour before startMillis whose relation ends one hour
     * after it is returned, while one starting exactly at endMillis is not.
     */
    List<Reservation> findByMaster(SQLiteDatabase db, final Master master, final Calendar startTime,
                                          final Calendar endTime) {
        final long startMillis = DateUtil.getMillis(startTime.get(Calendar.YEAR),
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH));
        final long endMillis = DateUtil.getMillis(endTime.get(Calendar.YEAR),
                endTime.get(Calendar.MONTH),
                endTime.get(Calendar.DAY_OF_MONTH));
        return findListByQuery(db, "SELECT *"
                + " FROM " + TABLE_NAME
                + " JOIN " + this.mDbHandler.getReservationMasterDbh().getTableName()
                + " ON " + TABLE_NAME + ".id=" + this.mDbHandler.getReservationMasterDbh().getTableName() + ".reservation_id "
                + " WHERE firm_id = " + Config.CURR_SALON_ID
                + " AND " + this.mDbHandler.getReservationMasterDbh().getTableName() + ".master_id="
                + master.getId()
                + " AND (start_time>=" + startMillis
                + " OR " + this.mDbHandler.getReservationMasterDbh().getTableName() + ".endTime>" + startMillis + ")"
                + " AND start_time<" + endMillis
                + " AND is_deleted = 0");
    }

    public List<Reservation> findByMaster(final Master master, final Calendar startTime,
                                          final Calendar endTime) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findByMaster(db, master, startTime, endTime);
    }

    /**
     * Finds a non-deleted reservation of this master in the current salon whose relation endTime
     * lies strictly between time and time plus one hour, compared in whole seconds after integer
     * division. It returns 0 if none is found. Otherwise it returns the minute of the hour of that
     * reservation's first loaded master end time, so an end at 10:45 gives 45.
     */
    public int findOptimalStartTime(int masterId, long time) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        final String FIND_NEAREST_RESERVATION = "SELECT * FROM " + TABLE_NAME
                + " JOIN " + this.mDbHandler.getReservationMasterDbh().getTableName()
                + " ON " + TABLE_NAME + ".id=" + this.mDbHandler.getReservationMasterDbh().getTableName() + ".reservation_id "
                + " WHERE is_deleted=0 "
                + " AND firm_id = " + Config.CURR_SALON_ID
                + " AND " + this.mDbHandler.getReservationMasterDbh().getTableName() + ".master_id = "
                + masterId
                + " AND " + this.mDbHandler.getReservationMasterDbh().getTableName() + ".endTime/1000 > "
                + time / 1000
                + " AND " + this.mDbHandler.getReservationMasterDbh().getTableName() + ".endTime/1000 < "
                + (time + 60 * 60 * 1000) / 1000;
        Reservation nearest = findByQuery(db, FIND_NEAREST_RESERVATION);
        if (nearest == null) {
            return 0;
        } else {
            Calendar endCalendar = DateUtil.getCalendarInstance();
            endCalendar.setTimeInMillis(nearest.getReservationMasters().get(0).getEndTime());
            return endCalendar.get(Calendar.MINUTE);
        }
    }

    @Override
    int edit(SQLiteDatabase db, Reservation object) {
        return 0;
    }

}
