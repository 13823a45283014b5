/*
 * Stores clients in a SQLite table scoped by salon, with a soft-delete flag and a sync timestamp.
 * Rows are mapped to Client objects by column position, and every write tags the row with the
 * salon currently set in Config. Local creates let SQLite assign the id, while sync replaces rows
 * by the server's id and stamps them with the server sync time, so findNotSynced returns only
 * locally made or never-stamped rows. Lookups by phone and name build literal SQL and skip deleted
 * rows.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Client;
import io.selrivan.model.Config;
import io.selrivan.model.LoginResponse;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationClient;

import java.util.ArrayList;
import java.util.List;

public class ClientDbh extends TableHelper<Client> {

    private static final String TABLE_NAME = "client";

    /**
     * Column positions 0 to 8 are id, name, phone, is_deleted, discount, salon_id, synced_time,
     * company_id, status; getFromCursor reads by these indices, so the order matters.
     */
    private static final String CREATE_TABLE_CLIENT = "CREATE TABLE " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY, " +
            "name TEXT, " +
            "phone TEXT, " +
            "is_deleted INTEGER DEFAULT 0, " +
            "discount INTEGER DEFAULT NULL, " +
            "salon_id INTEGER NOT NULL, " +
            "synced_time INTEGER DEFAULT -1, " +
            "company_id DEFAULT 0, " +
            "status TEXT DEFAULT 'NORMAL'" +
            ");";

    ClientDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CLIENT);
        db.execSQL("CREATE INDEX client_s_id_idx ON " + TABLE_NAME + " (id);");
        db.execSQL("CREATE INDEX client_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    public ContentValues getContentValues(Client model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", model.getId());
        contentValues.put("company_id", model.getCompanyId());
        contentValues.put("name", model.getName());
        contentValues.put("phone", model.getPhoneNumber());
        // getFromCursor reads this column back as deleted only when it equals 1.
        contentValues.put("is_deleted", model.isDeleted());
        contentValues.put("discount", model.getDiscount());
        contentValues.put("status", model.getStatus());
        contentValues.put("synced_time", model.getSynced_time());
        // The salon comes from Config.CURR_SALON_ID rather than the model, so it must be set
        // before any insert, edit or sync.
        contentValues.put("salon_id", Config.CURR_SALON_ID);

        return contentValues;
    }

    @Override
    public Client getFromCursor(Cursor cursor, SQLiteDatabase db) {
        int id = cursor.getInt(0);
        String name = cursor.getString(1);
        String phoneNumber = cursor.getString(2);
        boolean deleted = cursor.getInt(3) == 1;
        // A NULL discount stays null instead of becoming 0.
        Integer discount = cursor.isNull(4) ? null : cursor.getInt(4);

        // Indices 5 and 6, salon_id and synced_time, are skipped, so a loaded Client carries
        // neither value from the row.
        int companyId = cursor.getInt(7);
        String status = cursor.getString(8);

        return new Client(id, name, phoneNumber, deleted, discount, companyId, status);
    }

    @Override
    public long create(Client model) {
        return create(mDbHandler.getWritableDatabase(), model);
    }

    @Override
    public long create(SQLiteDatabase db, Client model) {
        ContentValues contentValues = getContentValues(model);
        // Dropping id lets SQLite assign a new row id, which is returned, or -1 on error.
        contentValues.remove("id");
        return db.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public int edit(SQLiteDatabase db, Client model) {
        ContentValues contentValues = getContentValues(model);
        contentValues.remove("s_id");
        // The key is taken out of the values so the update never rewrites it; the row is matched
        // by the model's id and the count of changed rows is returned.
        contentValues.remove("id");

        return db.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    @Override
    public int remove(Client model) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        // This removes the row outright, unlike delete, which keeps it with the deleted flag set.
        return db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    public int remove(int clientId) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(clientId)});
    }

    @Override
    public int delete(Client client) {
        // Changes the passed object, then saves it, so the row stays but every query filtering
        // is_deleted = 0 hides it.
        client.setDeleted(true);
        return edit(client);
    }

    void sync(SQLiteDatabase db, LoginResponse loginResponse) throws Exception {
        for (Client client : loginResponse.getClients()) {
            // A null entry aborts the loop; clients already replaced stay written.
            if (client == null) throw new SQLiteException("Client is null");
            // Stamping the server time before the write keeps these rows out of findNotSynced,
            // which selects synced_time <= 0.
            client.setSynced_time(loginResponse.getSyncTime());
            // Unlike create, id is kept, so a row with the same id is overwritten.
            db.replace(TABLE_NAME, null, getContentValues(client));
        }
    }

    public List<Client> findAll() {
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE is_deleted = 0 ORDER BY name ASC";
        return findListByQuery(db, query);
    }

    public List<Client> findClientListByPhone(String phoneNumber) {
        try {
            SQLiteDatabase db = mDbHandler.getWritableDatabase();
            // Only digits are kept, e.g. "+1 (234) 56" becomes "123456", and the query compares
            // phone to that text, leading zeros included.
            phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
            String query = "SELECT * FROM " + TABLE_NAME + " WHERE is_deleted = 0 " +
                    " AND phone = '" + phoneNumber + "'";
            return findListByQuery(db, query);
        } catch (Exception e) {
            // Any exception, including the NullPointerException from replaceAll on a null phone,
            // yields an empty list.
            return new ArrayList<>();
        }
    }

    public Client findByPhone(String phone) {
        List<Client> list = findClientListByPhone(phone);
        // With no ORDER BY in the query, which match comes first is up to SQLite.
        return list.isEmpty() ? null : list.get(0);
    }

    public Client getLatestUsedClient() {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();

        ReservationDbh reservationDbh = mDbHandler.getReservationDbh();
        Reservation lastReservation = reservationDbh.findLastReservation(db);

        Client client;
        // A guest client stands in when there is no reservation or it has no clients.
        if (lastReservation == null || lastReservation.getReservationClients().isEmpty()) {
            return Client.getGuestClient();
        } else {
            // Only the first ReservationClient of the latest reservation is used.
            ReservationClient reservationClient = lastReservation.getReservationClients().get(0);
            // The client is rebuilt from the reservation's name and phone only, not looked up in
            // this table, so it carries no stored id.
            client = new Client(reservationClient.getClientName(), reservationClient.getClientPhone());
        }

        return client;
    }

    public List<Client> findByName(String name) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        return findByName(name, db);
    }

    public List<String> findUniqueNames() {
        List<String> names = new ArrayList<>();

        // Distinct, non-deleted names, grouped and sorted by name; duplicates collapse to one
        // entry, and a NULL name sorts first in ascending order.
        Cursor cursor = mDbHandler.getReadableDatabase().query(true, TABLE_NAME, new String[]{"name"},
                "is_deleted = ?",
                new String[]{"0"},
                "name",
                null,
                "name",
                null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private List<Client> findByName(String name, SQLiteDatabase db) {
        // quote the name as an SQL string literal, doubling embedded single quotes
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE is_deleted = 0 AND name" + " = '"
                + String.valueOf(name).replace("'", "''") + "'";
        return findListByQuery(db, query);
    }

    public List<Client> findNotSynced() {
        SQLiteDatabase db = mDbHandler.getReadableDatabase();
        // Matches the default -1 and any time of 0 or less, including rows flagged deleted, since
        // is_deleted is not filtered.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE synced_time <= 0";
        return findListByQuery(db, query);
    }

    public void update76(SQLiteDatabase db) {
       // Adds the status column to tables created without it; on a table that already has status,
       // SQLite rejects the duplicate column and execSQL throws.
       db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN status TEXT DEFAULT 'NORMAL'");
    }

}
