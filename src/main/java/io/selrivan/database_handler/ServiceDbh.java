/*
 * Keeps services in the service table. Each row carries its default service id and name, category,
 * price range, duration, deleted flag, optional discount, express value and prepayment option.
 * getFromCursor rebuilds a Service, looks up its category through the category helper, and builds
 * a DiscountType only when an amount type is stored. Both sync paths write through edit, an upsert
 * that replaces rows by id, and throw on a failed insert. Reads filter on Config.CURR_SALON_ID,
 * while writes take salon_id from the service's firm.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.DiscountType;
import io.selrivan.model.Service;
import io.selrivan.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDbh extends TableHelper<Service> {

    private static final String TABLE_NAME = "service";
    /**
     * getFromCursor reads these columns by position 0 to 14. prepayment_option is last, matching
     * where update75 adds it on older tables.
     */
    private static final String CREATE_TABLE_SERVICE = "CREATE TABLE " + TABLE_NAME
            + " (id INTEGER PRIMARY KEY, "
            + "default_id INTEGER NOT NULL, "
            + "default_name TEXT NOT NULL, "
            + "category_id INTEGER DEFAULT 0, "
            + "name TEXT, price INTEGER DEFAULT 0, "
            + "price_max INTEGER DEFAULT 0, "
            + "duration INTEGER DEFAULT 60, "
            + "is_deleted INTEGER DEFAULT 0, "
            + "discount INTEGER DEFAULT NULL, "
            + "discount_end_date INTEGER DEFAULT NULL, "
            + "express INTEGER DEFAULT NULL, "
            + "discount_amount_type TEXT DEFAULT NULL, "
            + "salon_id INTEGER NOT NULL, "
            + "prepayment_option TEXT DEFAULT NULL);";

    ServiceDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SERVICE);
        db.execSQL("CREATE INDEX service_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    public Service getFromCursor(Cursor c, SQLiteDatabase db) {
        Service service = new Service();
        service.setId(c.getInt(0));
        service.setDefaultId(c.getInt(1));
        // The stored default name is set both on the embedded default service and on the service
        // itself.
        String name = c.getString(2);
        service.getDefaultService().setName(name);
        service.setDefaultName(name);
        // Each row triggers one more query to load its category by id.
        service.setCategory(mDbHandler.getCategoryDbh().findById(c.getInt(3)));
        service.setName(c.getString(4));
        service.setPrice(c.getInt(5));
        service.setPriceMax(c.getInt(6));
        service.setDuration(c.getInt(7));
        service.setDeleted(c.getInt(8) == 1);
        // A NULL express stays null rather than 0; hasExpressServices counts only non-null values.
        service.setExpress(c.isNull(11) ? null : c.getInt(11));
        // A NULL discount becomes 0, but it is used only when an amount type is present.
        int discount = c.isNull(9) ? 0 : c.getInt(9);
        Long discountEndDate = c.isNull(10) ? null : c.getLong(10);
        service.setDiscountEndDate(discountEndDate);
        Calendar endDate = discountEndDate == null ? null : DateUtil.getCalendarInstance(discountEndDate);
        String discountAmountType = c.isNull(12) ? null : c.getString(12);
        // For example, discount 10 with a stored amount type and an end date yields a DiscountType
        // holding 10, that type and the end-date Calendar. If the amount type is NULL the service
        // gets no discount, whatever the discount column holds.
        DiscountType discountType = discountAmountType != null ?
                DiscountType.newInstance(discount, discountAmountType, endDate) : null;
        service.setPrepaymentOption(c.getString(14));
        service.setDiscountType(discountType);
        return service;
    }

    @Override
    public ContentValues getContentValues(Service object) {
        ContentValues cv = new ContentValues();
        cv.put("id", object.getId());
        // Without a default service, -1 and an empty name are written so the NOT NULL columns are
        // still filled.
        if (object.getDefaultService() != null) {
            cv.put("default_id", object.getDefaultService().getId());
            cv.put("default_name", object.getDefaultService().getName());
        } else {
            cv.put("default_id", -1);
            cv.put("default_name", "");
        }
        // Both the category and the firm must be non-null here, since their ids are read directly.
        cv.put("category_id", object.getCategory().getId());
        cv.put("name", object.getName());
        cv.put("price", object.getPrice());
        cv.put("price_max", object.getPriceMax());
        cv.put("duration", object.getDuration());
        cv.put("is_deleted", object.isDeleted());
        // The discount columns are written only when both the discount and the amount type exist.
        // Otherwise they are omitted, and because the replace deletes the old row first, they fall
        // back to their NULL defaults.
        if (object.getDiscount() != null && object.getDiscountAmountType() != null) {
            cv.put("discount", object.getDiscount());
            cv.put("discount_end_date", object.getDiscountEndDateLong());
            cv.put("discount_amount_type", object.getDiscountAmountType());
        }
        cv.put("express", object.getExpress());
        // salon_id comes from the service's firm, not from Config.
        cv.put("salon_id", object.getFirm().getId());
        cv.put("prepayment_option", object.getPrepaymentOption());
        return cv;
    }

    /**
     * Adds prepayment_option to a table created before the column existed; the create script
     * already includes it for new tables.
     */
    public void update75(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN prepayment_option TEXT DEFAULT null");
    }

    @Override
    public int edit(SQLiteDatabase db, Service object) {
        ContentValues cv = getContentValues(object);
        // Insert-or-replace by id, so edit also creates. It returns the row id, or -1 cast to int.
        return (int) db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void sync(SQLiteDatabase db, JSONArray array) throws Exception {
        JSONObject serviceJson;
        for (int i = 0; i < array.length(); i++) {
            serviceJson = array.getJSONObject(i);
            // Entries whose defaultService is missing or JSON null are skipped.
            if (!serviceJson.isNull("defaultService")) {
                handleNewEntity(db, Service.fromJson(serviceJson));
            }
        }
    }

    void sync(SQLiteDatabase db, List<Service> array) throws Exception {
        for (Service service : array) {
            handleNewEntity(db, service);
        }
    }

    private void handleNewEntity(SQLiteDatabase db, Service newService) {
        // A -1 from edit becomes an SQLiteException, which stops the surrounding sync loop.
        if (edit(db, newService) == -1) {
            throw new SQLiteException("sqlite: cannot insertWithOnConflict service");
        }
    }

    public List<Service> findAll() {
        // Returns only non-deleted services of the current salon, sorted by name.
        return findListByQuery(mDbHandler.getReadableDatabase(),
                "SELECT * FROM " + TABLE_NAME
                        + " WHERE salon_id = " + Config.CURR_SALON_ID
                        + " AND is_deleted = 0 ORDER BY " + TABLE_NAME + ".name ASC");
    }

    @Override
    public Service findById(int id) {
        // Overrides the base lookup to add the salon check, so an id that belongs to another salon
        // returns null.
        return findByQuery(mDbHandler.getReadableDatabase(), "SELECT * from " + TABLE_NAME +
                " WHERE id = " + id + " AND salon_id = " + Config.CURR_SALON_ID);
    }


    /**
     * True only when at least two of the current salon's services have express set; deleted
     * services are counted too.
     */
    boolean hasExpressServices(SQLiteDatabase db) {
        return findListByQuery(db,
                "SELECT * FROM " + TABLE_NAME +
                        " WHERE salon_id = " + Config.CURR_SALON_ID + " AND express is not null").size() >= 2;
    }
}
