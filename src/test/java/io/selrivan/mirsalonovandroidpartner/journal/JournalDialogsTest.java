/*
 * Drives the reservation status dialog and the master turnover dialog inside a bare
 * AppCompatActivity after SignInFlow has signed in. Each test then checks the dialog's views and
 * toasts, the server's copy read through flow.call, and the local database. setUp gives each test
 * a fresh sign-in and activity, and tearDown stops the flow. Dialog work runs through the paused
 * main looper, so the tests call idle() after showing a dialog and poll with SignInFlow.await
 * until a view or flag changes. The error test swaps the static Const.URL and must put it back
 * before it retries.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Reservation;
import io.selrivan.utils.Const;
import io.selrivan.utils.Util;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J19: the status dialog PUTs the chosen status and the local copy follows. J23: the turnover
 * dialog shows the server's figures for the master's day, expands its sections and retries after
 * an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JournalDialogsTest {

    private SignInFlow flow;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
        // setup() takes the activity through create, start and resume, so its support fragment
        // manager can show dialogs at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private static void idle() {
        // Robolectric keeps the main looper paused, so fragment transactions and posted view work
        // run only when this drains the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusDialogSavesTheChosenStatus() throws Exception {
        // reservation 1 is already confirmed: no "confirmed" choice
        ReservationStatusDialog dialog = ReservationStatusDialog.Companion.newInstance(1, true);
        // A one-element array lets the lambda set a flag that the test can poll; await below waits
        // on it to know the save finished.
        boolean[] told = {false};
        dialog.setReservationsStatusDialogCallback(() -> told[0] = true);
        dialog.show(activity.getSupportFragmentManager(), ReservationStatusDialog.TAG);
        idle();
        View view = dialog.requireView();
        // The second argument true marks the reservation as confirmed, and the dialog then hides
        // the confirmed choice.
        assertEquals(View.GONE, view.findViewById(R.id.confirmedContainer).getVisibility());

        // Saving before any status is picked is refused with a toast instead of a request.
        view.findViewById(R.id.save).performClick();
        assertEquals("Выберите статус записи", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.servedContainer).performClick();
        view.findViewById(R.id.save).performClick();
        // The save is asynchronous, so the test waits for the callback before it looks at the
        // server or the database.
        SignInFlow.await(() -> told[0]);

        assertFalse(dialog.isAdded());
        // The status is checked in both places: the server's copy through a GET and the local row
        // through the reservation DAO.
        assertEquals("SERVED", flow.call("GET", "/api/reservations/1", null)
                .getJSONObject("data").getJSONObject("reservation").getString("status"));
        assertEquals(Reservation.Status.SERVED,
                DatabaseHandler.getInstance(activity).getReservationDbh().findById(1).getStatus());
    }

    private MasterTurnoverDialog showTurnover(int masterId) {
        // Passing the current time makes the dialog cover today's reservations for that master.
        MasterTurnoverDialog dialog = MasterTurnoverDialog.newInstance(masterId, System.currentTimeMillis());
        dialog.show(activity.getSupportFragmentManager(), "turnover");
        idle();
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void turnoverDialogShowsTheDaysFiguresAndExpands() throws Exception {
        // master 1 (40% salary) has reservation 1 today, awaiting, 7000 without a payment type
        MasterTurnoverDialog dialog = showTurnover(1);
        View view = dialog.requireView();
        // mainLayout turns visible only once the figures have loaded, so the assertions below wait
        // for it.
        SignInFlow.await(() -> view.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        assertEquals("Алия Нурланова", text(view, R.id.dialogTitleTextView));
        assertEquals("Записи: 1", text(view, R.id.totalReservationsCountTextView));
        assertEquals("1", text(view, R.id.awaitingReservationsCountTextView));
        // An awaiting reservation adds nothing to the turnover yet, so the turnover shows 0.
        assertEquals(Util.displayAsMoney(0), text(view, R.id.turnoverTextView));

        View counts = view.findViewById(R.id.reservationsExpandableLayout);
        assertEquals(View.GONE, counts.getVisibility());
        view.findViewById(R.id.expandReservationsCountButton).performClick();
        // idleFor advances the paused clock by 500 ms so the expand animation and the arrow's
        // rotation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, counts.getVisibility());
        // After expanding, the toggle arrow is turned 180 degrees.
        assertEquals(180f, view.findViewById(R.id.expandReservationsCountButton).getRotation(), 0.01f);
        dialog.dismiss();
        // Draining the looper completes the dismissal before a second turnover dialog is shown
        // under the same tag.
        idle();

        // served on another device: counted and paid in cash
        flow.call("PUT", "/api/reservations/1/status", new JSONObject().put("status", "SERVED"));
        // The status PUT above changes only the server, and a freshly shown dialog fetches the
        // figures again, so it sees the served reservation.
        View served = showTurnover(1).requireView();
        SignInFlow.await(() -> served.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        assertEquals("Записи: 1", text(served, R.id.totalReservationsCountTextView));
        assertEquals("1", text(served, R.id.servedReservationsCountTextView));
        assertEquals(Util.displayAsMoney(7000), text(served, R.id.turnoverTextView));
        assertEquals(Util.displayAsMoney(7000), text(served, R.id.turnoverInCashTextView));
        // The salary is 40% of the 7000 turnover, which is 2800, and the profit is 7000 - 2800 =
        // 4200.
        assertEquals(Util.displayAsMoney(2800), text(served, R.id.masterSalaryTextView));
        assertEquals(Util.displayAsMoney(4200), text(served, R.id.profitTextView));
    }

    @Test
    public void turnoverDialogShowsTheErrorAndRetries() {
        String url = Const.URL;
        // The original URL is kept in url. Port 1 on loopback normally refuses connections, so the
        // dialog's request fails and the error layout is shown.
        Const.setUrl("http://127.0.0.1:1");
        View view = showTurnover(3).requireView();
        SignInFlow.await(() -> view.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.mainLayout).getVisibility());

        // The URL is restored before the retry, so the second request reaches the server.
        Const.setUrl(url);
        view.findViewById(R.id.tryAgainButton).performClick();
        // The try-again button sends the request again, and on success the main layout replaces
        // the error layout.
        SignInFlow.await(() -> view.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.errorLayout).getVisibility());
        // master 3 has no salary percent
        assertEquals("Не удалось рассчитать з/п мастера", text(view, R.id.masterSalaryTextView));
        assertEquals("Записи: 1", text(view, R.id.totalReservationsCountTextView));
    }
}
