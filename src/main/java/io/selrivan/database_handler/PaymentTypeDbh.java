/*
 * Stores the salon's payment types and hands out the active ones of the current salon sorted by
 * name. create is an upsert by id with CONFLICT_REPLACE and edit simply forwards to it. Both sync
 * overloads run each item through create and throw on the first -1. Incoming JSON is mapped to
 * PaymentType through GsonUtil rather than a hand-written parser.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.PaymentType;
import io.selrivan.utils.GsonUtil;

import java.util.List;

import org.json.JSONArray;

public class PaymentTypeDbh extends TableHelper<PaymentType> {

    private static final String TABLE_NAME = "payment_type";

    /**
     * Column order fixes getFromCursor's indices 0 to 5; salon_id is stored from the object's firm
     * but not read back into the object.
     */
    private static final String CREATE_TABLE_SCRIPT =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + "id INTEGER PRIMARY KEY"
                    + ", name TEXT"
                    + ", amount REAL DEFAULT 0"
                    + ", type TEXT"
                    + ", create_time INTEGER"
                    + ", is_deleted INTEGER DEFAULT 0"
                    + ", salon_id INTEGER NOT NULL"
                    + ");";

    PaymentTypeDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SCRIPT);
        db.execSQL("CREATE INDEX payment_type_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    PaymentType getFromCursor(Cursor cursor, SQLiteDatabase db) {
        int id = cursor.getInt(0);
        String name = cursor.getString(1);
        double amount = cursor.getDouble(2);
        String type = cursor.getString(3);
        long createTime = cursor.getLong(4);
        boolean isDeleted = cursor.getInt(5) == 1;
        return new PaymentType(id, name, amount, type, createTime, isDeleted);
    }

    @Override
    ContentValues getContentValues(PaymentType object) {
        ContentValues cv = new ContentValues();
        cv.put("id", object.getId());
        cv.put("name", object.getName());
        cv.put("amount", object.getAmount());
        // The type is stored as its enum constant name, and getFromCursor passes that string back
        // to the PaymentType constructor.
        cv.put("type", object.getType().name());
        cv.put("create_time", object.getCreateTime());
        cv.put("is_deleted", object.isDeleted());
        cv.put("salon_id", object.getFirm().getId());
        return cv;
    }

    @Override
    long create(SQLiteDatabase db, PaymentType object) {
        // A row with the same id is replaced in full; the result is the new row id, or -1 on
        // failure.
        return db.insertWithOnConflict(this.getTableName(), null, getContentValues(object), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    int edit(SQLiteDatabase db, PaymentType object) {
        return (int) create(db, object);
    }

    void sync(SQLiteDatabase db, JSONArray jsonArray) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            PaymentType paymentType = GsonUtil.fromJson(jsonArray.getJSONObject(i), PaymentType.class);
            // A -1 throws, leaving the payment types written before it in place.
            if (create(db, paymentType) == -1) {
                throw new SQLiteException("sqlite: cannot insertWithOnConflict paymentType");
            }
        }
    }


    void sync(SQLiteDatabase db, List<PaymentType> paymentTypeList) throws Exception {
        for (PaymentType paymentType : paymentTypeList) {
            if (create(db, paymentType) == -1) {
                throw new SQLiteException("sqlite: cannot insertWithOnConflict paymentType");
            }
        }
    }

    public List<PaymentType> findAllActive() {
        final SQLiteDatabase db = mDbHandler.getWritableDatabase();
        // Deleted types and other salons are hidden; Config.CURR_SALON_ID must be set before the
        // call.
        final String query = "SELECT * FROM " + this.getTableName()
                + " WHERE is_deleted = 0 "
                + " AND salon_id = " + Config.CURR_SALON_ID
                + " ORDER BY name ASC";
        return findListByQuery(db, query);
    }
}
