/*
 * Keeps categories in a SQLite table of id, name and a soft-delete flag, converting rows to
 * Category objects and back by column position. Insert and edit both go through
 * insertWithOnConflict with replace, so writing a category whose id already exists overwrites that
 * row. The two sync overloads upsert a batch from a JSON array or a list and stop at the first
 * failed write. findAllActive returns only categories not flagged deleted, sorted by name.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Category;

import java.util.List;

import org.json.JSONArray;

public class CategoryDbh extends TableHelper<Category>{

    static final String TABLE_NAME = "category";

    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY, name TEXT, is_deleted INTEGER DEFAULT 0);";

    CategoryDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CATEGORY);
    }

    @Override
    Category getFromCursor(Cursor cursor, SQLiteDatabase db) {
        Category category = new Category();
        // Columns are read by position, so this relies on SELECT * returning id, name, is_deleted
        // in the order CREATE_TABLE_CATEGORY declares them.
        category.setId(cursor.getInt(0));
        category.setName(cursor.getString(1));
        // Only a stored 1 counts as deleted; 0 and any other value map to false.
        category.setDeleted(cursor.getInt(2) == 1);
        return category;
    }

    @Override
    ContentValues getContentValues(Category category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", category.getId());
        contentValues.put("name", category.getName());
        contentValues.put("is_deleted", category.isDeleted() ? 1 : 0);
        return contentValues;
    }

    @Override
    long create(SQLiteDatabase db, Category object) {
        ContentValues contentValues = getContentValues(object);
        // Returns the row id of the inserted or replaced row, or -1 on error; because id is the
        // INTEGER PRIMARY KEY, a successful write returns the category's own id.
        return db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    int edit(SQLiteDatabase db, Category category) {
        // The result is the row id from create cast to int, not a count of changed rows; for
        // example, editing category 7 returns 7, and a failure returns -1.
        return (int) create(db, category);
    }

    public void sync(SQLiteDatabase db, JSONArray categoriesJsonArray) throws Exception {
        for (int i = 0; i < categoriesJsonArray.length(); i++) {
            Category category = Category.fromJson(categoriesJsonArray.getJSONObject(i));
            // Categories written before a failed one are not undone here.
            if (create(db, category) == -1)
                throw new SQLiteException("sqlite: cannot insertWithOnConflict category");
        }
    }

    public void sync(SQLiteDatabase db, List<Category> categories) throws Exception {
        for (Category category : categories) {
            if (create(db, category) == -1)
                throw new SQLiteException("sqlite: cannot insertWithOnConflict category");
        }
    }

    public List<Category> findAllActive() {
        // Opens the writable database even though this only reads.
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE is_deleted = 0 ORDER BY name ASC";
        return findListByQuery(db, query);
    }

}
