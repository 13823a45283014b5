/*
 * Persists the master-to-service links that carry each master's own price and duration for a
 * service. getFromCursor rebuilds a link by looking up its Master and Service, then copies the
 * link's price, duration and id onto that Service, so services handed out already describe what
 * this master charges. Every write goes through edit, an upsert by id that stamps the current
 * salon. findServiceByServiceId and findMasterServices turn active links of one master into
 * Service objects for callers.
 */
package io.selrivan.database_handler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.MasterService;
import io.selrivan.model.Service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MasterServiceDbh extends TableHelper<MasterService> {

    private static final String TABLE_NAME = "master_service_relation";

    /**
     * Column order fixes the cursor indices in getFromCursor (id 0 to is_deleted 5); salon_id is
     * written but never read back into the object.
     */
    private static final String CREATE_TABLE_SCRIPT =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + "id INTEGER PRIMARY KEY"
                    + ", master_id INTEGER"
                    + ", service_id INTEGER"
                    + ", price INTEGER"
                    + ", duration INTEGER"
                    + ", is_deleted INTEGER DEFAULT 0"
                    + ", salon_id INTEGER NOT NULL"
                    + ");";

    MasterServiceDbh(DatabaseHandler dbHandler) {
        super(dbHandler, TABLE_NAME);
    }

    @Override
    void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SCRIPT);
        db.execSQL("CREATE INDEX msr_master_id_idx ON " + TABLE_NAME + " (master_id);");
        db.execSQL("CREATE INDEX msr_service_id_idx ON " + TABLE_NAME + " (service_id);");
        db.execSQL("CREATE INDEX master_service_relation_salon_idx ON " + TABLE_NAME + " (salon_id);");
    }

    @Override
    MasterService getFromCursor(Cursor cursor, SQLiteDatabase db) {
        int id = cursor.getInt(0);
        // These lookups use the handlers' own database access rather than the passed db, one query
        // each per row.
        Master master = mDbHandler.getMasterDbh().findById(cursor.getInt(1));
        Service service = mDbHandler.getServiceDbh().findById(cursor.getInt(2));
        int price = cursor.getInt(3);
        int duration = cursor.getInt(4);
        // A link whose service row is missing keeps a null service, which findServiceByServiceId
        // and findMasterServices check for before use.
        if (service != null) {
            service.setPrice(price);
            service.setDuration(duration);
            service.setMasterServiceId(id);
        }
        boolean isDeleted = cursor.getInt(5) == 1;
        return new MasterService(id, master, service, price, duration, isDeleted);
    }

    @Override
    ContentValues getContentValues(MasterService object) {
        ContentValues cv = new ContentValues();
        cv.put("id", object.getId());
        cv.put("master_id", object.getMaster().getId());
        cv.put("service_id", object.getService().getId());
        cv.put("price", object.getPrice());
        cv.put("duration", object.getDuration());
        cv.put("is_deleted", object.isDeleted());
        // salon_id comes from Config.CURR_SALON_ID at write time, not from the object, so links
        // synced while another salon is current are filed under that salon.
        cv.put("salon_id", Config.CURR_SALON_ID);
        return cv;
    }

    @Override
    int edit(SQLiteDatabase db, MasterService object) {
        // A row with the same id is replaced whole; the result is the row id narrowed to int, or
        // -1 on failure.
        return (int) db.insertWithOnConflict(this.getTableName(), null, getContentValues(object), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    long create(SQLiteDatabase db, MasterService object) {
        // create and edit are the same upsert in this table.
        return edit(db, object);
    }

    public void create(List<MasterService> masterServices) {
        SQLiteDatabase db = mDbHandler.getWritableDatabase();
        for (MasterService masterService : masterServices) {
            // Results are not checked here, unlike sync, so a link that fails to write does not
            // stop the loop.
            create(db, masterService);
        }
    }

    void sync(SQLiteDatabase db, JSONArray jsonArray) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            MasterService masterService = MasterService.fromJson(jsonArray.getJSONObject(i));
            // Any -1 aborts the loop with an exception after earlier links are already written.
            if (edit(db, masterService) == -1) {
                throw new SQLiteException("cannot insert masterService relations");
            }
        }

    }

    void sync(SQLiteDatabase db, List<MasterService> masterServices) throws Exception {
        for (MasterService masterService : masterServices) {
            if (edit(db, masterService) == -1) {
                throw new SQLiteException("cannot insert masterService relations");
            }
        }

    }

    public List<MasterService> findByMaster(Master master) {
        return findByMasterId(master.getId());
    }

    /**
     * Filters by master id and the link's own deleted flag only, with no salon condition.
     */
    private List<MasterService> findByMasterId(int masterId) {
        final SQLiteDatabase db = mDbHandler.getWritableDatabase();
        final String query = "select * from " + TABLE_NAME
                + " WHERE is_deleted = 0 " + " AND master_id = "
                + masterId;
        return findListByQuery(db, query);
    }

    /**
     * Returns null when no active link or no local service row exists; otherwise the service
     * carries this master's price and duration.
     */
    public Service findServiceByServiceId(int masterId, int serviceId) {
        final SQLiteDatabase db = mDbHandler.getWritableDatabase();
        final String query = "select * from " + TABLE_NAME
                + " WHERE is_deleted = 0 " + " AND master_id = "
                + masterId + " AND service_id = " + serviceId;
        MasterService masterService = findByQuery(db, query);
        if (masterService == null || masterService.getService() == null) {
            return null;
        }
        Service service = masterService.getService();
        service.setDuration(masterService.getDuration());
        service.setPrice(masterService.getPrice());
        return service;
    }

    /**
     * A null masterId falls back to Config.MASTER_ID. Links whose service is deleted or absent
     * are skipped.
     */
    public List<Service> findMasterServices(Integer masterId) {
        // Example: with Config.MASTER_ID = 7, findMasterServices(null) lists the active services
        // of master 7.
        masterId = masterId == null ? Config.MASTER_ID : masterId;
        final List<MasterService> masterServices = findByMasterId(masterId);
        List<Service> services = new ArrayList<>();
        for (MasterService masterService : masterServices) {
            // A link whose service row was not found is skipped, like a deleted one.
            if (masterService.getService() != null && !masterService.getService().isDeleted()) {
                masterService.getService().setDuration(masterService.getDuration());
                masterService.getService().setPrice(masterService.getPrice());
                services.add(masterService.getService());
            }
        }
        return services;
    }
}
