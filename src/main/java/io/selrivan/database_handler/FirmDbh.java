/*
 * Stores salons in the firm table, one row per id, and rebuilds Salon objects from those rows.
 * Both sync overloads end in edit, which upserts by id. getFromCursor also fills each salon's
 * permission list by asking RolePermissionDbh for that firm's rows. update77 adds the message
 * template column when onUpgrade starts from 74, 75 or 76, and the two work-hour setters change
 * only the current salon's row.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.ObjectWithId;
import io.selrivan.model.RolePermission;
import io.selrivan.model.Salon;

import java.util.ArrayList;
import java.util.List;

public class FirmDbh extends TableHelper<Salon> {

  private static final String TABLE_NAME = "firm";

  /**
   * The column order here fixes the cursor indexes used by getFromCursor, so new columns must keep
   * the two in step.
   */
  private static final String CREATE_TABLE_FIRM = "CREATE TABLE firm (" +
      "id INTEGER PRIMARY KEY, " +
      "company_id TEXT, " +
      "name TEXT, " +
      "work_end_hour INTEGER, " +
      "user_role TEXT, " +
      "work_start_hour INTEGER, " +
      "master_id INTEGER DEFAULT NULL, " +
      "whats_app_msg_template TEXT" +
      ");";

  FirmDbh(DatabaseHandler dbHandler) {
    super(dbHandler, TABLE_NAME);
  }

  @Override
  void onCreate(SQLiteDatabase database) {
    database.execSQL(CREATE_TABLE_FIRM);
  }

  @Override
  Salon getFromCursor(Cursor cursor, SQLiteDatabase database) {
    Salon salon = new Salon();
    salon.setId(cursor.getInt(0));
    salon.setCompany(new ObjectWithId(cursor.getInt(1)));
    salon.setName(cursor.getString(2));
    salon.setWorkEndTime(cursor.getInt(3));
    salon.setUserRole(cursor.getString(4));
    salon.setWorkStartTime(cursor.getInt(5));
    ArrayList<String> permissions = new ArrayList<>();
    // Runs one extra query for each firm row read. Permissions come from rows stored by
    // RolePermissionDbh, which insertAllData writes just before the firms.
    for (RolePermission rolePermission : mDbHandler.getRolePermissionDbh().findByFirm(salon)) {
      permissions.add(rolePermission.getPermission());
    }
    salon.setPermissions(permissions);
    salon.setMasterId(cursor.getInt(6));
    salon.setWhatsAppMsgTemplate(cursor.getString(7));
    return salon;
  }

  @Override
  ContentValues getContentValues(Salon firm) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("id", firm.getId());
    contentValues.put("company_id", firm.getCompany().getId());
    contentValues.put("name", firm.getName());
    contentValues.put("work_end_hour", firm.getWorkEndTime());
    contentValues.put("user_role", firm.getUserRole());
    contentValues.put("work_start_hour", firm.getWorkStartTime());
    contentValues.put("master_id", firm.getMasterId());
    contentValues.put("whats_app_msg_template", firm.getWhatsAppMsgTemplate());
    return contentValues;
  }

  @Override
  int edit(SQLiteDatabase database, Salon firm) {
    // CONFLICT_REPLACE replaces an existing row with the same id. The returned row id, or -1 on
    // failure, is narrowed to int and ignored by sync.
    return (int) database
        .insertWithOnConflict(TABLE_NAME, null, getContentValues(firm),
            SQLiteDatabase.CONFLICT_REPLACE);
  }

  void sync(SQLiteDatabase database, List<Salon> salons) {
    for (Salon salon : salons) {
      sync(database, salon);
    }
  }

  void update77(SQLiteDatabase database) {
    // Upgraded databases give existing rows an empty template, while tables made by
    // CREATE_TABLE_FIRM declare the column without a default.
    database.execSQL("ALTER TABLE firm ADD COLUMN whats_app_msg_template TEXT DEFAULT ''");
  }

  void sync(SQLiteDatabase database, Salon salon) {
    edit(database, salon);
  }

  @Override
  public Salon findById(int id) {
    // Reads the row with this id through findByQuery on the readable database.
    String query = "SELECT * FROM firm WHERE id = " + id;
    return findByQuery(mDbHandler.getReadableDatabase(), query);
  }

  public List<Salon> getAllFirms() {
    String query = "SELECT * from firm";
    return findListByQuery(mDbHandler.getReadableDatabase(), query);
  }

  public void updateFirmWorkStartHour(int workStartHour) {
    SQLiteDatabase database = mDbHandler.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put("work_start_hour", workStartHour);
    // Only the row whose id equals Config.CURR_SALON_ID changes; if no row matches, nothing is
    // written.
    database.update(TABLE_NAME, cv, "id="+Config.CURR_SALON_ID, null);
  }

  public void updateFirmWorkEndHour(int workEndHour) {
    SQLiteDatabase database = mDbHandler.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put("work_end_hour", workEndHour);
    database.update(TABLE_NAME, cv, "id="+Config.CURR_SALON_ID, null);
  }
}
