/*
 * Stores settings as string key/value pairs in a config table and reads them back as strings, ints
 * or booleans. onCreate seeds defaults from the current static Config fields, and initValues
 * copies stored values back into those fields, adding salon data and a flag derived from the
 * service table. onLogOut deletes the user's keys, including per-salon keys named by appending the
 * salon id. Entries are never mapped to Config objects, so the row-mapping and edit methods return
 * null or 0.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.selrivan.model.Config;
import io.selrivan.model.Salon;

import java.util.ArrayList;
import java.util.List;

public class ConfigDbh extends TableHelper<Config> {

    /**
     * key is the primary key, so each key has one value and insert replaces any earlier one.
     */
    private static final String CREATE_TABLE_CONFIG = "CREATE TABLE config( key TEXT PRIMARY KEY, value TEXT )";

    static final String TABLE_NAME = "config";

    ConfigDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CONFIG);
        // visible_columns starts at 3; the other keys take the current static value as text, such
        // as "true".
        insert(db, "visible_columns", String.valueOf(3));
        insert(db, "is_scaling_enabled", String.valueOf(Config.IS_SCALING_ENABLED));
        insert(db, "journal_display_hours", String.valueOf(Config.JOURNAL_DISPLAY_HOURS));
        insert(db, "journal_display_name", String.valueOf(Config.JOURNAL_DISPLAY_NAME));
        insert(db, "journal_display_phone", String.valueOf(Config.JOURNAL_DISPLAY_PHONE));
        insert(db, "journal_display_services", String.valueOf(Config.JOURNAL_DISPLAY_SERVICES));
        insert(db, "journal_display_comment", String.valueOf(Config.JOURNAL_DISPLAY_COMMENT));
        insert(db, "is_res_author_enabled", String.valueOf(Config.IS_RESERVATION_AUTHOR_ENABLED));
        insert(db, "is_res_payment_type_enabled", String.valueOf(Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED));
        insert(db, "is_res_source_enabled", String.valueOf(Config.IS_RESERVATION_SOURCE_ENABLED));
    }

    @Override
    void onLogOut(SQLiteDatabase db) {
        delete(db, "current_user_id");

        // Per-salon keys are the base name plus the id, so salon 12's token key is
        // "access_token12". The salon list is read before all_salons_ids is deleted below, or the
        // loop would find nothing.
        for (Integer salonId : findCurrSalonIds(db)) {
            delete(db, "access_token" + salonId);
            delete(db, "salon_name" + salonId);
            delete(db, "work_start_hour" + salonId);
            delete(db, "work_end_hour" + salonId);
            delete(db, "last_update_time" + salonId);
        }
        delete(db, "salon_id");
        delete(db, "all_salons_ids");
    }

    @Override
    ContentValues getContentValues(Config model) {
        // Rows are not turned into Config objects, so these mapping methods return null.
        return null;
    }

    @Override
    Config getFromCursor(Cursor cursor, SQLiteDatabase db) {
        return null;
    }

    public void delete(SQLiteDatabase db, String key) {
        db.delete(TABLE_NAME, "key=?", new String[]{key});
    }

    private void insert(SQLiteDatabase db, String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", key);
        contentValues.put("value", value);
        db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insert(String key, String value) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        insert(db, key, value);
    }

    @Override
    int edit(SQLiteDatabase db, Config object) {
        // Does nothing and reports 0 rows changed.
        return 0;
    }

    private String findValue(SQLiteDatabase db, String key) {
        // The single column string "key, value" is pasted into the SELECT as two columns, so the
        // value sits at index 1.
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{"key, value"},
                "key=?",
                new String[]{key},
                null, null, null, null
        );

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String value = cursor.getString(1);
            cursor.close();
            return value;
        }
        if (cursor != null) cursor.close();

        // A missing key gives "" rather than null; findInt turns that into -1, findBoolean into
        // false and findLastUpdateTime into 0.
        return "";
    }

    public String findValue(String key) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findValue(db, key);
    }

    public int findInt(String key) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findInt(db, key);
    }

    int findInt(SQLiteDatabase db, String key) {
        try {
            return Integer.parseInt(findValue(db, key));
        } catch (NumberFormatException e) {
            // An empty or non-numeric value, such as a missing key, yields -1.
            return -1;
        }
    }

    private boolean findBoolean(SQLiteDatabase db, String key) {
        // True only for "true" in any letter case; "", "1" and everything else are false.
        return Boolean.parseBoolean(findValue(db, key));
    }

    private List<Integer> findCurrSalonIds(SQLiteDatabase db) {
        String currUserSalonIdsString = findValue(db, "all_salons_ids");
        if (currUserSalonIdsString == null || currUserSalonIdsString.isEmpty())
            return new ArrayList<>();

        List<Integer> currUserSalonIds = new ArrayList<>();
        String[] salonIds = currUserSalonIdsString.split(",");
        for (String salonId : salonIds) {
            // Each piece keeps only its digits, so "[3, 7]" splits into "[3" and " 7]" and yields
            // 3 and 7; a piece with no digits becomes "" and parseInt throws
            // NumberFormatException.
            currUserSalonIds.add(Integer.parseInt(salonId.replaceAll("[^0-9]", "")));
        }

        return currUserSalonIds;
    }

    public Long findLastUpdateTime() {
        String lastUpdateTimeString = findValue("last_update_time");
        if (lastUpdateTimeString.isEmpty())
            return 0L;
        // A stored value that is not a number throws NumberFormatException here.
        return Long.parseLong(lastUpdateTimeString);
    }

    public void initValues() {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();

        // A missing salon_id gives -1; if no salon matches, the salon fields in Config keep their
        // previous values.
        int currSalonId = findInt(db, "salon_id");

        Salon currSalon = Config.SALONS.get(currSalonId);
        if (currSalon != null)
            initSalonConfigs(currSalon);

        // A missing visible_columns key yields -1 here.
        Config.JOURNAL_VISIBLE_COLUMNS = findInt(db, "visible_columns");
        Config.IS_SCALING_ENABLED = findBoolean(db, "is_scaling_enabled");

        Config.JOURNAL_DISPLAY_HOURS = findBoolean(db, "journal_display_hours");
        Config.JOURNAL_DISPLAY_NAME = findBoolean(db, "journal_display_name");
        Config.JOURNAL_DISPLAY_PHONE = findBoolean(db, "journal_display_phone");
        Config.JOURNAL_DISPLAY_SERVICES = findBoolean(db, "journal_display_services");
        Config.JOURNAL_DISPLAY_COMMENT = findBoolean(db, "journal_display_comment");

        Config.IS_RESERVATION_AUTHOR_ENABLED = findBoolean(db, "is_res_author_enabled");
        Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED = findBoolean(db, "is_res_payment_type_enabled");
        Config.IS_RESERVATION_SOURCE_ENABLED = findBoolean(db, "is_res_source_enabled");

        // Not stored as a key; it is recomputed from the service table each time.
        Config.IS_EXPRESS_SERVICE_ENABLED = mDbHandler.getServiceDbh().hasExpressServices(db);
    }

    public void initSalonConfigs(Salon currSalon) {
        // CURR_SALON_ID set here is the salon ClientDbh writes into every client row.
        Config.CURR_SALON_ID = currSalon.getId();
        Config.RECEIVE_ONLINE_CLIENTS = currSalon.isReceiveOnlineClients();

        // The token comes from the user record, not from the per-salon config keys; a null result
        // from findUser would throw a NullPointerException here.
        Config.ACCESS_TOKEN = mDbHandler.getUserDbh().findUser().getAccessToken();

        Config.SALON_NAME = currSalon.getName();
        Config.WORK_START_HOUR = currSalon.getWorkStartTime();
        Config.WORK_END_HOUR = currSalon.getWorkEndTime();

        Config.MASTER_ID = currSalon.getMasterId();
    }

}
