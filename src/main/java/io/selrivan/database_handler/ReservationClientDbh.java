/*
 * Keeps the clients attached to each reservation in a table of their own. sync walks every client
 * of a reservation, stamps it with that reservation's id and writes it with replace, so each
 * client row hangs off its parent reservation. getFromCursor resolves the source through the
 * source handler but keeps only the id of the group. edit is a no-op returning 0, so the sync
 * overloads are the only write path here.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationClient;
import io.selrivan.model.Source;

import java.util.List;

public class ReservationClientDbh extends TableHelper<ReservationClient> {

    private static final String TABLE_NAME = "reservation_client";

    /**
     * Column order fixes getFromCursor's indices 0 to 11; source_id and group_id fall back to -1
     * when the object has no source or group.
     */
    private static final String CREATE_TABLE_CLIENT = "CREATE TABLE " + TABLE_NAME + " (" +
            "id INTEGER PRIMARY KEY" +
            ", source_id INTEGER DEFAULT -1" +
            ", group_id INTEGER DEFAULT -1" +
            ", client_phone TEXT" +
            ", client_name TEXT" +
            ", people_count INTEGER" +
            ", rejection_reason TEXT DEFAULT null" +
            ", type TEXT" +
            ", status TEXT" +
            ", confirmation TEXT" +
            ", reservation_id INTEGER" +
            ", comment TEXT DEFAULT null" +
            ");";

    ReservationClientDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CLIENT);
    }

    @Override
    ReservationClient getFromCursor(Cursor cursor, SQLiteDatabase db) {
        ReservationClient client = new ReservationClient();
        client.setId(cursor.getInt(0));
        // A row written without a source carries -1, and that value is still passed to findById.
        client.setSource(mDbHandler.getSourceDbh().findById(cursor.getInt(1)));
        // Only the group id is stored, so the group comes back as a Source holding just that id.
        client.setGroup(new Source(cursor.getInt(2)));
        client.setClientPhone(cursor.getString(3));
        client.setClientName(cursor.getString(4));
        client.setPeopleCount(cursor.getInt(5));
        client.setRejectionReason(cursor.getString(6));
        client.setType(cursor.getString(7));
        client.setStatus(cursor.getString(8));
        client.setConfirmation(cursor.getString(9));
        client.setReservationId(cursor.getInt(10));
        client.setComment(cursor.getString(11));
        return client;
    }

    @Override
    int edit(SQLiteDatabase db, ReservationClient object) {
        return 0;
    }

    @Override
    ContentValues getContentValues(ReservationClient object) {
        final ContentValues cv = new ContentValues();

        cv.put("id", object.getId());
        // A null source, group, rejection reason or comment leaves its column out, so the table
        // default (-1 or null) is written instead.
        if (object.getSource() != null) {
            cv.put("source_id", object.getSource().getId());
        }
        if (object.getGroup() != null) {
            cv.put("group_id", object.getGroup().getId());
        }
        cv.put("client_phone", object.getClientPhone());
        cv.put("client_name", object.getClientName());
        cv.put("people_count", object.getPeopleCount());
        if (object.getRejectionReason() != null) {
            cv.put("rejection_reason", object.getRejectionReason());
        }
        cv.put("type", object.getType());
        cv.put("status", object.getStatus());
        cv.put("confirmation", object.getConfirmation());
        cv.put("reservation_id", object.getReservationId());
        if (object.getComment() != null) {
            cv.put("comment", object.getComment());
        }

        return cv;
    }

    public void sync(SQLiteDatabase db, List<Reservation> reservations) {
        for (Reservation reservation : reservations) {
            sync(db, reservation);
        }
    }

    public void sync(SQLiteDatabase db, Reservation reservation) {
        for (ReservationClient client : reservation.getReservationClients()) {
            // The parent reservation's id overrides whatever the client held, and the client
            // object itself is changed.
            client.setReservationId(reservation.getId());
            // replace deletes any row with the same id and inserts the new one; its -1 failure
            // result is not checked here.
            db.replace(TABLE_NAME, null, getContentValues(client));
        }
    }

    public List<ReservationClient> findByReservationId(int id) {
        final SQLiteDatabase db = mDbHandler.getWritableDatabase();
        // Returns every client of the reservation; the table has no deleted flag or salon column
        // to filter on.
        final String selectQuery = "SELECT * from " + TABLE_NAME + " where reservation_id = " + id;
        return this.findListByQuery(db, selectQuery);
    }
}
