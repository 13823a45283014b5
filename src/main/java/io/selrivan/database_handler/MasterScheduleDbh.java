/*
 * Stores per-day working marks for masters: each row says a master works on a date held as epoch
 * milliseconds, and is_deleted = 1 turns the mark off. Writes go through create, which upserts by
 * id, while edit is a no-op returning 0. findByMasterIdAndDate and findWorkingDates join the
 * master table to keep to Config.CURR_SALON_ID. findMasterRestDays derives days off by removing
 * the results of findWorkingDates from a day-by-day walk of the same range.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.MasterSchedule;
import io.selrivan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class MasterScheduleDbh extends TableHelper<MasterSchedule> {
    private static final String TABLE_NAME = "master_schedule";

    /**
     * Column order fixes getFromCursor's indices 0 to 3; the joined queries list these columns
     * before the master columns, so the same indices still apply to their rows.
     */
    private static final String CREATE_TABLE_MASTER_SCHEDULE = "CREATE TABLE " + TABLE_NAME + " (" +
            "id INTEGER PRIMARY KEY" +
            ", master_id INTEGER" +
            ", date INTEGER NOT NULL" +
            ", is_deleted INTEGER DEFAULT 0" +
            ");";

    MasterScheduleDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MASTER_SCHEDULE);
        db.execSQL("CREATE INDEX schedule_master_id_idx ON " + TABLE_NAME + " (master_id);");
        db.execSQL("CREATE INDEX schedule_date_idx ON " + TABLE_NAME + " (date);");
    }

    @Override
    MasterSchedule getFromCursor(Cursor cursor, SQLiteDatabase db) {
        MasterSchedule masterSchedule = new MasterSchedule();
        masterSchedule.setId(cursor.getInt(0));
        // Each row triggers a master lookup on the same db, so a list of schedules costs one extra
        // query per row.
        masterSchedule.setMaster(mDbHandler.getMasterDbh().findById(db, cursor.getInt(1)));
        masterSchedule.setDate(new Date(cursor.getLong(2)));
        masterSchedule.setDeleted(cursor.getInt(3) == 1);
        return masterSchedule;
    }

    @Override
    ContentValues getContentValues(MasterSchedule ms) {
        ContentValues cv = new ContentValues();
        cv.put("id", ms.getId());
        cv.put("master_id", ms.getMaster().getId());
        cv.put("date", ms.getDate().getTime());
        cv.put("is_deleted", ms.isDeleted());
        return cv;
    }

    @Override
    int edit(SQLiteDatabase db, MasterSchedule object) {
        // Writing only happens through create; callers that go through edit change nothing and get
        // 0.
        return 0;
    }

    @Override
    long create(SQLiteDatabase db, MasterSchedule object) {
        return db.insertWithOnConflict(TABLE_NAME, null, getContentValues(object), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void sync(SQLiteDatabase db, JSONArray jsonArray) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            MasterSchedule masterSchedule = MasterSchedule.getFromJson(jsonArray.getJSONObject(i));
            if (null == masterSchedule) {
                throw new Exception("masterSchedule is null");
            }
            // Unlike the master sync, the result of create is not checked, so a -1 does not stop
            // the loop.
            create(db, masterSchedule);
        }
    }

    public void sync(SQLiteDatabase db, List<MasterSchedule> masterSchedules) throws Exception {
        for (MasterSchedule masterSchedule : masterSchedules) {
            if (null == masterSchedule) {
                throw new Exception("masterSchedule is null");
            }
            create(db, masterSchedule);
        }
    }

    public MasterSchedule findByMasterIdAndDate(int id, Date date) {
        final SQLiteDatabase db = mDbHandler.getWritableDatabase();
        final String table = mDbHandler.getMasterDbh().getTableName();
        // date is matched exactly against DateUtil.getDayMillis(date), so a row is only found if
        // it was stored with the same day-normalized millis.
        final String query = "SELECT * FROM " + TABLE_NAME +
                " JOIN " + mDbHandler.getMasterDbh().getTableName() +
                " ON " + TABLE_NAME + ".master_id=" + table + ".id" +
                " WHERE master_id = " + id +
                " AND " + table + ".salon_id = " + Config.CURR_SALON_ID +
                " AND date = " + DateUtil.getDayMillis(date);
        return findByQuery(db, query);
    }

    public boolean doesMasterWork(Master master, Date date) {
        final MasterSchedule masterSchedule = findByMasterIdAndDate(master.getId(), date);
        // No row and a row with is_deleted = 1 both mean the master does not work that day.
        return masterSchedule != null && !masterSchedule.isDeleted();
    }

    public List<Date> findWorkingDates(long mindate, long maxdate, Master master) {
        final String table = mDbHandler.getMasterDbh().getTableName();
        List<Date> dates = new ArrayList<>();
        // The range is half-open, [mindate, maxdate); is_deleted is qualified with the table name
        // because the master table has a column of the same name, which would make the bare name
        // ambiguous in the join.
        String getQuery = "SELECT " + "date" + " FROM " + TABLE_NAME +
                " JOIN " + mDbHandler.getMasterDbh().getTableName() +
                " ON " + TABLE_NAME + ".master_id=" + table + ".id" +
                " WHERE master_id = " + master.getId() +
                " AND " + table + ".salon_id = " + Config.CURR_SALON_ID +
                " AND " + "date" + " >= " + mindate + " AND " + "date" + " < " + maxdate +
                " AND " + TABLE_NAME + ".is_deleted = 0 ORDER BY date ASC";
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        Cursor cursor = db.rawQuery(getQuery, null);
        if (cursor.moveToFirst()) {
            do {
                dates.add(new Date(cursor.getLong(0)));
            } while (cursor.moveToNext());
        }

        // The cursor is closed after the loop, including when it had no rows.
        cursor.close();

        return dates;
    }

    public List<Date> findMasterRestDays(Master master, Calendar minDate, Calendar maxDate) {
        List<Date> workingDates = findWorkingDates(minDate.getTimeInMillis(), maxDate.getTimeInMillis(), master);
        List<Date> restingDates = new ArrayList<>();
        // Steps one day (86,400,000 ms) from minDate, and Date.equals compares exact millis: with
        // minDate at day 0 midnight, maxDate three days later and only day 1 stored, the rest days
        // are day 0 and day 2. A stored date that differs from these steps by any millis never
        // matches, so its day counts as rest.
        for (long i = minDate.getTimeInMillis(); i < maxDate.getTimeInMillis(); i += 86400 * 1000) {
            Date date = new Date(i);
            if (!workingDates.contains(date)) {
                restingDates.add(date);
            }
        }
        return restingDates;
    }
}
