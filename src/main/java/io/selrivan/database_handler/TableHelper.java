/*
 * Base class for the per-table helpers. It holds the table name and the DatabaseHandler that
 * supplies readable and writable databases, and turns raw SQL results into objects through each
 * subclass's getFromCursor. Public methods open a database from the handler and hand it to
 * package-level overloads that take a database, so code that already holds one, such as sync,
 * reuses it. Subclasses supply the schema, row mapping, content values and edit. The default
 * create(db, …), remove and delete write nothing and return 0.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

abstract class TableHelper<T> {

    /**
     * The name is concatenated into SQL unquoted, so it must be a plain identifier.
     */
    final String TABLE_NAME;
    DatabaseHandler mDbHandler;

    TableHelper(DatabaseHandler dbHandler, String tableName) {
        this.mDbHandler = dbHandler;
        this.TABLE_NAME = tableName;
    }

    /**
     * Migration that adds salon_id to every table except category, config and user. A positive
     * userSalonListSize becomes the default for existing rows. Otherwise the column is added as
     * NOT NULL with default 0, since SQLite adds no NOT NULL column without a default.
     */
    void addSalonId(SQLiteDatabase db, Integer userSalonListSize) {
        if (!TABLE_NAME.equals("category") && !TABLE_NAME.equals("config") && !TABLE_NAME.equals("user")) {
            if (userSalonListSize != null && userSalonListSize > 0) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD salon_id INTEGER NOT NULL DEFAULT " + userSalonListSize + ";");
            } else {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD salon_id INTEGER NOT NULL DEFAULT 0;");
            }
            // The index is named after the table, for example service_salon_idx.
            db.execSQL("CREATE INDEX " + TABLE_NAME + "_salon_idx ON " + TABLE_NAME + " (salon_id);");
        }
    }

    /**
     * This method is called when there is a need to clean all the data in the table.
     *
     * @param db database
     */
    void onLogOut(SQLiteDatabase db) {
        // Removes every row but keeps the table, its schema and its indexes.
        db.execSQL("DELETE FROM " + TABLE_NAME);
    }

    abstract void onCreate(SQLiteDatabase db);

    abstract T getFromCursor(Cursor c, SQLiteDatabase db);

    abstract ContentValues getContentValues(T object);

    abstract int edit(SQLiteDatabase db, T object);

    /**
     * Helpers that do not override create(SQLiteDatabase, T) get 0 here and nothing is written.
     */
    public long create(T object) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return create(db, object);
    }

    long create(SQLiteDatabase db, T object) {
        return 0;
    }

    public int edit(T object) {
        return edit(mDbHandler.getWritableDatabase(), object);
    }

    /**
     * remove and delete do not touch the database and return 0 unless a subclass overrides them.
     */
    int remove(T object) {
        return 0;
    }

    int delete(T object) {
        return 0;
    }

    public T findById(int id) {
        return findById(mDbHandler.getReadableDatabase(), id);
    }

    T findById(SQLiteDatabase db, int id) {
        return findByQuery(db, "SELECT * FROM " + TABLE_NAME + " WHERE id = " + id);
    }

    /**
     * The false branch filters on is_deleted, so it needs that column in the table. The long count
     * is cast to int.
     */
    public int getCount(boolean includeDeleted) {
        int count;
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        if (includeDeleted) {
            count = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } else {
            count = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME, "is_deleted=0");
        }
        return count;
    }

    /**
     * Rows come back in query order, and an empty result gives an empty list rather than null.
     */
    List<T> findListByQuery(SQLiteDatabase db, String selectQuery) {
        List<T> entities = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                entities.add(getFromCursor(cursor, db));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entities;
    }

    List<T> findListByQuery(String selectQuery) {
        return findListByQuery(mDbHandler.getReadableDatabase(), selectQuery);
    }

    /**
     * Only the first row is mapped, and any further rows are ignored. No rows, or a null cursor,
     * gives null.
     */
    T findByQuery(SQLiteDatabase db, String query) {
        Cursor cursor = db.rawQuery(query, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        T entity = getFromCursor(cursor, db);
        cursor.close();
        return entity;
    }

    /**
     * Other helpers use this to build joins, as isMasterBusy does with the reservation tables.
     */
    String getTableName() {
        return TABLE_NAME;
    }
}
