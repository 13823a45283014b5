/*
 * Keeps the service lines of reservations, one row per service under each reservation-master link,
 * with the price, optional discount fields and the reservation, link and salon ids.
 * ReservationMasterDbh.sync calls insertRSRs to rewrite a reservation's lines, and
 * ReservationMasterDbh.getFromCursor reads them back by link id. Each written row is tagged with
 * Config.CURR_SALON_ID, which findByReservationId also filters on.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationMaster;
import io.selrivan.model.ReservationService;

import java.util.List;

class ReservationServiceDbh extends TableHelper<ReservationService> {

    private static final String TABLE_NAME = "reservation_service_relation";
    /**
     * The key is (reservation_master_id, service_id), so the same service under two masters of one
     * reservation keeps a row for each.
     */
    private static final String CREATE_TABLE_RSR = "CREATE TABLE " + TABLE_NAME + " ("
            + "reservation_id INTEGER"                 // 0
            + ", service_id INTEGER"                   // 1
            + ", price INTEGER DEFAULT 0"              // 2
            + ", discount_type_id INTEGER DEFAULT NULL"// 3
            + ", discount_amount INTEGER DEFAULT NULL" // 4
            + ", discount_amount_type TEXT DEFAULT NULL"// 5
            + ", salon_id INTEGER NOT NULL" // 6
            + ", reservation_master_id INTEGER" // 7
            + ", PRIMARY KEY (reservation_master_id, service_id)"
            + ");";

    ReservationServiceDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_RSR);
        db.execSQL("CREATE INDEX " + TABLE_NAME + "_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    /**
     * Migration to version 79: rebuilds the table on its new key, keeping its rows.
     */
    void update79(SQLiteDatabase db) {
        // Renaming the table keeps the old index under its old name, so that index is dropped
        // before onCreate recreates it on the new table. SELECT * copies by position, which works
        // only while the old and new tables list the same eight columns in the same order. A
        // repeated (reservation_master_id, service_id) pair in the old rows makes the plain INSERT
        // fail on the new key.
        db.execSQL("ALTER TABLE " + TABLE_NAME + " RENAME TO " + TABLE_NAME + "_old");
        db.execSQL("DROP INDEX " + TABLE_NAME + "_salon_idx");
        onCreate(db);
        db.execSQL("INSERT INTO " + TABLE_NAME + " SELECT * FROM " + TABLE_NAME + "_old");
        db.execSQL("DROP TABLE " + TABLE_NAME + "_old");
    }

    @Override
    public ReservationService getFromCursor(Cursor c, SQLiteDatabase db) {
        ReservationService rs = new ReservationService();
        int serviceId = c.getInt(1);
        rs.setPrice(c.getInt(2));
        if (!c.isNull(3))
            rs.setDiscountType(mDbHandler.getDiscountTypeDbh().findById(c.getInt(3)));
        if (!c.isNull(4)) rs.setDiscountAmount(c.getInt(4));
        if (!c.isNull(5)) rs.setDiscountAmountType(c.getString(5));

        rs.setService(mDbHandler.getServiceDbh().findById(serviceId));
        return rs;
    }

    @Override
    ContentValues getContentValues(ReservationService rs) {
        ContentValues values = new ContentValues();
        values.put("service_id", rs.getService().getId());
        values.put("price", rs.getPrice());
        if (rs.getDiscountType() != null) {
            values.put("discount_type_id", rs.getDiscountType().getId());
        }
        if (rs.getDiscountAmount() != null) {
            values.put("discount_amount", rs.getDiscountAmount());
        }
        if (rs.getDiscountAmountType() != null) {
            values.put("discount_amount_type", rs.getDiscountAmountType());
        }
        values.put("salon_id", Config.CURR_SALON_ID);
        return values;
    }

    /**
     * All of the reservation's lines are deleted first, then each master's services are written
     * with both ids. Because the key is (reservation_master_id, service_id), duplicates under one
     * master collapse and replace keeps the later one. For example, service 7 listed twice under
     * link 3 leaves one row holding the second entry's price.
     */
    void insertRSRs(SQLiteDatabase db, Reservation res) {
        removeRelations(db, res);
        for (ReservationMaster rm : res.getReservationMasters()) {
            for (ReservationService rs : rm.getReservationServices()) {
                ContentValues rsSql = getContentValues(rs);
                rsSql.put("reservation_id", res.getId());
                rsSql.put("reservation_master_id", rm.getId());
                db.replace(TABLE_NAME, null, rsSql);
            }
        }
    }

    private void removeRelations(SQLiteDatabase db, Reservation res) {
        db.delete(TABLE_NAME,
                "reservation_id = " + res.getId(), null);
    }

    /**
     * Unlike findByReservationMasterId, this also filters on the current salon.
     */
    List<ReservationService> findByReservationId(int resId) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findListByQuery(db, "SELECT * FROM " + TABLE_NAME + " WHERE reservation_id = "
                + resId + " AND salon_id = " + Config.CURR_SALON_ID);
    }

    List<ReservationService> findByReservationMasterId(int reservationMasterId) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findListByQuery(db, "SELECT * FROM " + TABLE_NAME + " WHERE reservation_master_id = "
                + reservationMasterId);
    }

    @Override
    int edit(SQLiteDatabase db, ReservationService reservationService) {
        return 0;
    }


}
