/*
 * Exercises the database handler's local queries against a Robolectric SQLite store. Before each
 * test the store is filled through insertAllData, the same entry a sync reply takes. setUp builds
 * a JSON reply with the fixture helpers, adds five reservations around today, parses it with Gson
 * into a LoginResponse, stores it and keeps master 1 for the queries. All times come from day and
 * at, both relative to the start of today, so the expected hours and days hold on any run date.
 * Several tests run insertAllData again with a changed reply to see how a later sync merges,
 * rejects or upgrades stored data.
 */
package io.selrivan.database_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import io.selrivan.SignInFlow;
import io.selrivan.model.Client;
import io.selrivan.model.Config;
import io.selrivan.model.DiscountType;
import io.selrivan.model.LoginResponse;
import io.selrivan.model.Master;
import io.selrivan.model.MasterRestTime;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationMaster;
import io.selrivan.model.RolePermission;
import io.selrivan.model.Service;
import io.selrivan.model.User;
import io.selrivan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local queries the journal, schedule, rest-time, services and masters-order jobs rely on,
 * over data stored the way sign-in and sync store it (DatabaseHandler.insertAllData).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class DbhQueriesTest {

    /**
     * Obtained again after each reset, here and in reopenAt, so it always refers to the handler
     * opened on the current file.
     */
    private DatabaseHandler db;
    /**
     * Master 1 as stored by the setUp sync; the journal, rest-time and schedule queries take it as
     * their master argument.
     */
    private Master alia;

    @Before
    public void setUp() throws Exception {
        // App state is reset before getInstance, and again in tearDown, so each test starts from
        // the reset state and not from what an earlier test stored.
        SignInFlow.resetAppState();
        db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Salon 1 is current. Reservation 5 below belongs to firm 2, and the journal test expects
        // it to stay out.
        Config.CURR_SALON_ID = 1;
        JSONObject data = reply();
        // All five are for master 1. Reservation 1 runs 10:00–11:15 today. Reservation 2 runs from
        // 23:00 yesterday to 01:00 today. Reservation 3 is today but deleted, 4 is tomorrow and 5
        // is today in firm 2. Only 1 and 2 are live, in salon 1 and within today.
        data.getJSONArray("reservations")
                .put(reservation(1, 1, at(0, 10, 0), at(0, 11, 15), false, 1))
                .put(reservation(2, 1, at(-1, 23, 0), at(0, 1, 0), false, 1))
                .put(reservation(3, 1, at(0, 15, 0), at(0, 16, 0), true, 1))
                .put(reservation(4, 1, at(1, 10, 0), at(1, 11, 0), false, 1))
                .put(reservation(5, 1, at(0, 18, 0), at(0, 19, 0), false, 2));
        // insertAllData returns 1 when the reply is stored and -1 when it is rejected, as
        // faultyReplyIsStoredNotAtAll shows.
        assertEquals(1, db.insertAllData(parse(data)));
        alia = db.getMasterDbh().findById(1);
    }

    @After
    public void tearDown() throws Exception {
        SignInFlow.resetAppState();
    }

    @Test
    public void journalDayHoldsLiveReservationsOfTheSalonIncludingOneFromThePreviousNight() {
        List<Integer> ids = new ArrayList<>();
        // The window runs from today's midnight to tomorrow's. Reservation 2 starts before it but
        // ends at 01:00 inside it, so it is only included if the query selects by overlap rather
        // than by start.
        for (Reservation r : db.getReservationDbh().findByMaster(alia, day(0), day(1))) ids.add(r.getId());
        // Sorted so that the row order the query returns plays no part in the check.
        ids.sort(null);
        assertEquals(List.of(1, 2), ids);
    }

    @Test
    public void overlapWithAReservationMakesTheMasterBusy() {
        // The two -1 arguments mean no reservation and no rest time is being edited. The period
        // 10:30–11:30 overlaps reservation 1 (10:00–11:15).
        assertTrue(db.getRestTimeDbh().isMasterBusy(1, -1, -1, at(0, 10, 30), at(0, 11, 30)));
    }

    @Test
    public void periodThatOnlyTouchesAReservationIsFree() {
        // The period starts exactly at 11:15, the end of reservation 1, so bounds that only touch
        // must not count as a clash.
        assertFalse(db.getRestTimeDbh().isMasterBusy(1, -1, -1, at(0, 11, 15), at(0, 12, 0)));
    }

    @Test
    public void reservationBeingEditedDoesNotClashWithItself() {
        // Reservation 1 is passed as the one being edited and is left out, so 10:30–11:00, inside
        // its own slot, is free.
        assertFalse(db.getRestTimeDbh().isMasterBusy(1, 1, -1, at(0, 10, 30), at(0, 11, 0)));
    }

    @Test
    public void overlapWithAnotherRestTimeMakesTheMasterBusy() {
        // 13:30–13:45 lies inside the reply's 13:00–14:00 rest time.
        assertTrue(db.getRestTimeDbh().isMasterBusy(1, -1, -1, at(0, 13, 30), at(0, 13, 45)));
    }

    @Test
    public void restTimeBeingEditedDoesNotClashWithItself() {
        // Rest time 1 is passed as the third argument, so it is left out of the check.
        assertFalse(db.getRestTimeDbh().isMasterBusy(1, -1, 1, at(0, 13, 30), at(0, 13, 45)));
    }

    @Test
    public void newReservationStartsAtTheMinuteTheMastersPreviousOneEnds() {
        // The result is a minute of the hour. At 10:30 reservation 1 (10:00–11:15) is running and
        // the expected result is 15, the minute it ends. At 12:30 none of the master's
        // reservations is running, and the expected result is 0.
        assertEquals(15, db.getReservationDbh().findOptimalStartTime(1, at(0, 10, 30)));
        assertEquals(0, db.getReservationDbh().findOptimalStartTime(1, at(0, 12, 30)));
    }

    @Test
    public void weekViewRestTimesAreThoseOfTheDays() {
        // Today's range holds only the 13:00 rest time. Tomorrow's range holds none, because the
        // reply sends no rest time for that day.
        List<MasterRestTime> restTimes = db.getRestTimeDbh().findByMasterAndDateRanges(alia, day(0), day(1));
        assertEquals(1, restTimes.size());
        assertEquals(13, restTimes.get(0).getStartTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(0, db.getRestTimeDbh().findByMasterAndDateRanges(alia, day(1), day(2)).size());
    }

    @Test
    public void scheduleDayCountsAtAnyHourAndADeletedDayIsOff() {
        // A time of 15:00 instead of midnight checks that the schedule is matched by day, not by
        // exact timestamp.
        Calendar afternoon = day(0);
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        assertTrue(db.getMasterScheduleDbh().doesMasterWork(alia, afternoon.getTime()));
        // Day +1 has a schedule row, but it is marked deleted, so the master is off.
        assertFalse(db.getMasterScheduleDbh().doesMasterWork(alia, day(1).getTime()));
        // Over day 0 to day 3 the rest days are +1 (deleted row) and +2 (no row). Day 3 is missing
        // from the expected list, so the end bound is excluded. Day 0 is a working day and is not
        // listed.
        assertEquals(List.of(day(1).getTime(), day(2).getTime()),
                db.getMasterScheduleDbh().findMasterRestDays(alia, day(0), day(3)));
        // The bounds here are millisecond values, from yesterday to day 3. Only day 0 has a live
        // schedule row, and it comes back as a Date at that day's midnight.
        assertEquals(List.of(new Date(DateUtil.getDayMillis(day(0)))),
                db.getMasterScheduleDbh().findWorkingDates(DateUtil.getDayMillis(day(-1)), DateUtil.getDayMillis(day(3)), alia));
    }

    @Test
    public void mastersServicesCarryTheirOwnPriceAndSkipDeletedOnes() {
        // The reply links master 1 to services 1 (live), 2 (service deleted) and 3 (link deleted),
        // so only service 1 remains.
        List<Service> services = db.getMasterServiceDbh().findMasterServices(1);
        assertEquals(1, services.size());
        assertEquals(1, services.get(0).getId());
        // 7000 and 50 are the link's own price and duration, replacing the service's 6000 and 60.
        assertEquals(7000, services.get(0).getPrice());
        assertEquals(50, services.get(0).getDuration());
    }

    @Test
    public void linkToAServiceNotStoredHereIsSkipped() throws Exception {
        JSONObject data = reply();
        // Link 4 points to service 9, which this reply does not contain; the sync is still
        // expected to succeed.
        data.getJSONArray("masterServices").put(masterService(4, 9, false));
        assertEquals(1, db.insertAllData(parse(data)));
        // The dangling link is neither found by its service id nor listed next to service 1.
        assertNull(db.getMasterServiceDbh().findServiceByServiceId(1, 9));
        assertEquals(1, db.getMasterServiceDbh().findMasterServices(1).size());
    }

    @Test
    public void mastersOrderSurvivesASync() throws Exception {
        List<Master> order = db.getMasterDbh().findAll();
        // Moves the second master to the front, and editMasters stores this order.
        order.add(0, order.remove(1));
        db.getMasterDbh().editMasters(order);

        JSONObject data = reply();
        // The next sync renames master 1; the order stored above must not be reset by it.
        data.getJSONArray("masters").getJSONObject(0).put("name", "Алия-Мария");
        assertEquals(1, db.insertAllData(parse(data)));

        List<Master> masters = db.getMasterDbh().findAll();
        // Master 2 is still first and master 1 carries the new name, so the sync updated fields
        // but kept the order.
        assertEquals(2, masters.get(0).getId());
        assertEquals("Алия-Мария", masters.get(1).getName());
    }

    @Test
    public void syncedReservationKeepsEachMastersServiceAndLosesTheMasterTheServerDropped() throws Exception {
        // Reservation 6 on day +2 gets a second reservation-master, a copy of the first with id 60
        // and master 2. The copy keeps the service entry with id 6, so both masters carry a
        // service entry with the same id.
        JSONObject twoMasters = reservation(6, 1, at(2, 10, 0), at(2, 11, 0), false, 1);
        twoMasters.getJSONArray("reservationMasters").put(new JSONObject(
                twoMasters.getJSONArray("reservationMasters").getJSONObject(0).toString()).put("id", 60).put("master", ref(2)));
        JSONObject data = reply();
        data.getJSONArray("reservations").put(twoMasters);
        db.insertAllData(parse(data));
        // Both reservation-masters are stored.
        assertEquals(2, db.getReservationDbh().findById(6).getReservationMasters().size());
        // Both masters do the same service, and each keeps its row.
        for (ReservationMaster master : db.getReservationDbh().findById(6).getReservationMasters()) {
            assertEquals(1, master.getReservationServices().size());
        }

        // twoMasters is the same object held inside data, so removing index 0 here drops master
        // 1's entry from the next reply.
        twoMasters.getJSONArray("reservationMasters").remove(0);
        db.insertAllData(parse(data));
        // The stored reservation loses the master the reply dropped, and the remaining one is
        // master 2.
        assertEquals(1, db.getReservationDbh().findById(6).getReservationMasters().size());
        assertEquals(2, db.getReservationDbh().findById(6).getReservationMasters().get(0).getMaster().getId());
    }

    @Test
    public void reservationWithoutClientsIsStored() throws Exception {
        JSONObject data = reply();
        // Reservation 7 is sent with an empty clients array.
        data.getJSONArray("reservations").put(reservation(7, 1, at(0, 12, 0), at(0, 13, 0), false, 1).put("clients", new JSONArray()));
        assertEquals(1, db.insertAllData(parse(data)));
        // No client rows are linked to it, and the latest used client is expected to be the guest
        // client.
        assertEquals(0, db.getReservationDbh().findById(7).getReservationClients().size());
        assertEquals(Client.getGuestClient().getName(), db.getClientDbh().getLatestUsedClient().getName());
    }

    @Test
    public void faultyReplyIsStoredNotAtAll() throws Exception {
        // Kept to show afterwards that a rejected reply leaves the last update time as it was.
        long lastSync = db.getConfigDbh().findLastUpdateTime();
        JSONObject data = reply();
        // A newer sync time and a renamed master: both would be visible if any part of the reply
        // were applied.
        data.put("syncTime", lastSync + 1000);
        data.getJSONArray("masters").getJSONObject(0).put("name", "Алия-Мария");
        // A null entry in clients is what makes insertAllData return -1.
        data.getJSONArray("clients").put(JSONObject.NULL);
        assertEquals(-1, db.insertAllData(parse(data)));
        // Neither the rename nor the new sync time is kept, so the reply is applied all or
        // nothing.
        assertEquals("Алия", db.getMasterDbh().findById(1).getName());
        assertEquals(lastSync, (long) db.getConfigDbh().findLastUpdateTime());
    }

    @Test
    public void syncedClientCountsAsSyncedAndIsFoundByItsPhone() throws Exception {
        JSONObject data = reply();
        // Client 1 arrives from the server with the phone number as plain digits.
        data.getJSONArray("clients").put(new JSONObject().put("id", 1).put("name", "Мадина").put("phoneNumber", "07017654321")
                .put("isDeleted", false).put("companyId", 1).put("status", "NORMAL"));
        assertEquals(1, db.insertAllData(parse(data)));
        // A client that came from the server is not listed as needing to be sent.
        assertEquals(0, db.getClientDbh().findNotSynced().size());
        // The lookup uses a formatted number with the same digits as the stored one, and the
        // client is expected to be found.
        assertEquals("Мадина", db.getClientDbh().findByPhone("0 (701) 765-43-21").getName());
    }

    @Test
    public void discountTypeLoadedForTheSalonCanBeSavedAgain() throws Exception {
        JSONObject data = reply();
        // Discount type 1 belongs to firm 1 and gives 10 percent.
        data.getJSONArray("discountTypes").put(new JSONObject().put("id", 1).put("name", "Студент").put("amount", 10)
                .put("type", "PERCENT").put("isDeleted", false).put("firm", ref(1)));
        assertEquals(1, db.insertAllData(parse(data)));
        DiscountType student = db.getDiscountTypeDbh().findAllActive().get(0);
        student.setAmount(15);
        // One row is expected to be updated, and reading it back shows the new amount.
        assertEquals(1, db.getDiscountTypeDbh().edit(student));
        assertEquals(15, db.getDiscountTypeDbh().findAllActive().get(0).getAmount());
    }

    @Test
    public void permissionsOfTheUsersRoleInTheSalonAreFound() throws Exception {
        JSONObject data = reply();
        // The user's role in firm 1 is ADMIN, and its permissions now hold CLIENT_EDIT.
        data.getJSONArray("firms").getJSONObject(0).put("permissions", new JSONArray().put("CLIENT_EDIT"));
        assertEquals(1, db.insertAllData(parse(data)));
        // A second ADMIN permission is added directly; create is expected to return a positive id.
        assertTrue(db.getRolePermissionDbh().create(new RolePermission(null, "CLIENT_LIST", "ADMIN")) > 0);
        // Both permissions belong to ADMIN, and MASTER has none.
        assertEquals(2, db.getRolePermissionDbh().findByRole(User.Role.ADMIN).size());
        assertEquals(0, db.getRolePermissionDbh().findByRole(User.Role.MASTER).size());
    }

    @Test
    public void olderDatabaseIsUpgradedToTheCurrentSchema() throws Exception {
        // For each version (75, 74, 78) the stored file is rewritten to that schema and reopened.
        // It must still show reservation 1's single service row and accept a full sync.
        for (int version : new int[]{75, 74, 78}) {
            reopenAt(version);
            // The row keyed by reservation is expected under reservation 1's first
            // reservation-master after the upgrade.
            assertEquals(1, db.getReservationDbh().findById(1).getReservationMasters().get(0).getReservationServices().size());
            assertEquals("from version " + version, 1, db.insertAllData(parse(reply())));
        }
        // The multi-master sync test runs again, this time on the database upgraded from 78.
        syncedReservationKeepsEachMastersServiceAndLosesTheMasterTheServerDropped();
        // Version 70 is below 74, so reopenAt drops all four columns; the sync must still succeed.
        reopenAt(70);
        assertEquals(1, db.insertAllData(parse(reply())));
    }

    // ---------------------------------------------------------------- the fixture

    /**
     * Turns the stored database into one of the given older version: the columns later steps add
     * are dropped, and the service rows are keyed per reservation as they were up to 78 (one row,
     * of reservation 1).
     */
    private void reopenAt(int version) throws Exception {
        // Reset first, so that getInstance below opens the handler again on the rewritten file.
        SignInFlow.resetAppState();
        // Opens the handler's file directly as a plain SQLiteDatabase, so the schema can be
        // changed without the handler.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MSManager1").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Entry i is the column that the step from version 74+i to 75+i adds, written as table
        // then column.
        String[] added = {"service prepayment_option", "client status", "firm whats_app_msg_template", "reservation client_comment"};
        // Version 75 drops entries 1 to 3, 74 and anything lower drop all four, and 78 drops none.
        // Starting at no less than 74 keeps the array index in range.
        for (int step = Math.max(version, 74); step < 78; step++) {
            // For example, "client status" becomes "ALTER TABLE client DROP COLUMN status".
            old.execSQL("ALTER TABLE " + added[step - 74].replace(" ", " DROP COLUMN "));
        }
        old.execSQL("DROP TABLE reservation_service_relation");
        // Rebuilt with the older primary key (reservation_id, service_id): at most one row per
        // service of a reservation, whichever master it belongs to.
        old.execSQL("CREATE TABLE reservation_service_relation (reservation_id INTEGER, service_id INTEGER, price INTEGER DEFAULT 0, "
                + "discount_type_id INTEGER DEFAULT NULL, discount_amount INTEGER DEFAULT NULL, discount_amount_type TEXT DEFAULT NULL, "
                + "salon_id INTEGER NOT NULL, reservation_master_id INTEGER, PRIMARY KEY (reservation_id, service_id))");
        old.execSQL("CREATE INDEX reservation_service_relation_salon_idx ON reservation_service_relation (salon_id)");
        // The one row: reservation 1, service 1, price 6000, salon 1, reservation-master 1.
        old.execSQL("INSERT INTO reservation_service_relation VALUES (1, 1, 6000, NULL, NULL, NULL, 1, 1)");
        // The stored version is what the handler's upgrade starts from when getInstance opens the
        // file again.
        old.setVersion(version);
        old.close();
        db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Set again because the reset above cleared the app state.
        Config.CURR_SALON_ID = 1;
    }

    /** A sync reply for salon 1: masters 1 and 2, services, schedule, one rest time, no reservations. */
    private static JSONObject reply() throws Exception {
        JSONObject data = new JSONObject();
        data.put("syncTime", System.currentTimeMillis());
        // Firm 1 gives the user the ADMIN role with no permissions, with work hours 9 to 21.
        data.put("firms", new JSONArray().put(new JSONObject().put("id", 1).put("name", "Салон").put("company", ref(1))
                .put("userRole", "ADMIN").put("permissions", new JSONArray()).put("workStartHour", 9).put("workEndHour", 21)));
        data.put("masters", new JSONArray().put(master(1, "Алия")).put(master(2, "Дана")));
        data.put("categories", new JSONArray().put(new JSONObject().put("id", 1).put("name", "Волосы")));
        // Service 2 is marked deleted.
        data.put("services", new JSONArray().put(service(1, false)).put(service(2, true)).put(service(3, false)));
        // All three links are for master 1; link 3 is marked deleted.
        data.put("masterServices", new JSONArray().put(masterService(1, 1, false)).put(masterService(2, 2, false))
                .put(masterService(3, 3, true)));
        // Master 1 works today (row 1); the row for tomorrow is marked deleted.
        data.put("masterSchedules", new JSONArray()
                .put(new JSONObject().put("id", 1).put("master", ref(1)).put("date", date(0)).put("isDeleted", false))
                .put(new JSONObject().put("id", 2).put("master", ref(1)).put("date", date(1)).put("isDeleted", true)));
        // The rest time refers to schedule row 1 and gives its hours as 13:00 to 14:00 strings.
        data.put("restTimes", new JSONArray().put(new JSONObject().put("id", 1)
                .put("masterSchedule", new JSONObject().put("id", 1).put("master", ref(1)).put("date", date(0)))
                .put("startTime", "13:00").put("endTime", "14:00").put("isDeleted", false)));
        data.put("clients", new JSONArray());
        data.put("sources", new JSONArray());
        data.put("discountTypes", new JSONArray());
        data.put("paymentTypes", new JSONArray());
        data.put("reservations", new JSONArray());
        return data;
    }

    private static LoginResponse parse(JSONObject data) {
        // Gson maps the JSON onto LoginResponse, the type insertAllData accepts.
        return new Gson().fromJson(data.toString(), LoginResponse.class);
    }

    private static JSONObject ref(int id) throws Exception {
        return new JSONObject().put("id", id);
    }

    private static JSONObject master(int id, String name) throws Exception {
        // The phone ends with the id, so each master's number differs.
        return new JSONObject().put("id", id).put("name", name).put("surname", "").put("phoneNumber", "7702000000" + id)
                .put("isDeleted", false).put("firm", ref(1));
    }

    private static JSONObject service(int id, boolean deleted) throws Exception {
        // The base price of 6000 and duration of 60 are the values the master-service links
        // replace with 7000 and 50.
        return new JSONObject().put("id", id).put("name", "Услуга " + id).put("price", 6000).put("duration", 60)
                .put("isDeleted", deleted).put("category", ref(1)).put("firm", ref(1))
                .put("defaultService", new JSONObject().put("id", 100 + id).put("name", "Услуга " + id));
    }

    private static JSONObject masterService(int id, int serviceId, boolean deleted) throws Exception {
        return new JSONObject().put("id", id).put("master", ref(1)).put("service", ref(serviceId))
                .put("price", 7000).put("duration", 50).put("isDeleted", deleted);
    }

    private static JSONObject reservation(int id, int masterId, long start, long end, boolean deleted, int firm) throws Exception {
        // The service entry, the reservation-master and the client all reuse the reservation's id,
        // so each reservation in a reply needs its own id.
        JSONObject service = new JSONObject().put("id", id).put("price", 6000).put("service", ref(1));
        // The end time is set on the reservation-master, the start on the reservation.
        JSONObject reservationMaster = new JSONObject().put("id", id).put("master", ref(masterId)).put("endTime", end)
                .put("prepaymentsSum", 0).put("reservationServices", new JSONArray().put(service));
        JSONObject client = new JSONObject().put("id", id).put("clientName", "Клиент " + id).put("clientPhone", "77010000000")
                .put("peopleCount", 1).put("type", "PARTNER").put("status", "AWAITING").put("confirmation", "CONFIRMED");
        return new JSONObject().put("id", id).put("startTime", start).put("isDeleted", deleted).put("firm", ref(firm))
                .put("status", "AWAITING").put("kind", "SINGLE_CLIENT")
                .put("reservationMasters", new JSONArray().put(reservationMaster)).put("clients", new JSONArray().put(client));
    }

    /** Start of the day offset days from today. */
    private static Calendar day(int offset) {
        // getDayMillis of now gives today's midnight, and the offset then moves it by whole days.
        Calendar calendar = DateUtil.getCalendarInstance(DateUtil.getDayMillis(DateUtil.getCalendarInstance()));
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    private static long at(int offset, int hour, int minute) {
        Calendar calendar = day(offset);
        // Only hour and minute are set on the day start, so seconds and milliseconds stay zero.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    private static String date(int offset) {
        // Schedule dates are sent as strings in DateUtil's date format.
        return DateUtil.getDateAsString(day(offset).getTime());
    }
}
