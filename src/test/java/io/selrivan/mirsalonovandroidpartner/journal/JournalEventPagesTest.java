/*
 * Exercises JournalEventContainerActivity for three kinds of event: an express reservation shared
 * by several masters, the payments tab of a saved reservation, and a master's rest time being
 * created, refused, edited and deleted. Tests set up state on the server through flow.call, and
 * where the screen must see the change they sign in again so the local database takes it. They
 * then start the screen with the intent the app uses and click through it with the base class
 * helpers. Results are checked three ways: the activity finishing with RESULT_OK, the server's
 * copy read back by reservationOnServer or restTimeOnServer, and the local row from db().
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.selrivan.SignInFlow;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.MasterRestTime;
import io.selrivan.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The journal event screen (JournalEventContainerActivity) started as the app starts it, against
 * the stand-in server: J17 the express reservation (several masters), J20 the payments tab of a
 * saved reservation, J21 a master's rest time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JournalEventPagesTest extends JournalEventActivityTest {

    private static final int EXPRESS_RESERVATION = 4; // tomorrow 14:00, Алия till 16:00 and Дана till 15:00
    private static final int PAID_RESERVATION = 2;    // today, 4500 ₸, 2000 ₸ paid by Kaspi QR
    /**
     * Master id 1 is used both to open a new rest time for that master and to find that master's
     * rest times on the server.
     */
    private static final int ALIYA = 1;

    // ------------------------------------------------------------------ J17

    @Test
    public void expressReservationShowsItsMastersAndIsDeletedWithAReason() throws Exception {
        // Алия does a second service, as another device saves it; the app signs in again to take it
        JSONObject reservation = reservationOnServer(EXPRESS_RESERVATION);
        // A service is appended to the first master's list on the fetched copy, and the whole
        // edited object is then sent back with the PUT.
        reservation.getJSONArray("reservationMasters").getJSONObject(0).getJSONArray("reservationServices")
                .put(new JSONObject().put("service", new JSONObject().put("id", 1)));
        flow.call("PUT", "/api/reservations/" + EXPRESS_RESERVATION, new JSONObject().put("reservation", reservation));
        flow.signIn();
        start(JournalEventContainerActivity.Companion.createReservationIntent(
                RuntimeEnvironment.getApplication(), EXPRESS_RESERVATION, true, -1, -1L, false));

        assertEquals("Мадина Ержанова", text(R.id.nameEditText));
        assertEquals("+7(701)765-43-21", text(R.id.phoneEditText));
        assertEquals("Окрашивание и маникюр вместе", text(R.id.commentEditText));
        assertEquals("14:00", text(R.id.timeTextView));
        // each service row names the master who does it
        RecyclerView services = activity.findViewById(R.id.reservationRecycler);
        // The seeded rows plus the added one give three. getChildCount counts only attached rows,
        // so it relies on the layout done by start.
        assertEquals(3, services.getChildCount());
        assertEquals("Алия", rowText(services.getChildAt(0), R.id.masterName));
        assertEquals("Алия", rowText(services.getChildAt(1), R.id.masterName));
        assertEquals("Дана", rowText(services.getChildAt(2), R.id.masterName));

        // Deleting first asks for a reason in a MaterialDialog with a text input; the positive
        // button then sends it.
        click(R.id.deleteReservationBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog);
        assertTrue(dialog.isShowing());
        ((MaterialDialog) dialog).getInputEditText().setText("Клиент перенёс");
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();

        // The delete is asynchronous; the activity finishing marks that it has completed.
        SignInFlow.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject server = reservationOnServer(EXPRESS_RESERVATION);
        assertTrue(server.getBoolean("isDeleted"));
        // The typed reason is stored on the reservation's first client as its rejection reason.
        assertEquals("Клиент перенёс", server.getJSONArray("clients").getJSONObject(0).getString("rejectionReason"));
        // Locally the reservation is flagged as deleted rather than removed, since findById still
        // returns it.
        assertTrue(db().getReservationDbh().findById(EXPRESS_RESERVATION).isDeleted());
    }

    @Test
    public void expressReservationCallsAndWritesTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The call permission is granted, yet the call button is expected to open the dialer with
        // ACTION_DIAL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // A package with the messenger's name is registered in the shadow package manager before
        // the screen starts.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        start(JournalEventContainerActivity.Companion.createReservationIntent(
                app, EXPRESS_RESERVATION, true, -1, -1L, false));

        click(R.id.callButton);
        // getNextStartedActivity pops the oldest started intent, so each click's intent is read in
        // turn.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number is passed in the same formatted form it is shown in.
        assertEquals("tel:+7(701)765-43-21", call.getData().toString());

        click(R.id.writeToWhatsApp);
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, message.getAction());
        // Only the prefix is checked, since the text parameter after it carries an encoded
        // message.
        assertTrue(message.getData().toString().startsWith("https://wa.me/+7(701)765-43-21?text="));
    }

    // ------------------------------------------------------------------ J20

    @Test
    public void paymentsTabListsThePaymentsAndTheTotal() throws Exception {
        openPaymentsTab();

        // The payments load asynchronously. payments() lays out again on each poll, so newly bound
        // rows become countable.
        SignInFlow.await(() -> payments().getChildCount() == 1);
        // The row's three id-less texts come in view order; the labels, which have ids, are
        // skipped.
        assertEquals(List.of("Kaspi", "Kaspi QR", "2000 ₸"), boundTexts(payments().getChildAt(0)));
        // The sum shown is the reservation's total, 4500, not the 2000 paid so far.
        assertEquals("4500 ₸", paymentSum());
        assertEquals(View.GONE, errorCard().getVisibility());
    }

    @Test
    public void paymentsErrorIsShownAndRetried() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen treats itself as offline and shows the error card
        // without reaching the server. The real network info is kept in online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openPaymentsTab();

        TextView error = activity.findViewById(R.id.errorText);
        assertEquals("Ошибка при подключении к серверу", error.getText().toString());
        assertEquals(View.VISIBLE, errorCard().getVisibility());
        // No rows are bound while the error card is shown.
        assertEquals(0, payments().getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The whole card is the retry target; the network is restored just before, so the retry
        // succeeds.
        assertTrue(errorCard().performClick());
        SignInFlow.await(() -> payments().getChildCount() == 1);
        layout();
        assertEquals(View.GONE, errorCard().getVisibility());
        assertEquals(List.of("Kaspi", "Kaspi QR", "2000 ₸"), boundTexts(payments().getChildAt(0)));
    }

    // ------------------------------------------------------------------ J21

    @Test
    public void restTimeIsCreatedForTheMaster() throws Exception {
        // Tomorrow at 17:00 is a free hour for this master.
        Calendar start = dayAt(1, 17);
        openNewRestTime(ALIYA, start);
        assertEquals("Алия", ((Spinner) activity.findViewById(R.id.masterNameSpinner)).getSelectedItem());
        assertEquals("17:00", text(R.id.startTimeTextView));
        // A new rest time defaults to one hour, so 17:00 leads to 18:00.
        assertEquals("18:00", text(R.id.endTimeTextView));
        // A rest time that is not saved yet has no delete button.
        assertEquals(View.GONE, activity.findViewById(R.id.deleteRestTimeBtn).getVisibility());

        click(R.id.createRestTimeBtn);
        SignInFlow.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The server copy is found by master id and the "HH:mm" start string, and the null check
        // confirms it was created.
        JSONObject server = restTimeOnServer(ALIYA, "17:00");
        assertNotNull(server);
        assertEquals("18:00", server.getString("endTime"));
        // The schedule date must be the start's own day, formatted the way DateUtil formats dates.
        assertEquals(DateUtil.getDateAsString(start.getTime()), server.getJSONObject("masterSchedule").getString("date"));
        MasterRestTime local = db().getRestTimeDbh().findById(server.getInt("id"));
        // The local start must equal the requested millis exactly, which dayAt's zeroed fields
        // make possible.
        assertEquals(start.getTimeInMillis(), local.getStartTime().getTimeInMillis());
        assertEquals(ALIYA, local.getMasterId());
    }

    @Test
    public void restTimeOverlappingAReservationIsRefused() throws Exception {
        // Алия works on the express reservation tomorrow from 14:00 to 16:00
        openNewRestTime(ALIYA, dayAt(1, 15));

        click(R.id.createRestTimeBtn);

        // The refusal is a plain dialog whose text sits in android.R.id.message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_reservation_in_interval),
                message.getText().toString());
        // After the refusal the screen stays open and nothing is sent, so no rest time starts at
        // 15:00 on the server.
        assertFalse(activity.isFinishing());
        assertEquals(null, restTimeOnServer(ALIYA, "15:00"));
    }

    @Test
    public void restTimeEndIsPickedAndSaved() throws Exception {
        // the seeded rest time: Дана today from 13:00 to 14:00
        int id = restTimeOnServer(2, "13:00").getInt("id");
        start(JournalEventContainerActivity.Companion.createRestTimeIntent(RuntimeEnvironment.getApplication(), id));

        // The end time opens a DialogFragment tagged customTimePicker, with its hour wheel in
        // hourPicker.
        click(R.id.endTimeTextView);
        View picker = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("customTimePicker")).requireView();
        NumberPicker hours = picker.findViewById(R.id.hourPicker);
        // the end cannot be set before the start
        assertEquals(13, hours.getMinValue());
        // The wheel opens on the current end hour, 14.
        assertEquals(14, hours.getValue());
        hours.setValue(15);
        // OK writes the picked hour back into the screen.
        assertTrue(picker.findViewById(R.id.okButton).performClick());
        idle();
        layout();
        assertEquals("15:00", text(R.id.endTimeTextView));

        click(R.id.createRestTimeBtn);
        SignInFlow.await(() -> activity.isFinishing());
        // The start is unchanged, so the same master-and-13:00 lookup finds the edited rest time.
        assertEquals("15:00", restTimeOnServer(2, "13:00").getString("endTime"));
        // The local copy is updated too, with its end hour now 15.
        assertEquals(15, db().getRestTimeDbh().findById(id).getEndTime().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void restTimeIsDeleted() throws Exception {
        // the seeded rest time: Дана today from 13:00 to 14:00
        JSONObject seeded = restTimeOnServer(2, "13:00");
        int id = seeded.getInt("id");
        start(JournalEventContainerActivity.Companion.createRestTimeIntent(RuntimeEnvironment.getApplication(), id));
        assertEquals("13:00", text(R.id.startTimeTextView));
        assertEquals("14:00", text(R.id.endTimeTextView));
        // An existing rest time shows the delete button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteRestTimeBtn).getVisibility());

        click(R.id.deleteRestTimeBtn);
        SignInFlow.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        assertEquals(null, restTimeOnServer(2, "13:00"));
        // Locally the rest time stays in the table, flagged as deleted.
        assertTrue(db().getRestTimeDbh().findById(id).isDeleted());
    }

    @Test
    public void restTimeOverlappedByAReservationIsDeleted() throws Exception {
        // Дана's 12:00 reservation runs on till 13:30 into her break, as another device saves it
        JSONObject reservation = reservationOnServer(PAID_RESERVATION);
        // The end becomes today 13:00 plus 30 * 60 * 1000 = 1,800,000 ms, which is 13:30, so it
        // overlaps the 13:00 break.
        reservation.getJSONArray("reservationMasters").getJSONObject(0)
                .put("endTime", dayAt(0, 13).getTimeInMillis() + 30 * 60 * 1000);
        flow.call("PUT", "/api/reservations/" + PAID_RESERVATION, new JSONObject().put("reservation", reservation));
        flow.signIn();
        int id = restTimeOnServer(2, "13:00").getInt("id");
        start(JournalEventContainerActivity.Companion.createRestTimeIntent(RuntimeEnvironment.getApplication(), id));

        click(R.id.deleteRestTimeBtn);
        // no refusal for a clash
        assertNull(ShadowDialog.getLatestDialog());
        SignInFlow.await(() -> activity.isFinishing());
        assertEquals(null, restTimeOnServer(2, "13:00"));
        assertTrue(db().getRestTimeDbh().findById(id).isDeleted());
    }

    // ------------------------------------------------------------------ helpers

    /** As the journal opens a tapped saved reservation; the payments are its second tab. */
    private void openPaymentsTab() {
        start(JournalEventContainerActivity.Companion.createReservationIntent(
                RuntimeEnvironment.getApplication(), PAID_RESERVATION, false, -1, -1L, false));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // A saved reservation gets two pages, and the second has the payments title.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Расчет", pager.getAdapter().getPageTitle(1));
        // false switches pages without the smooth scroll, so the payments page is current at once.
        pager.setCurrentItem(1, false);
        idle();
        layout();
    }

    /** As the journal's event type sheet starts a new rest time at the tapped slot. */
    private void openNewRestTime(int masterId, Calendar time) {
        // These extras are the ones the journal's event type sheet puts on the intent, as
        // JournalFragmentTest checks.
        start(new Intent(RuntimeEnvironment.getApplication(), JournalEventContainerActivity.class)
                .putExtra("journalEventType", JournalEventType.REST_TIME.name())
                .putExtra("master_id", masterId)
                .putExtra("clicked_time", time.getTimeInMillis()));
    }

    private RecyclerView payments() {
        // Laying out before the lookup attaches any rows bound since the last pass.
        layout();
        return activity.findViewById(R.id.paymentsRecyclerView);
    }

    private View errorCard() {
        // The error card is the grandparent of errorText; nesting errorText differently in the
        // layout breaks this lookup.
        return (View) activity.findViewById(R.id.errorText).getParent().getParent();
    }

    private String paymentSum() {
        View title = activity.findViewById(R.id.paymentSumTitle);
        ViewGroup page = (ViewGroup) title.getParent();
        // The sum has no id of its own here; it is the sibling right after its title in the same
        // parent.
        return ((TextView) page.getChildAt(page.indexOfChild(title) + 1)).getText().toString();
    }

    private JSONObject reservationOnServer(int id) throws Exception {
        return flow.call("GET", "/api/reservations/" + id, null).getJSONObject("data").getJSONObject("reservation");
    }

    /** The master's live rest time on the server starting at that hour, or null. */
    private JSONObject restTimeOnServer(int masterId, String startTime) throws Exception {
        // A sync from time 0 returns every rest time the server holds, deleted ones included,
        // which is why the loop filters on isDeleted.
        JSONArray all = flow.call("POST", "/api/sync", new JSONObject().put("lastSyncTime", 0))
                .getJSONObject("data").getJSONArray("restTimes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject restTime = all.getJSONObject(i);
            // optBoolean gives false when isDeleted is absent, so a rest time without the flag
            // counts as live.
            if (restTime.getJSONObject("masterSchedule").getJSONObject("master").getInt("id") == masterId
                    && restTime.getString("startTime").equals(startTime) && !restTime.optBoolean("isDeleted")) {
                return restTime;
            }
        }
        return null;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of a row's views without an id (the bound values, not the labels). */
    private static List<String> boundTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The children are walked depth first, and only TextViews without an id are collected, in
        // on-screen tree order.
        if (view instanceof TextView && view.getId() == View.NO_ID) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(boundTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
