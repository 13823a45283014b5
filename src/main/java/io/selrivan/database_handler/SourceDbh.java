/*
 * Stores client sources in client_source. Rows are upserted by id from server JSON or from a list,
 * skipping a null array and null entries. They are read back as active sources sorted by name, or
 * one by id. salon_id is set from Config.CURR_SALON_ID on write, but neither finder filters on it.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.Source;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SourceDbh extends TableHelper<Source> {

    private static final String TABLE_NAME = "client_source";

    private static final String CREATE_TABLE_SOURCE = "CREATE TABLE "
            + TABLE_NAME + " (id INTEGER PRIMARY KEY, "
            + "name TEXT, "
            + "is_deleted INTEGER DEFAULT 0, "
            + "salon_id INTEGER NOT NULL);";

    SourceDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SOURCE);
    }

    @Override
    Source getFromCursor(Cursor c, SQLiteDatabase db) {
        Source source = new Source();
        source.setId(c.getInt(0));
        source.setName(c.getString(1));
        // Only a stored 1 counts as deleted.
        source.setDeleted(c.getInt(2) == 1);
        return source;
    }

    @Override
    ContentValues getContentValues(Source object) {
        ContentValues cv = new ContentValues();
        cv.put("id", object.getId());
        cv.put("name", object.getName());
        cv.put("is_deleted", object.isDeleted());
        // salon_id comes from the global config at write time, not from the object.
        cv.put("salon_id", Config.CURR_SALON_ID);
        return cv;
    }

    void sync(SQLiteDatabase db, JSONArray array) throws JSONException {
        // A null array is a no-op. An element for which Source.fromJson returns null is skipped;
        // the insert result is not checked.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Source source = Source.fromJson(array.getJSONObject(i));
                if (source != null) {
                    db.insertWithOnConflict(TABLE_NAME, null, getContentValues(source), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        }
    }



    /**
     * Follows the same rules as the JSON overload: a null list or a null entry is skipped.
     */
    void sync(SQLiteDatabase db, List<Source> array) throws JSONException {
        if (array != null) {
            for (Source serverClientsSource : array) {
                if (serverClientsSource != null) {
                    db.insertWithOnConflict(TABLE_NAME, null, getContentValues(serverClientsSource), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        }
    }

    public List<Source> findActiveSources() {
        // There is no salon filter, so sources stored for any salon are returned.
        return findListByQuery("SELECT * FROM " + TABLE_NAME + " WHERE is_deleted = 0 ORDER BY name ASC");
    }

    public Source findSourceById(int id){
        // Delegates to the base lookup, which filters only on id.
        return findById(id);
    }

    @Override
    int edit(SQLiteDatabase db, Source object) {
        // Returns 0 without writing; rows change only through the sync upserts.
        return 0;
    }
}
