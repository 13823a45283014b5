/*
 * setUp signs in, then registers a local broadcast receiver that collects every "message" string
 * the service sends under "ms_data_received"; tests wait on that list with SignInFlow.await.
 * Creating SyncService starts a sync, and the next run is a task queued on the main looper, which
 * the test fires by advancing the looper's clock. tearDown destroys the service before stopping
 * the flow, which resets the statics.
 */
package io.selrivan.bckg_services.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.model.Reservation;
import io.selrivan.utils.Const;
import io.selrivan.utils.DateUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** J03 periodic sync and the forced logout (J04) a refused token brings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncServiceTest {

    private SignInFlow flow;
    private DatabaseHandler db;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<SyncService> service;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        // Sign-in comes first, so the service starts with a stored token and stored firms.
        flow.signIn();
        db = DatabaseHandler.getInstance(flow.context);
        LocalBroadcastManager.getInstance(flow.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("ms_data_received"));
    }

    @After
    public void tearDown() throws Exception {
        // The controller is null when a test never started the service.
        if (service != null) service.destroy();
        flow.stop();
    }

    @Test
    public void timerSyncStoresChangedAndDeletedRows() throws Exception {
        service = Robolectric.buildService(SyncService.class).create();
        // The first run follows create() without any change to the clock.
        SignInFlow.await(() -> messages.contains("success"));
        // the seed's version is the app's own: nothing to update to
        assertFalse(messages.contains("update_available"));
        long firstSync = db.getConfigDbh().findLastUpdateTime();
        // the next run is set 20 s after the reply
        SignInFlow.await(() -> nextTaskIn() > 0);
        // The paused looper clock does not move during idle(), so the delay reads exactly 20 000
        // ms.
        assertEquals(20_000, nextTaskIn());

        // Another device renames master 1 and cancels reservation 1 on the server.
        JSONObject master = new JSONObject().put("name", "Алия-Мария").put("surname", "Нурланова")
                .put("phoneNumber", "77021112233").put("profession", "Парикмахер");
        flow.call("PUT", "/api/masters/1", new JSONObject().put("master", master));
        flow.call("DELETE", "/api/reservations/1", new JSONObject().put("rejectionReason", "Клиент заболел"));
        flow.server.publishAppVersion(143, false, "Новый журнал");
        // Cleared so the waits below see only the second run's messages.
        messages.clear();

        // Advancing the clock 20 s reaches the queued task and starts the second sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        SignInFlow.await(() -> messages.contains("success"));
        assertTrue(messages.contains("update_available"));

        assertEquals("Алия-Мария", db.getMasterDbh().findById(1).getName());
        // The cancelled reservation stays as a row flagged deleted, and findByMaster leaves it
        // out, so the list shrinks from [1, 4] to [4].
        assertTrue(db.getReservationDbh().findById(1).isDeleted());
        Calendar today = DateUtil.getCalendarInstance();
        Calendar in2Days = DateUtil.getCalendarInstance();
        in2Days.add(Calendar.DAY_OF_MONTH, 2);
        List<Integer> ids = new ArrayList<>();
        for (Reservation r : db.getReservationDbh().findByMaster(db.getMasterDbh().findById(1), today, in2Days)) {
            ids.add(r.getId());
        }
        assertEquals(List.of(4), ids);
        // Flags 0 and 1 are set by this run and flag 2 is not; resetAppState clears them all
        // between tests.
        assertTrue(Const.IS_UPDATED[0]);
        assertTrue(Const.IS_UPDATED[1]);
        assertFalse(Const.IS_UPDATED[2]);
        assertTrue(db.getConfigDbh().findLastUpdateTime() > firstSync);
    }

    private static long nextTaskIn() {
        // The time of the next queued main-looper task minus the looper's current uptime.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void syncRequestSendsTheFirmIdsAsAnArray() throws Exception {
        // The body is parsed again from its string form, so firmIds must be a real JSON array,
        // here the two stored firms.
        JSONObject request = new JSONObject(new SyncHelper(db).getEditedData().toString());
        assertEquals("[1,2]", request.getJSONArray("firmIds").toString());
    }

    @Test
    public void refusedTokenForcesLogout() throws Exception {
        // Logging out through the server first, so the service's first request carries a refused
        // token.
        flow.call("POST", "/api/logout", new JSONObject());
        service = Robolectric.buildService(SyncService.class).create();
        SignInFlow.await(() -> messages.contains("invalid_user"));
        // The refused run reports invalid_user and never success.
        assertFalse(messages.contains("success"));
    }
}
