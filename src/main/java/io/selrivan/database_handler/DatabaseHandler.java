/*
 * Holds the app's single SQLite open helper, which builds one helper object per table and routes
 * table creation, upgrades, the log-out wipe and bulk sync through them. getInstance creates the
 * one instance lazily. Its constructor stores each helper both in static fields, which the getters
 * return, and in mTableHelpers, whose order drives onCreate, the drop loop in onUpgrade and
 * deleteEverything. insertAllData writes a login response into many tables inside one transaction,
 * and updateReservation does the same for a single reservation. findMostUsedServicesForMasters
 * reads recent reservations and publishes each master's top services into the shared static map in
 * Const.
 */
package io.selrivan.database_handler;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.selrivan.model.LoginResponse;
import io.selrivan.model.Master;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationMaster;
import io.selrivan.model.ReservationService;
import io.selrivan.model.Service;
import io.selrivan.utils.Const;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHandler extends SQLiteOpenHelper {

  // All Static variables
  // Database Version
  private static final int DATABASE_VERSION = 79;
  // Database Name
  private static final String DATABASE_NAME = "MSManager1";
  private static final String TAG = DatabaseHandler.class.getSimpleName();
  /**
   * Created once by getInstance. The static table helpers below are assigned only in the
   * constructor, so they stay null until the first getInstance call.
   */
  private static DatabaseHandler sInstance;
  /**
   * Kept for onUpgrade, which deletes a database file through it.
   */
  private Context context;
  private static ClientDbh sClientDbh;
  private static ServiceDbh sServiceDbh;
  private static MasterDbh sMasterDbh;
  private static ReservationDbh sReservationDbh;
  private static ReservationServiceDbh sReservationServiceDbh;
  private static CategoryDbh sCategoryDbh;
  private static ConfigDbh sConfigDbh;
  private static MasterServiceDbh sMasterServiceDbh;
  private static RolePermissionDbh sRolePermissionDbh;
  private static PaymentTypeDbh sPaymentTypeDbh;
  private static DiscountTypeDbh sDiscountTypeDbh;
  private static SourceDbh sSourceDbh;
  private static UserDbh sUserDbh;
  private static MasterScheduleDbh sMasterScheduleDbh;
  private static RestTimeDbh sRestTimeDbh;
  private static ReservationClientDbh reservationClientDbh;
  private static ReservationMasterDbh reservationMasterDbh;
  private static FirmDbh firmDbh;
  /**
   * Holds the same helper objects as the static fields. Its order is the order in which onCreate
   * creates tables, onUpgrade drops them and deleteEverything clears them.
   */
  private TableHelper[] mTableHelpers;

  /**
   * Private, so instances come only from getInstance. Each helper receives this handler and
   * reaches the database and the other helpers through it, as FirmDbh does for role permissions.
   */
  private DatabaseHandler(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
    sClientDbh = new ClientDbh(this);
    sServiceDbh = new ServiceDbh(this);
    sMasterDbh = new MasterDbh(this);
    sReservationServiceDbh = new ReservationServiceDbh(this);
    sReservationDbh = new ReservationDbh(this);
    sCategoryDbh = new CategoryDbh(this);
    sConfigDbh = new ConfigDbh(this);
    sMasterServiceDbh = new MasterServiceDbh(this);
    sRolePermissionDbh = new RolePermissionDbh(this);
    sPaymentTypeDbh = new PaymentTypeDbh(this);
    sDiscountTypeDbh = new DiscountTypeDbh(this);
    sSourceDbh = new SourceDbh(this);
    sUserDbh = new UserDbh(this);
    sMasterScheduleDbh = new MasterScheduleDbh(this);
    sRestTimeDbh = new RestTimeDbh(this);
    reservationClientDbh = new ReservationClientDbh(this);
    reservationMasterDbh = new ReservationMasterDbh(this);
    firmDbh = new FirmDbh(this);

    mTableHelpers = new TableHelper[]{
        sClientDbh,
        sServiceDbh,
        sMasterDbh,
        sReservationServiceDbh,
        sReservationDbh,
        sCategoryDbh,
        sConfigDbh,
        sMasterServiceDbh,
        sRolePermissionDbh,
        sPaymentTypeDbh,
        sDiscountTypeDbh,
        sSourceDbh,
        sUserDbh,
        sMasterScheduleDbh,
        sRestTimeDbh,
        reservationClientDbh,
        reservationMasterDbh,
        firmDbh,

    };

  }

  /**
   * Synchronized, so concurrent first calls build only one handler. Only the context of the first
   * call is kept; later calls ignore their argument and return the same instance.
   */
  public static synchronized DatabaseHandler getInstance(Context context) {

    if (sInstance == null)
      sInstance = new DatabaseHandler(context);
    return sInstance;
  }

  // Creating Tables
  @Override
  public void onCreate(SQLiteDatabase database) {
    // Called by SQLiteOpenHelper for a new database, and by the default branch of onUpgrade after
    // the drops; each helper creates its own table and indexes.
    for (TableHelper tableHelper : mTableHelpers) {
      tableHelper.onCreate(database);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Each case runs the steps of its version and of every later one. For example, from 74 every
    // step from update75 to update79 runs, while from 77 update78 and update79 run. Any older
    // version removes the database file named "MSManager" and builds the tables of this database
    // anew.
    switch (oldVersion) {
      case 74: {
        getServiceDbh().update75(db);
      }
      case 75: {
        getClientDbh().update76(db);
      }
      case 76: {
        getFirmDbh().update77(db);
      }
      case 77: {
        getReservationDbh().update78(db);
      }
      case 78: {
        getReservationServiceDbh().update79(db);
        // This break ends the fall-through, so upgrades from 74 through 78 keep their data and
        // never reach the default branch that drops every table.
        break;
      }
      default: {
        context.deleteDatabase("MSManager");
        for (TableHelper tableHelper : mTableHelpers) {
          // Drops by each helper's table name, so a table no longer listed in mTableHelpers is
          // left in place.
          db.execSQL("DROP TABLE IF EXISTS " + tableHelper.getTableName());
        }
        onCreate(db);
        break;
      }
    }
  }

  /**
   * Rebuilds a top-five list for every master. The window runs from 14 days before the calendar
   * returned by DateUtil.getCalendarInstance to one day after it. Only reservations that
   * ReservationDbh.findByMaster returns for that master and window are counted. Each master's list
   * replaces its earlier entry in Const.sMasterServiceHashMap, and a master with no reservations
   * gets an empty list.
   */
  public void findMostUsedServicesForMasters() {
    SQLiteDatabase database = getWritableDatabase();
    Calendar calTo = DateUtil.getCalendarInstance();
    calTo.add(Calendar.DAY_OF_MONTH, 1);
    Calendar calFrom = DateUtil.getCalendarInstance();
    calFrom.add(Calendar.DAY_OF_MONTH, -14);
    List<Master> masterList = sMasterDbh.findAll(database);
    for (Master master : masterList) {
      List<Reservation> reservations = sReservationDbh
          .findByMaster(database, master, calFrom, calTo);
      HashMap<Service, Integer> hashMap = new HashMap<>();
      for (Reservation reservation : reservations) {
        List<Service> serviceList = new ArrayList<>();
        // A reservation can hold several masters, and the services of all of them are gathered,
        // not only those of the master being processed.
        for (ReservationMaster reservationMaster : reservation.getReservationMasters()) {
          for (ReservationService reservationService : reservationMaster.getReservationServices()) {
            serviceList.add(reservationService.getService());
          }
        }
        for (Service service : serviceList) {
          // The first sighting stores 0 and each later one adds 1, so the value is one less than
          // the number of occurrences: a service seen three times ends with 2.
          if (!hashMap.containsKey(service)) {
            hashMap.put(service, 0);
          } else {
            hashMap.put(service, hashMap.get(service) + 1);
          }
        }
      }
      List<Service> joinedServiceList = new ArrayList<>();
      for (Map.Entry<Service, Integer> item : hashMap.entrySet()) {
        // Writes the count onto the Service object itself, so the objects placed in the shared map
        // carry it.
        item.getKey().setCount(item.getValue());
        joinedServiceList.add(item.getKey());
      }
      // Orders by count, highest first. Collections.sort is stable, so equal counts keep the
      // HashMap's iteration order, which is unspecified.
      Collections.sort(joinedServiceList, (service, otherService) -> {
        if (service.getCount() < otherService.getCount()) {
          return 1;
        } else if (service.getCount() > otherService.getCount()) {
          return -1;
        }
        return 0;
      });
      int i = 0;
      List<Service> resultList = new ArrayList<>();
      // Keeps at most the first five services; with fewer, all are kept.
      for (Service service : joinedServiceList) {
        if (i >= 5) {
          break;
        }
        resultList.add(service);
        i++;
      }
      Const.sMasterServiceHashMap.put(master, resultList);
    }
  }

  /**
   * Returns 1 after the transaction is marked successful, or logs and returns -1 when any step
   * throws. setTransactionSuccessful is then skipped, so endTransaction rolls back the writes made
   * in this transaction. The sync calls run in the order shown.
   */
  public int insertAllData(LoginResponse loginResponse) {
    int result;
    SQLiteDatabase db = this.getWritableDatabase();
    try {
      db.beginTransaction();
      sConfigDbh.insert("last_update_time", String.valueOf(loginResponse.getSyncTime()));
      sPaymentTypeDbh.sync(db, loginResponse.getPaymentTypes());
      sDiscountTypeDbh.sync(db, loginResponse.getDiscountTypes());
      sUserDbh.sync(db, loginResponse.getUser());
      sCategoryDbh.sync(db, loginResponse.getCategories());
      sServiceDbh.sync(db, loginResponse.getServices());
      sMasterDbh.sync(db, loginResponse.getMasters());
      sMasterServiceDbh.sync(db, loginResponse.getMasterServices());
      sMasterScheduleDbh.sync(db, loginResponse.getMasterSchedules());
      sRestTimeDbh.sync(db, loginResponse.getRestTimes());
      sClientDbh.sync(db, loginResponse);
      sReservationDbh.sync(db, loginResponse);
      sSourceDbh.sync(db, loginResponse.getSources());
      // Firms are optional in the response; when absent, role permission and firm rows are left as
      // they were.
      if (loginResponse.getFirms() != null) {
        sRolePermissionDbh.sync(db, loginResponse.getFirms());
        firmDbh.sync(db, loginResponse.getFirms());
      }
      db.setTransactionSuccessful();
      result = 1;
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "Exception: " + e.getMessage());
      result = -1;
    } finally {
      db.endTransaction();
    }
    return result;
  }

  /**
   * Uses the same transaction pattern as insertAllData for one reservation, but logs a failure at
   * debug level without a stack trace.
   */
  public int updateReservation(Reservation reservation) {
    int result;
    SQLiteDatabase db = this.getWritableDatabase();
    try {
      db.beginTransaction();
      sReservationDbh.syncReservation(db, reservation);
      db.setTransactionSuccessful();
      result = 1;
    } catch (Exception e) {
      Log.d(TAG, "Exception: " + e.getMessage());
      result = -1;
    } finally {
      db.endTransaction();
    }
    return result;
  }

  // Deleting all data of all tables
  public int deleteEverything() {
    SQLiteDatabase database = getWritableDatabase();
    return deleteEverything(database);
  }

  /**
   * Asks each helper to clear its data for log-out inside one transaction and returns 1 on
   * success. An exception rolls back every helper's changes and gives -1.
   */
  private int deleteEverything(SQLiteDatabase database) {
    try {
      database.beginTransaction();
      for (TableHelper tableHelper : mTableHelpers) {
        tableHelper.onLogOut(database);
      }
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      database.endTransaction();
    }
    return 1;
  }

  /**
   * Return the row count of specified table
   *
   * @param tableName    The table name to be counted
   * @param includedDels If true, includes deleted items in query Else, excludes deleted items from
   *                     query
   * @return The items count
   */
  public int getCount(String tableName, boolean includedDels) {
    SQLiteDatabase database = this.getReadableDatabase();
    long count;
    if (includedDels) {
      count = DatabaseUtils.queryNumEntries(database, tableName);
    } else {
      // Counts only rows whose is_deleted is 0, so the table must have that column, as
      // discount_type does. The long result is narrowed to int below.
      count = DatabaseUtils.queryNumEntries(database, tableName, "is_deleted=0");
    }
    return (int) count;
  }

  /**
   * Logs the row count of every table listed in sqlite_master, including any internal tables kept
   * there. Exceptions are caught and logged, so a failure never reaches the caller.
   */
  public void printAllTablesRowCounts() {
    try {
      SQLiteDatabase database = this.getReadableDatabase();
      Cursor cursor =
          database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
      if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          String tableName = cursor.getString(0);
          Log.e(TAG, tableName + " count: " + getCount(tableName, true));
          cursor.moveToNext();
        }
      }
      cursor.close();
    } catch (Exception e) {
      Log.e(TAG, "couldn't print row counts: " + e.getMessage());
    }
  }

  /**
   * These getters return the helpers created by the constructor; getReservationServiceDbh is
   * visible only within this package.
   */
  public ClientDbh getClientDbh() {
    return sClientDbh;
  }

  public ServiceDbh getServiceDbh() {
    return sServiceDbh;
  }

  public MasterDbh getMasterDbh() {
    return sMasterDbh;
  }

  ReservationServiceDbh getReservationServiceDbh() {
    return sReservationServiceDbh;
  }

  public ReservationDbh getReservationDbh() {
    return sReservationDbh;
  }

  public CategoryDbh getCategoryDbh() {
    return sCategoryDbh;
  }

  public ConfigDbh getConfigDbh() {
    return sConfigDbh;
  }

  public MasterServiceDbh getMasterServiceDbh() {
    return sMasterServiceDbh;
  }

  public RolePermissionDbh getRolePermissionDbh() {
    return sRolePermissionDbh;
  }

  public PaymentTypeDbh getPaymentTypeDbh() {
    return sPaymentTypeDbh;
  }

  public DiscountTypeDbh getDiscountTypeDbh() {
    return sDiscountTypeDbh;
  }

  public SourceDbh getSourceDbh() {
    return sSourceDbh;
  }

  public UserDbh getUserDbh() {
    return sUserDbh;
  }

  public MasterScheduleDbh getMasterScheduleDbh() { return sMasterScheduleDbh; }

  public RestTimeDbh getRestTimeDbh() {
    return sRestTimeDbh;
  }

  public FirmDbh getFirmDbh() { return firmDbh; }

  public ReservationMasterDbh getReservationMasterDbh() { return reservationMasterDbh; }

  public ReservationClientDbh getReservationClientDbh() { return reservationClientDbh; }

  /**
   * Returns the schema version this code expects, not the version stored in an opened database
   * file.
   */
  public int getDatabaseVersion() { return DATABASE_VERSION ; }
}
