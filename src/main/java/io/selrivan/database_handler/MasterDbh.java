/*
 * Maps master rows between SQLite and Master objects through the TableHelper hooks: getFromCursor
 * reads a row by column position, getContentValues builds the write, and edit upserts by id with
 * CONFLICT_REPLACE. Both sync overloads copy the locally stored journal_index onto incoming
 * masters before upserting, so the display order set by editMasters survives a sync. findAll and
 * findRandom filter on Config.CURR_SALON_ID, which must be set before they run.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.ObjectWithId;

import java.util.List;

import org.json.JSONArray;

public class MasterDbh extends TableHelper<Master> {
    private static final String TABLE_NAME = "master";

    /**
     * Column order here fixes the cursor indices used by getFromCursor (id 0 through salon_id 8),
     * so adding or moving a column means updating those indices.
     */
    private static final String CREATE_TABLE_MASTER =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + "id INTEGER PRIMARY KEY"
                    + ", name TEXT"
                    + ", surname TEXT"
                    + ", phone TEXT DEFAULT \"\""
                    + ", is_deleted INTEGER DEFAULT 0"
                    + ", profession TEXT DEFAULT \"\""
                    + ", image_url TEXT DEFAULT \"\""
                    + ", journal_index INTEGER DEFAULT 1"
                    + ", salon_id INTEGER NOT NULL"
                    + ");";

    MasterDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_MASTER);
        db.execSQL("CREATE INDEX master_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    Master getFromCursor(Cursor cursor, SQLiteDatabase db) {
        Master master = new Master();
        master.setId(cursor.getInt(0));
        master.setName(cursor.getString(1));
        master.setSurname(cursor.isNull(2) ? null : cursor.getString(2));
        // An empty phone, which is the column default, leaves the Master's own phone value
        // untouched instead of setting an empty string.
        String phone = cursor.getString(3);
        if (phone != null && !phone.isEmpty()) {
            master.setPhoneNumber(phone);
        }
        master.setDeleted(cursor.getInt(4) == 1);
        master.setProfession(cursor.getString(5));
        master.setImageUrl(cursor.getString(6));
        master.setJournalIndex(cursor.getInt(7));
        // Only the salon id is known here, so the firm is a bare ObjectWithId holding it.
        master.setFirm(new ObjectWithId(cursor.getInt(8)));
        return master;
    }

    @Override
    ContentValues getContentValues(Master object) {
        ContentValues cv = new ContentValues();
        cv.put("id", object.getId());
        cv.put("name", object.getName());
        cv.put("surname", object.getSurname());
        cv.put("phone", object.getPhoneNumber());
        cv.put("is_deleted", object.isDeleted());
        cv.put("profession", object.getProfession());
        cv.put("image_url", object.getImageUrl());
        cv.put("journal_index", object.getJournalIndex());
        cv.put("salon_id", object.getFirm().getId());
        return cv;
    }

    @Override
    int edit(SQLiteDatabase db, Master object) {
        // CONFLICT_REPLACE drops any row with the same id and inserts the full new one, so every
        // column is overwritten; the row id, or -1 on failure, is narrowed to int.
        return (int) db.insertWithOnConflict(this.getTableName(), null, getContentValues(object), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void editMasters(List<Master> list) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            Master master = list.get(i);
            // Each master's journal_index becomes its 0-based list position, so passing [B, A]
            // stores B=0 and A=1 and findAll then returns B first; the passed objects are changed
            // too.
            master.setJournalIndex(i);
            ContentValues cv = getContentValues(master);
            // The id stays only in the WHERE clause; updates run one by one with no transaction
            // here, so a failure midway leaves earlier rows written.
            cv.remove("id");
            db.update(this.getTableName(), cv, "id = ?", new String[]{String.valueOf(master.getId())});
        }
    }

    void sync(SQLiteDatabase db, JSONArray jsonArray) throws Exception {
        Master master;
        Master localMaster;
        for (int i = 0; i < jsonArray.length(); i++) {
            master = Master.fromJson(jsonArray.getJSONObject(i));
            // A known id gets its stored journal_index, while a new master keeps whatever fromJson
            // gave it.
            localMaster = findById(master.getId());
            if (localMaster != null) {
                master.setJournalIndex(localMaster.getJournalIndex());
            }
            // -1 from insertWithOnConflict means the write failed; throwing stops the loop with
            // earlier items already written.
            if (edit(db, master) == -1) {
                throw new SQLiteException("sqlite: cannot insertWithOnConflict master");
            }
        }
    }

    void sync(SQLiteDatabase db, List<Master> masters) throws Exception {
        for (Master master : masters) {
            Master localMaster = findById(master.getId());
            if (localMaster != null) {
                master.setJournalIndex(localMaster.getJournalIndex());
            }
            if (edit(db, master) == -1) {
                throw new SQLiteException("sqlite: cannot insertWithOnConflict master");
            }
        }
    }

    public List<Master> findAll(SQLiteDatabase db) {
        final String getQuery = "SELECT * FROM " + this.getTableName() + " WHERE is_deleted = 0 " +
                "AND salon_id = " + Config.CURR_SALON_ID + " ORDER BY journal_index ASC";
        return findListByQuery(db, getQuery);
    }

    public List<Master> findAll() {
        return findAll(mDbHandler.getWritableDatabase());
    }

    public Master findRandom() {
        final SQLiteDatabase db = mDbHandler.getReadableDatabase();
        // Returns the first row of the current salon in storage order, deleted masters included;
        // nothing here randomizes the pick.
        final String query = "SELECT * FROM " + this.getTableName() + " WHERE salon_id = " + Config.CURR_SALON_ID;
        return findListByQuery(db, query).get(0);
    }
}
