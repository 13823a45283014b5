/*
 * Stores a master's rest periods in the master_rest_time table and checks whether a proposed time
 * slot collides with the master's reservations or rest periods. getFromCursor and getContentValues
 * convert between rows and MasterRestTime objects, and both depend on the column order of the
 * create script. Rows come in through create and through the two sync methods (server JSON or
 * RestTime lists), and all of them replace any row that has the same id. Every write takes
 * salon_id from Config.CURR_SALON_ID at the time of writing, while the date-range finder does not
 * filter on salon_id.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.MasterRestTime;
import io.selrivan.model.RestTime;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestTimeDbh extends TableHelper<MasterRestTime> {

    private static final String TABLE_NAME = "master_rest_time";

    /**
     * getFromCursor reads columns by position 0 to 6 in this order, so a new column must go at the
     * end. salon_id is last and is written but never read back.
     */
    private static final String CREATE_TABLE_MASTER_REST_TIME =
            "CREATE TABLE "
                    + TABLE_NAME
                    + " (id INTEGER PRIMARY KEY, "
                    + "master_schedule_id INTEGER NOT NULL, "
                    + "master_id INTEGER NOT NULL, "
                    + "start_time INTEGER, "
                    + "end_time INTEGER, "
                    + "update_time INTEGER DEFAULT 0, "
                    + "is_deleted INTEGER DEFAULT 0,"
                    + "salon_id INTEGER NOT NULL);";

    RestTimeDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MASTER_REST_TIME);
        // The start_time and master_id indexes cover the columns that isMasterBusy and
        // findByMasterAndDateRanges filter on.
        db.execSQL("CREATE INDEX rest_time_date_idx ON " + TABLE_NAME + " (start_time);");
        db.execSQL("CREATE INDEX rest_time_master_id_idx ON " + TABLE_NAME + " (master_id);");
        db.execSQL("CREATE INDEX master_rest_time_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    MasterRestTime getFromCursor(Cursor cursor, SQLiteDatabase db) {
        MasterRestTime restTime = new MasterRestTime();
        // Columns are read by position, following the create script's order.
        restTime.setId(cursor.getInt(0));
        restTime.setScheduleId(cursor.getInt(1));
        restTime.setMasterId(cursor.getInt(2));
        Calendar startCalendar = DateUtil.getCalendarInstance();
        // Both start_time and end_time hold epoch milliseconds and are rebuilt into Calendars from
        // DateUtil.
        startCalendar.setTimeInMillis(cursor.getLong(3));
        restTime.setStartTime(startCalendar);
        Calendar endCalendar = DateUtil.getCalendarInstance();
        endCalendar.setTimeInMillis(cursor.getLong(4));
        restTime.setEndTime(endCalendar);
        restTime.setUpdateTime(cursor.getInt(5));
        // Only a stored 1 counts as deleted. The boolean written by getContentValues is stored as
        // 1 or 0.
        restTime.setDeleted(cursor.getInt(6) == 1);
        return restTime;
    }

    @Override
    ContentValues getContentValues(MasterRestTime masterRestTime) {
        ContentValues cv = new ContentValues();
        cv.put("id", masterRestTime.getId());
        cv.put("master_schedule_id", masterRestTime.getScheduleId());
        cv.put("master_id", masterRestTime.getMasterId());
        cv.put("start_time", masterRestTime.getStartTime().getTimeInMillis());
        cv.put("end_time", masterRestTime.getEndTime().getTimeInMillis());
        cv.put("update_time", masterRestTime.getUpdateTime());
        cv.put("is_deleted", masterRestTime.isDeleted());
        // salon_id comes from the global config, not from the object, so a row belongs to
        // whichever salon is current when it is written.
        cv.put("salon_id", Config.CURR_SALON_ID);
        return cv;
    }

    @Override
    public long create(MasterRestTime masterRestTime) {
        // With CONFLICT_REPLACE, a row that has the same id is deleted and the new one inserted,
        // so create also serves as the update path. It returns the row id, or -1 on failure.
        return mDbHandler.getWritableDatabase().insertWithOnConflict(TABLE_NAME,
                null, getContentValues(masterRestTime), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Times are compared in whole seconds (millis / 1000). A stored interval counts as overlapping
     * if it covers the new end, covers the new start, or starts inside [start, end). For a new
     * slot 10:00 to 11:00, a stored 10:30 to 12:00 matches the third clause, so the master is
     * busy. A stored 9:00 to 10:00 matches none of the clauses, because its end 10:00 is not
     * greater than the new start, so back-to-back slots are allowed.
     */
    public boolean isMasterBusy(int master_id, int reservation_id, int rest_id, long reservStartTime, long reservEndTime) {
        String availableReservationIds = "SELECT " + mDbHandler.getReservationDbh().getTableName() + ".id "
                + "FROM " + mDbHandler.getReservationDbh().getTableName()
                + " JOIN " + mDbHandler.getReservationMasterDbh().getTableName()
                + " ON " + mDbHandler.getReservationDbh().getTableName() + ".id" + "=" + mDbHandler.getReservationMasterDbh().getTableName() + ".reservation_id "
                + " WHERE is_deleted=0 "
                + "AND " + mDbHandler.getReservationMasterDbh().getTableName() + ".master_id=" + master_id
                + " AND ((start_time/1000 < " + String.valueOf(reservEndTime / 1000)
                + " AND " + mDbHandler.getReservationMasterDbh().getTableName() + ".endTime/1000 >= " + String.valueOf(reservEndTime / 1000) + ")"
                + " OR (start_time/1000 <= " + String.valueOf(reservStartTime / 1000)
                + " AND " + mDbHandler.getReservationMasterDbh().getTableName() + ".endTime/1000 > " + String.valueOf(reservStartTime / 1000) + ")"
                + " OR (start_time/1000>=" + String.valueOf(reservStartTime / 1000) + " AND start_time/1000<" + String.valueOf(reservEndTime / 1000) + "))";
        // A positive reservation_id leaves out the reservation being edited so it does not collide
        // with itself; 0 or below means a new one. The AND is appended after the closing
        // parenthesis of the OR group, so it applies to the whole condition.
        if (reservation_id > 0) {
            availableReservationIds += " AND " + mDbHandler.getReservationDbh().getTableName() + ".id!= " + reservation_id;
        }
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(availableReservationIds, null);
        // Only the row count matters; no row values are read.
        boolean workerIsBusy = cursor.getCount() != 0;
        cursor.close();
        // A reservation overlap returns at once and skips the rest-period query.
        if (workerIsBusy) {
            return true;
        } else {
            // This is the same three-clause overlap test as above, run against this table's
            // start_time and end_time.
            String restTimeQuery = "SELECT id FROM " + TABLE_NAME
                    + " WHERE is_deleted=0 AND master_id=" + master_id +
                    " AND ((start_time/1000 < " + String.valueOf(reservEndTime / 1000) +
                    " AND end_time/1000 >= " + String.valueOf(reservEndTime / 1000) + ")" +
                    " OR (start_time/1000 <= " + String.valueOf(reservStartTime / 1000) +
                    " AND end_time/1000 > " + String.valueOf(reservStartTime / 1000) + ")" +
                    " OR (start_time/1000>=" + String.valueOf(reservStartTime / 1000) + " AND start_time/1000<" + String.valueOf(reservEndTime / 1000) + "))";
            // A positive rest_id leaves out the rest period being edited, in the same way
            // reservation_id does above.
            if (rest_id > 0) {
                restTimeQuery += " AND id!= " + rest_id;
            }
            Cursor restTimeCursor = db.rawQuery(restTimeQuery, null);
            workerIsBusy = restTimeCursor.getCount() != 0;
            restTimeCursor.close();
            return workerIsBusy;
        }
    }

    /**
     * Each JSON element is parsed into a MasterRestTime and upserted on the caller's database. A
     * JSONException on one element stops the loop, and elements written before it are not undone
     * here.
     */
    public void sync(SQLiteDatabase db, JSONArray restTimeList) throws JSONException {
        for (int i = 0; i < restTimeList.length(); i++) {
            JSONObject restTimeJSONObject = restTimeList.getJSONObject(i);
            MasterRestTime restTime = new MasterRestTime(restTimeJSONObject);
            db.insertWithOnConflict(TABLE_NAME, null, getContentValues(restTime), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The schedule id and master id are taken through the RestTime's master schedule, and
     * update_time starts at 0. Start and end times are combined with the schedule's date string
     * through the MasterRestTime setters before the upsert.
     */
    public void sync(SQLiteDatabase db, List<RestTime> restTimeList) throws JSONException {
        for (RestTime restTime : restTimeList) {
            MasterRestTime masterRestTime = new MasterRestTime(restTime.getId(), restTime.getMasterSchedule().getId(),
                    null, restTime.getMasterSchedule().getMaster().getId(), 0L, restTime.isDeleted());
            masterRestTime.setStartTime(restTime.getStartTime(), restTime.getMasterSchedule().getDateStr());
            masterRestTime.setEndTime(restTime.getEndTime(), restTime.getMasterSchedule().getDateStr());
            db.insertWithOnConflict(TABLE_NAME, null, getContentValues(masterRestTime), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Both bounds are reduced to year, month and day through DateUtil.getMillis. A period matches
     * if it starts on or after the start value or ends after it, and also starts before the end
     * value; deleted rows are excluded. With start on the 5th and end on the 6th, a period from
     * 23:00 on the 4th to 01:00 on the 5th matches, and one starting exactly at the 6th's value
     * does not. Rows are not filtered by salon_id.
     */
    public List<MasterRestTime> findByMasterAndDateRanges(Master master, Calendar start, Calendar end) {
        long startTime = DateUtil.getMillis(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH));
        long endTime = DateUtil.getMillis(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        return findListByQuery("SELECT * FROM " + TABLE_NAME + " WHERE master_id=" + master.getId() +
                " AND (start_time>=" + startTime + " OR end_time>" + startTime + ")" +
                " AND start_time<" + String.valueOf(endTime) + " AND is_deleted = 0");
    }

    /**
     * Returns 0 without touching the database; an existing row changes only through create's
     * replace.
     */
    @Override
    int edit(SQLiteDatabase db, MasterRestTime object) {
        return 0;
    }
}
