/*
 * Keeps the link rows between reservations and masters, each holding the master's end time and an
 * optional prepayment sum, and rebuilds each link with its service rows from
 * ReservationServiceDbh. sync is the write path that ReservationDbh.syncReservation uses: it
 * clears a reservation's links, hands its services to ReservationServiceDbh, and then writes each
 * master link under the reservation's id.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.ObjectWithId;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationMaster;
import io.selrivan.model.ReservationService;

import java.util.List;

public class ReservationMasterDbh extends TableHelper<ReservationMaster> {

    private static final String TABLE_NAME = "reservation_master_relation";
    private static final String CREATE_TABLE_RESERVATION_MASTER = "CREATE TABLE " + TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY"
            + ", master_id INTEGER"
            + ", endTime INTEGER DEFAULT 0"
            + ", reservation_id INTEGER"
            + ", prepayments_sum INTEGER DEFAULT NULL"
            + ");";

    ReservationMasterDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_RESERVATION_MASTER);
    }

    @Override
    ReservationMaster getFromCursor(Cursor c, SQLiteDatabase db) {
        int id = c.getInt(0);
        List<ReservationService> reservationServices = mDbHandler.getReservationServiceDbh()
                .findByReservationMasterId(id);

        ReservationMaster reservationMaster = new ReservationMaster(id, new ObjectWithId(c.getInt(1)),
                c.getLong(2), c.getInt(4),
                reservationServices);
        reservationMaster.setReservationId(c.getInt(3));
        return reservationMaster;
    }

    @Override
    ContentValues getContentValues(ReservationMaster rm) {
        ContentValues values = new ContentValues();
        values.put("id", rm.getId());
        values.put("master_id", rm.getMaster().getId());
        values.put("endTime", rm.getEndTime());
        values.put("reservation_id", rm.getReservationId());
        values.put("prepayments_sum", rm.getPrepaymentsSum());
        return values;
    }

    public void sync(SQLiteDatabase db, List<Reservation> resArr) {
        for (Reservation res : resArr) {
            sync(db, res);
        }
    }

    /**
     * The delete by reservation_id drops links for masters that res no longer lists, and replace
     * then inserts or overwrites each remaining link by its id. Setting reservationId on each
     * master first makes every written row point at res, whatever id the incoming object held.
     */
    public void sync(SQLiteDatabase db, final Reservation res) {
        deleteReservationMastersByReservationId(db, res.getId());
        mDbHandler.getReservationServiceDbh().insertRSRs(db, res);
        for (ReservationMaster rm : res.getReservationMasters()) {
            rm.setReservationId(res.getId());
            ContentValues rmSql = getContentValues(rm);
            db.replace(TABLE_NAME, null, rmSql);
        }
    }

    /**
     * Uses the readable database, and ReservationDbh.getFromCursor calls it once for every
     * reservation row it reads.
     */
    public List<ReservationMaster> findByReservationId(int resId) {
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        return findListByQuery(db, "SELECT * FROM " + TABLE_NAME
                + " WHERE reservation_id = " + resId);
    }

    public List<ReservationMaster> findAll() {
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        return findListByQuery(db, "SELECT * from " + TABLE_NAME);
    }

    private void deleteReservationMastersByReservationId(SQLiteDatabase db, int resId) {
        db.delete(TABLE_NAME,
                " reservation_id = " + resId, null);
    }

    @Override
    int edit(SQLiteDatabase db, ReservationMaster object) {
        return 0;
    }

}
