/*
 * Stores permission strings per firm in role_permission. getContentValues never sets id, so
 * SQLite's autoincrement assigns it and each insert adds a new row. Rows come from server JSON or
 * from each Salon's permission list. They are read back for the current salon and a role, or for
 * any one firm. The role itself is not stored in this table.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.RolePermission;
import io.selrivan.model.Salon;
import io.selrivan.model.User;

import java.util.List;

import org.json.JSONArray;

public class RolePermissionDbh extends TableHelper<RolePermission> {

    private static final String TABLE_NAME = "role_permission";
    /**
     * The table has no role column and no is_deleted column. Its only unique column is the
     * generated id.
     */
    private static final String CREATE_TABLE_SCRIPT =
            "CREATE TABLE "
                    + TABLE_NAME
                    + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " permission TEXT,"
                    + " firm_id INTEGER NOT NULL);";

    RolePermissionDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SCRIPT);
        // firm_id is the column both finders filter on.
        db.execSQL("CREATE INDEX role_permission_salon_idx ON " + TABLE_NAME + " (firm_id);");
    }

    @Override
    RolePermission getFromCursor(Cursor c, SQLiteDatabase db) {
        int id = c.getInt(0);
        String permission = c.getString(1);
        // The role is not stored, so rows read back carry an empty role string.
        return new RolePermission(id, permission, "");
    }

    /**
     * firm_id comes from Config.CURR_SALON_ID; a caller that knows the firm puts its id over it.
     */
    @Override
    ContentValues getContentValues(RolePermission object) {
        ContentValues cv = new ContentValues();
        cv.put("permission", object.getPermission());
        cv.put("firm_id", Config.CURR_SALON_ID);
        return cv;
    }

    @Override
    int edit(SQLiteDatabase db, RolePermission object) {
        // Edit inserts a fresh row through create rather than updating one.
        return (int) create(db, object);
    }

    @Override
    public long create(SQLiteDatabase db, RolePermission object) {
        ContentValues cv = getContentValues(object);
        // Returns the new row id, or -1 on failure, which both sync methods test for.
        return (int) db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stops with SQLiteException at the first failed insert; rows already inserted stay unless the
     * caller's transaction rolls them back.
     */
    void sync(SQLiteDatabase db, JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (create(db, RolePermission.fromJson(array.getJSONObject(i))) == -1) {
                throw new SQLiteException("sqlite: cannot insertWithOnConflict permission");
            }
        }
    }

    /**
     * Writes one row per permission string of every firm. The role handed to RolePermission is
     * dropped by getContentValues.
     */
    void sync(SQLiteDatabase db, List<Salon> array) throws Exception {
        for (Salon firm : array) {
            for (String permission : firm.getPermissions()) {
                ContentValues contentValues = getContentValues(new RolePermission(null, permission, firm.getUserRole()));
                // Puts the firm's own id over the config salon id, so permissions for all firms
                // can be stored in one pass.
                contentValues.put("firm_id", firm.getId());
                if (db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                    throw new SQLiteException("sqlite: cannot insertWithOnConflict permission");
                }
            }
        }
    }

    /**
     * The role is not stored per row; a firm's rows are the permissions of the user's role there,
     * which the firm table holds.
     */
    public List<RolePermission> findByRole(User.Role role) {
        // The subquery only checks that the current salon's firm row has the given user_role. The
        // result is therefore either every permission of the current salon or an empty list.
        return findListByQuery(mDbHandler.getReadableDatabase(),
                "SELECT * FROM " + TABLE_NAME
                        + " WHERE firm_id = " + Config.CURR_SALON_ID
                        + " AND firm_id IN (SELECT id FROM firm WHERE user_role = \"" + role.name() + "\")");
    }

    public List<RolePermission>  findByFirm(Salon firm) {
        // Takes any firm id and performs no role check.
        return findListByQuery(mDbHandler.getReadableDatabase(),
                "SELECT * FROM " + TABLE_NAME
                        + " WHERE firm_id = " + firm.getId());
    }
}
