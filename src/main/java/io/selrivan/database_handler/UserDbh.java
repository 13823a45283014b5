/*
 * Maps the single user table between SQLite rows and User objects on top of TableHelper, which
 * gets this table's name and uses the overridden hooks for the create statement, row reading and
 * column values. Reads use the readable database from the shared handler. Both sync methods write
 * into a database the caller supplies and replace any row whose id already exists.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.User;

import java.util.List;

import org.json.JSONArray;

public class UserDbh extends TableHelper<User> {

    static final String TABLE_NAME = "user";

    /**
     * Column order here fixes the cursor indexes read in getFromCursor: id 0, name 1, surname 2,
     * access_token 3.
     */
    private static final String CREATE_TABLE_USER = "CREATE TABLE user (id INTEGER PRIMARY KEY, name TEXT DEFAULT \"\", surname TEXT DEFAULT \"\", access_token TEXT);";

    UserDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_USER);
    }

    @Override
    User getFromCursor(Cursor c, SQLiteDatabase db) {
        User user = new User();
        // Reads by position, so this depends on SELECT * returning the columns in table order.
        user.setId(c.getInt(0));
        user.setName(c.getString(1));
        user.setSurname(c.getString(2));
        user.setAccessToken(c.getString(3));
        return user;
    }

    @Override
    ContentValues getContentValues(User object) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", object.getId());
        contentValues.put("name", object.getName());
        contentValues.put("surname", object.getSurname());
        contentValues.put("access_token", object.getAccessToken());
        return contentValues;
    }

    @Override
    int edit(SQLiteDatabase db, User object) {
        return 0;
    }

    public User findUser() {
        return findByQuery(mDbHandler.getReadableDatabase(),"SELECT * FROM " + TABLE_NAME);
    }

    public List<User> findByUserId(Integer id){
        return findListByQuery(mDbHandler.getReadableDatabase(), "SELECT * FROM " + TABLE_NAME + " WHERE " + "id" + " = " + id);
    }

    /**
     * Stops at the first entry that fails to parse or insert; rows written before that stay unless
     * the caller's transaction is rolled back. An empty array writes nothing.
     */
    public void sync(SQLiteDatabase db, JSONArray jsonArray) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            User user = User.getFromJson(jsonArray.getJSONObject(i));
            if (user == null) {
                throw new Exception("user is null");
            }
            // CONFLICT_REPLACE makes an entry with an id already stored overwrite that row instead
            // of failing; -1 is the error result.
            long insertUserId = db.insertWithOnConflict(TABLE_NAME, null, getContentValues(user), SQLiteDatabase.CONFLICT_REPLACE);

            if (insertUserId == -1){
                throw new SQLiteException("sqlite: cannot insertWithOnConflict user");
            }
        }
    }

    public void sync(SQLiteDatabase db, User userNullable) throws Exception {
        if (userNullable == null) {
            return;
        }

        long insertUserId = db.insertWithOnConflict(TABLE_NAME, null, getContentValues(userNullable), SQLiteDatabase.CONFLICT_REPLACE);

        if (insertUserId == -1){
            throw new SQLiteException("sqlite: cannot insertWithOnConflict user");
        }
    }
}
