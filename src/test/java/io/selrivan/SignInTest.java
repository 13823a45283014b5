/*
 * Each test gets a fresh SignInFlow, which wipes the app's static state and starts a stub server,
 * and stops it afterwards so the database singleton, session and update flags never carry into the
 * next test. Tests go through the same sign-in path as the app, then read the results back through
 * DatabaseHandler's table helpers, SessionManager and Config. The cold-start tests drop the
 * in-memory state with resetAppState and then call SessionManager.newSession, so whatever they
 * find must have come from the database on disk.
 */
package io.selrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationMaster;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.InsertResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * J02: the stand-in server's sign-in reply lands in every local table and makes the session, which a
 * cold start restores (J01) and a wipe (J04) ends; a wrong password stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SignInTest {

    private SignInFlow flow;

    @Before
    public void setUp() throws Exception {
        // The constructor also points Const's server URL at the new server, so every app request
        // below reaches it.
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Stopping resets the statics again, so a failed test leaves no open database or signed-in
        // user behind.
        flow.stop();
    }

    @Test
    public void signInReplyIsStoredInEveryTable() throws Exception {
        // signIn throws when the server refuses, so this flag reports only the table inserts.
        InsertResult result = flow.signIn();
        assertTrue(result.isSuccessful);

        DatabaseHandler db = DatabaseHandler.getInstance(flow.context);
        // Three day marks from the app's own calendar; the ranges below run from today to tomorrow
        // or to two days ahead.
        Calendar today = DateUtil.getCalendarInstance();
        Calendar tomorrow = DateUtil.getCalendarInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar in2Days = DateUtil.getCalendarInstance();
        in2Days.add(Calendar.DAY_OF_MONTH, 2);

        // user, config, firm, role_permission, and the session built from them
        assertEquals("Айгерим", db.getUserDbh().findUser().getName());
        String token = db.getUserDbh().findUser().getAccessToken();
        assertNotNull(token);
        // Equal tokens show that logging in copied the stored user's token into Config.
        assertEquals(token, Config.ACCESS_TOKEN);
        // The cast turns the stored time into a primitive so that assertEquals compares two longs.
        assertEquals(result.serverSyncTime, (long) db.getConfigDbh().findLastUpdateTime());
        assertEquals(1, db.getConfigDbh().findInt("salon_id"));
        // storeReply writes the user id as a string, so it is read back with findValue and
        // compared to "7".
        assertEquals("7", db.getConfigDbh().findValue("current_user_id"));
        // Both firms in the reply are stored, though only firm 1 becomes the current salon.
        assertEquals(2, db.getFirmDbh().getAllFirms().size());
        assertEquals(Integer.valueOf(4), db.getFirmDbh().findById(2).getMasterId());
        assertEquals(4, db.getRolePermissionDbh().findByFirm(db.getFirmDbh().findById(1)).size());
        assertEquals(7, SessionManager.getCurrUser().getId());
        assertTrue(SessionManager.hasPerm_ClientEdit());
        assertFalse(SessionManager.isUserMaster());

        // salon 1's catalogue
        assertEquals(2, db.getPaymentTypeDbh().findAllActive().size());
        assertEquals(2, db.getDiscountTypeDbh().findAllActive().size());
        assertEquals(2, db.getCategoryDbh().findAllActive().size());
        assertEquals(5, db.getServiceDbh().findAll().size());
        assertEquals(10, db.getServiceDbh().findById(4).getDiscountAmount());
        assertEquals(3, db.getMasterDbh().findAll().size());
        Master alia = db.getMasterDbh().findById(1);
        assertEquals(7000, db.getMasterServiceDbh().findServiceByServiceId(1, 1).getPrice());
        assertTrue(db.getMasterScheduleDbh().doesMasterWork(alia, today.getTime()));
        assertFalse(db.getMasterScheduleDbh().doesMasterWork(db.getMasterDbh().findById(3), in2Days.getTime()));
        assertEquals(13, db.getRestTimeDbh().findByMasterAndDateRanges(db.getMasterDbh().findById(2), today, tomorrow)
                .get(0).getStartTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(4, db.getClientDbh().findAll().size());
        assertEquals("Мадина Ержанова", db.getClientDbh().findByPhone("+7 (701) 765-43-21").getName());
        assertEquals(3, db.getSourceDbh().findActiveSources().size());

        // reservations with their masters, services and clients; the deleted one is not sent
        List<Integer> ids = new ArrayList<>();
        // findByMaster for master 1 from today to two days ahead; the list is compared in order,
        // so the order the handler returns matters.
        for (Reservation r : db.getReservationDbh().findByMaster(alia, today, in2Days)) ids.add(r.getId());
        assertEquals(List.of(1, 4), ids);
        Reservation first = db.getReservationDbh().findById(1);
        assertEquals(Reservation.Status.AWAITING, first.getStatus());
        assertEquals("Просила напомнить накануне", first.getClientComment());
        assertEquals("Мадина Ержанова", first.getReservationClients().get(0).getClientName());
        assertEquals("Instagram", first.getReservationClients().get(0).getSource().getName());
        ReservationMaster firstMaster = first.getReservationMasters().get(0);
        assertEquals(1, firstMaster.getMaster().getId());
        assertEquals(Integer.valueOf(7000), firstMaster.getReservationServices().get(0).getPrice());
        assertEquals("Женская стрижка", firstMaster.getReservationServices().get(0).getService().getName());
        assertEquals(2, db.getReservationDbh().findById(4).getReservationMasters().size());
        // Reservation 5 is absent altogether, not stored with a deleted flag.
        assertNull(db.getReservationDbh().findById(5));
    }

    @Test
    public void storedSessionIsRestoredOnColdStart() throws Exception {
        flow.signIn();
        String token = SessionManager.getCurrUser().getAccessToken();
        // Closes and drops the database singleton and logs out, as if the process had been killed.
        SignInFlow.resetAppState();

        // newSession has only the database to build from, so a matching token shows the session
        // was persisted.
        SessionManager.newSession(flow.context);
        assertEquals(token, SessionManager.getCurrUser().getAccessToken());
        // CURR_SALON_ID is an Integer, so the expected value is boxed to compare the two objects.
        assertEquals(Integer.valueOf(1), Config.CURR_SALON_ID);
        assertEquals(token, Config.ACCESS_TOKEN);
        assertTrue(SessionManager.hasPerm_ClientEdit());
    }

    @Test
    public void wipedDataLeavesNoSessionForTheNextStart() throws Exception {
        flow.signIn();
        // The return value of deleteEverything after this seeded sign-in is pinned to 1.
        assertEquals(1, DatabaseHandler.getInstance(flow.context).deleteEverything());
        SignInFlow.resetAppState();

        // Starting again after the wipe finds no stored user, so no session is built.
        SessionManager.newSession(flow.context);
        assertNull(SessionManager.getCurrUser());
        assertNull(Config.ACCESS_TOKEN);
        assertEquals(0, DatabaseHandler.getInstance(flow.context).getReservationDbh().getCount(true));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // post returns false because onFailure ran instead of onSuccess; storeReply is never
        // called on this path.
        assertFalse(flow.post(SignInFlow.PHONE, "wrong"));
        assertEquals(400, flow.failureCode);
        assertEquals("Неверный номер телефона или пароль", flow.failureMessage);
        // Nothing reached the tables, and CURR_SALON_ID, which in this flow only storeReply
        // assigns, stays null.
        assertNull(DatabaseHandler.getInstance(flow.context).getUserDbh().findUser());
        assertNull(SessionManager.getCurrUser());
        assertNull(Config.CURR_SALON_ID);
    }
}
