/*
 * Drives the reservation editor through its views as a user would, then checks the result in two
 * places: the reservation JSON that `flow.call` fetches from the server, and the row that `db()`
 * finds locally. The activity is started with intents shaped like the journal's and the main
 * screen's. It is changed only through helpers that set text, pick a spinner item or click, and
 * each helper then runs `idle` and `layout` so later lookups see the new views. The services sheet
 * counts as open when its top reaches 0 and as closed when its top reaches its parent's height.
 * Rows in either `RecyclerView` are found by the text of a label view among the attached children,
 * so a row must be bound to be found.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation;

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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import io.selrivan.SignInFlow;
import io.selrivan.adapters.ClientNameArrayAdapter;
import io.selrivan.mirsalonovandroidpartner.MainActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventActivityTest;
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventContainerActivity;
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventType;
import io.selrivan.model.Reservation;
import io.selrivan.model.ReservationService;
import io.selrivan.utils.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The reservation editor (JournalEventContainerActivity with ReservationFragment) started as the
 * app starts it, against the stand-in server: J15 create, J16 edit / delete, J18 the services
 * sheet with a client's discount, J22 call and WhatsApp.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationEditorTest extends JournalEventActivityTest {

    /**
     * Phone of the salon client whose 10% discount the J18 tests rely on; typing it into the phone
     * field fills in the client's name.
     */
    private static final String MADINA_PHONE = "+7(701)765-43-21"; // client 1, discount 10%
    /**
     * A phone that matches no client, so services keep their list price.
     */
    private static final String NEW_PHONE = "+7(701)555-66-77"; // no client of the salon

    // ------------------------------------------------------------------ J15

    @Test
    public void newReservationReachesServerAndLocalDb() throws Exception {
        // The editor's start time, which must come back unchanged as the server's `startTime` and
        // the local start time.
        Calendar time = dayAt(1, 15);
        openNewReservation(time);

        type(R.id.nameEditText, "Гульнара");
        type(R.id.phoneEditText, "+7(701)555-66-77");
        selectMaster("Алия");
        chooseServices("Женская стрижка");
        // One chosen service gives a one-hour duration, which is why `endTime` below is
        // `startTime` plus 3,600,000 ms.
        assertEquals("1ч 0мин", text(R.id.durationSpinner));

        click(R.id.createReservationBtn);
        SignInFlow.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The test expects the new reservation to get id 6 on the server; `assertNoReservation(6)`
        // in the refusal tests relies on the same id.
        JSONObject server = flow.call("GET", "/api/reservations/6", null).getJSONObject("data").getJSONObject("reservation");
        assertEquals(time.getTimeInMillis(), server.getLong("startTime"));
        JSONObject client = server.getJSONArray("clients").getJSONObject(0);
        assertEquals("Гульнара", client.getString("clientName"));
        JSONObject master = server.getJSONArray("reservationMasters").getJSONObject(0);
        assertEquals(1, master.getJSONObject("master").getInt("id"));
        assertEquals(time.getTimeInMillis() + 60 * 60 * 1000, master.getLong("endTime"));
        JSONObject service = master.getJSONArray("reservationServices").getJSONObject(0);
        assertEquals(1, service.getJSONObject("service").getInt("id"));
        // No client discount applies to an unknown phone, so the stored price is the service's
        // full 7000.
        assertEquals(7000, service.getInt("price"));

        Reservation local = db().getReservationDbh().findById(6);
        assertNotNull(local);
        assertEquals("Гульнара", local.getReservationClients().get(0).getClientName());
        assertEquals(time.getTimeInMillis(), local.getStartTime().getTimeInMillis());
        assertEquals(1, local.getReservationMasters().get(0).getReservationServices().size());
    }

    /**
     * Calls the name filter's `performFiltering` reflectively twice without letting the main
     * thread publish the first result. It then checks that the first returned result still holds
     * only the first query's match, so a second pass must not overwrite an earlier result object.
     */
    @Test
    public void aNameSuggestionPassKeepsItsResultWhileTheNextOneRuns() throws Exception {
        openNewReservation(dayAt(1, 15));
        AutoCompleteTextView name = activity.findViewById(R.id.nameEditText);
        Filter filter = ((ClientNameArrayAdapter) name.getAdapter()).getFilter();
        // `performFiltering` is protected in `Filter`, so it is reached through reflection on the
        // adapter's own filter class.
        Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        // typing on: the next pass runs before the main thread has shown the first one
        Object first = performFiltering.invoke(filter, "мад");
        performFiltering.invoke(filter, "сау");
        Field values = first.getClass().getDeclaredField("values");
        values.setAccessible(true);
        assertEquals(List.of("Мадина Ержанова"), values.get(first));
    }

    /**
     * A save with a client and a master but no service must stop with the toast and leave the
     * editor open.
     */
    @Test
    public void saveWithoutServiceIsRefused() throws Exception {
        openNewReservation(dayAt(1, 15));
        type(R.id.nameEditText, "Гульнара");
        selectMaster("Алия");

        click(R.id.createReservationBtn);
        idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_at_least_one_service),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Checks that nothing was stored either locally or on the server under the id a successful
        // save would have taken.
        assertNoReservation(6);
    }

    @Test
    public void saveOnTheMastersDayOffIsRefused() throws Exception {
        // master 3 (Ерлан) has a day off two days from now
        openNewReservation(dayAt(2, 12));
        type(R.id.nameEditText, "Гульнара");
        selectMaster("Ерлан");
        chooseServices("Мужская стрижка");

        click(R.id.createReservationBtn);
        idle();

        // A refusal because of the master's day off comes as a dialog, not a toast, and its
        // message view is read directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_master_does_not_work),
                message.getText().toString());
        assertFalse(activity.isFinishing());
        assertNoReservation(6);
    }

    // ------------------------------------------------------------------ J16

    @Test
    public void editedReservationIsSavedNotServedWithItsReason() throws Exception {
        // Reservation 1 is expected to open with the discount client's name and phone already
        // filled in.
        openReservation(1);
        assertEquals("Мадина Ержанова", text(R.id.nameEditText));
        assertEquals(MADINA_PHONE, text(R.id.phoneEditText));

        type(R.id.commentEditText, "Перенесла на другой день");
        click(R.id.notServedStatus);
        click(R.id.createReservationBtn);
        // Choosing the not-served status makes saving ask for a reason first; the reason ends up
        // as the client's `rejectionReason` on the server.
        answerReasonDialog("Заболела");

        SignInFlow.await(() -> activity.isFinishing());
        JSONObject server = flow.call("GET", "/api/reservations/1", null).getJSONObject("data").getJSONObject("reservation");
        assertEquals("NOT_SERVED", server.getString("status"));
        assertEquals("Перенесла на другой день", server.getString("comment"));
        assertEquals("Заболела", server.getJSONArray("clients").getJSONObject(0).getString("rejectionReason"));
        // the reservation keeps its master row and service
        assertEquals(1, server.getJSONArray("reservationMasters").getJSONObject(0).getInt("id"));

        Reservation local = db().getReservationDbh().findById(1);
        assertEquals(Reservation.Status.NOT_SERVED, local.getStatus());
        assertEquals("Перенесла на другой день", local.getComment());
    }

    @Test
    public void deletedReservationCarriesItsReason() throws Exception {
        // For an existing reservation the delete button must be visible; `deleteReservationBtn` is
        // clicked only after that is checked.
        openReservation(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteReservationBtn).getVisibility());

        click(R.id.deleteReservationBtn);
        // Deleting also goes through the reason dialog; the server then keeps the reservation with
        // `isDeleted` true rather than dropping it.
        answerReasonDialog("Клиент отменил");

        SignInFlow.await(() -> activity.isFinishing());
        JSONObject server = flow.call("GET", "/api/reservations/2", null).getJSONObject("data").getJSONObject("reservation");
        assertTrue(server.getBoolean("isDeleted"));
        assertEquals("Клиент отменил", server.getJSONArray("clients").getJSONObject(0).getString("rejectionReason"));
        assertTrue(db().getReservationDbh().findById(2).isDeleted());
    }

    // ------------------------------------------------------------------ J18

    @Test
    public void theSheetListsTheMastersPopularServicesFirst() {
        // the main screen counts each master's most booked services as it opens
        SignInFlow.startProviders();
        // `startProviders` comes first so the main screen can work out each master's popular
        // services while it is set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.addReservationButton).performClick();
        // Starts the editor exactly from the intent the main screen's add button produced.
        start(shadowOf(main).getNextStartedActivity());
        // Дана's reservations are all Маникюр с покрытием
        selectMaster("Дана");
        openServicesSheet();

        List<String> rows = new ArrayList<>();
        RecyclerView sheet = sheetList();
        // Header rows carry `allLabel` and service rows carry `serviceName`; the loop falls back
        // to the service label so both kinds land in `rows` in display order.
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView label = sheet.getChildAt(i).findViewById(R.id.allLabel);
            if (label == null) label = sheet.getChildAt(i).findViewById(R.id.serviceName);
            rows.add(label.getText().toString());
        }
        // The popular section lists the master's booked service, and the "all" section does not
        // repeat it, so only the remaining service follows.
        assertEquals(List.of("Популярные", "Маникюр с покрытием", "Все", "Педикюр"), rows);
    }

    @Test
    public void chosenServicesTakeTheClientsDiscount() throws Exception {
        Calendar time = dayAt(1, 11);
        openNewReservation(time);
        selectMaster("Алия");
        // a known client's phone fills in the name and brings the client's 10% discount
        type(R.id.phoneEditText, MADINA_PHONE);
        assertEquals("Мадина Ержанова", text(R.id.nameEditText));

        openServicesSheet();
        // the sheet lists the master's services at the client's discount
        assertEquals("6300 ₸", serviceRowText(sheetList(), "Женская стрижка", R.id.priceTextWithDiscount));
        // 15000 at 10% gives 13500.
        assertEquals("13500 ₸", serviceRowText(sheetList(), "Окрашивание", R.id.priceTextWithDiscount));
        // the filter narrows the list
        type(R.id.serviceFilter, "окраш");
        assertEquals(List.of("Окрашивание"), serviceNames(sheetList(), R.id.serviceName));
        // The filter is cleared before ticking because `rowOf` only sees attached rows, and a
        // filtered-out service would fail the lookup.
        type(R.id.serviceFilter, "");
        tickAndFinish("Женская стрижка", "Окрашивание");

        RecyclerView chosen = activity.findViewById(R.id.serviceListRv);
        assertEquals(List.of("Женская стрижка", "Окрашивание"), serviceNames(chosen, R.id.serviceNameTextView));
        assertEquals("7000 ₸", serviceRowText(chosen, "Женская стрижка", R.id.priceText));
        assertEquals("6300 ₸", serviceRowText(chosen, "Женская стрижка", R.id.textView4));
        // One hour for the haircut plus two for the colouring gives 3h, and removing the colouring
        // below brings it back to 1h.
        assertEquals("3ч 0мин", text(R.id.durationSpinner));

        // a chosen service can be taken off again
        rowOf(chosen, "Окрашивание", R.id.serviceNameTextView).findViewById(R.id.deleteButton).performClick();
        // the list's diff runs on a background thread
        SignInFlow.await(() -> {
            // `layout` runs inside the polled condition so each poll re-lays out the list after
            // the background diff posts its update.
            layout();
            return serviceNames(chosen, R.id.serviceNameTextView).equals(List.of("Женская стрижка"));
        });
        assertEquals("1ч 0мин", text(R.id.durationSpinner));

        // an opened row shows the discount and takes another price
        View row = rowOf(chosen, "Женская стрижка", R.id.serviceNameTextView);
        // Clicking a chosen row expands it, showing the discount fields and a price editor.
        row.performClick();
        idle();
        layout();
        assertEquals(View.VISIBLE, row.findViewById(R.id.percentDiscountContainer).getVisibility());
        assertEquals("10", ((EditText) row.findViewById(R.id.percentDiscount)).getText().toString());
        assertEquals("%", ((TextView) row.findViewById(R.id.textView5)).getText().toString());
        ((EditText) row.findViewById(R.id.priceEditText)).setText("8000");
        // A new price of 8000 keeps the 10% discount: 8000 − 800 = 7200.
        idle();
        layout();
        assertEquals("7200 ₸", serviceRowText(chosen, "Женская стрижка", R.id.textView4));

        click(R.id.createReservationBtn);
        SignInFlow.await(() -> activity.isFinishing());
        JSONObject server = flow.call("GET", "/api/reservations/6", null).getJSONObject("data").getJSONObject("reservation");
        JSONArray services = server.getJSONArray("reservationMasters").getJSONObject(0).getJSONArray("reservationServices");
        // Only the remaining service is saved, with the edited price, the percent discount and a
        // total of 7200.
        assertEquals(1, services.length());
        assertEquals(10, services.getJSONObject(0).getInt("discountAmount"));
        assertEquals("PERCENT", services.getJSONObject(0).getString("discountAmountType"));
        assertEquals(8000, services.getJSONObject(0).getInt("price"));
        assertEquals(7200, server.getInt("totalPrice"));

        List<ReservationService> local = db().getReservationDbh().findById(6).getReservationMasters().get(0).getReservationServices();
        assertEquals(1, local.size());
        // The local copy must keep the discount as well, not only the server.
        assertEquals(Integer.valueOf(10), local.get(0).getDiscountAmount());
    }

    @Test
    public void twoServicesAreSavedAtTheClientsDiscount() throws Exception {
        openNewReservation(dayAt(1, 11));
        // as on a phone with an accessibility service on: each row's discount spinner reports its
        // selection once the row is bound
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setEnabled(true);
        selectMaster("Алия");
        type(R.id.phoneEditText, MADINA_PHONE);
        chooseServices("Женская стрижка", "Окрашивание");

        click(R.id.createReservationBtn);
        SignInFlow.await(() -> activity.isFinishing());
        // Expected total: 6300 + 13500 = 19800.
        JSONObject server = flow.call("GET", "/api/reservations/6", null).getJSONObject("data").getJSONObject("reservation");
        // 7000 and 15000 at the client's 10%
        assertEquals(6300 + 13500, server.getInt("totalPrice"));
    }

    @Test
    public void theClientsDiscountReachesServicesTheFilterHid() {
        openNewReservation(dayAt(1, 11));
        selectMaster("Алия");
        // the sheet's filter hides Окрашивание when the client's 10% comes
        openServicesSheet();
        // The filter narrows the sheet to haircuts before the phone brings the discount, so the
        // colouring row is not bound when the discount arrives.
        type(R.id.serviceFilter, "стриж");
        closeServicesSheet();
        type(R.id.phoneEditText, MADINA_PHONE);

        openServicesSheet();
        // After the sheet reopens, the previously hidden colouring row must show 15000 at 10%,
        // that is 13500.
        assertEquals("13500 ₸", serviceRowText(sheetList(), "Окрашивание", R.id.priceTextWithDiscount));
    }

    @Test
    public void theSheetTakesTheClientsDiscountBackForAnotherClient() {
        openNewReservation(dayAt(1, 11));
        selectMaster("Алия");
        type(R.id.phoneEditText, MADINA_PHONE);
        openServicesSheet();
        assertEquals("13500 ₸", serviceRowText(sheetList(), "Окрашивание", R.id.priceTextWithDiscount));
        closeServicesSheet();

        // a client without a discount
        type(R.id.phoneEditText, NEW_PHONE);
        openServicesSheet();
        // Switching to a phone with no client must restore the full 15000 on the sheet.
        assertEquals("15000 ₸", serviceRowText(sheetList(), "Окрашивание", R.id.priceTextWithDiscount));
    }

    // ------------------------------------------------------------------ J22

    @Test
    public void callAndWhatsAppReachTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // `CALL_PHONE` is granted so a call path needing that permission cannot cause the
        // difference; the test still expects a dial intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers an installed package under that name before the editor opens.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        openReservation(1);

        click(R.id.callButton);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI is the client's phone exactly as stored, with no reformatting.
        assertEquals("tel:" + MADINA_PHONE, call.getData().toString());

        click(R.id.writeToWhatsApp);
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, message.getAction());
        Calendar start = db().getReservationDbh().findById(1).getStartTime();
        // The expected greeting is built from the stored start time with the same `DateUtil`
        // formatters and compared against the raw string of the view intent's data URI.
        assertEquals("https://wa.me/" + MADINA_PHONE + "?text=Здравствуйте! Ждём вас "
                        + DateUtil.getDateWithoutDayOfWeek(start) + " в " + DateUtil.getTimeInString(start)
                        + " в салоне «Лотос».",
                message.getData().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** As MainActivity's add button starts the editor: no master, the chosen day's time. */
    private void openNewReservation(Calendar time) {
        // A master id of -1 means no master is preselected, so each test picks one with
        // `selectMaster`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JournalEventContainerActivity.class)
                .putExtra("master_id", -1)
                .putExtra("journalEventType", JournalEventType.RESERVATION.name())
                .putExtra("clicked_time", time.getTimeInMillis());
        start(intent);
    }

    /** As the journal opens a tapped reservation. */
    private void openReservation(int id) {
        start(JournalEventContainerActivity.Companion.createReservationIntent(
                RuntimeEnvironment.getApplication(), id, false, -1, -1L, false));
    }

    private void assertNoReservation(int id) throws Exception {
        assertNull(db().getReservationDbh().findById(id));
        // Besides the local lookup, asks the sync endpoint with `lastSyncTime` 0 and checks that
        // no returned reservation carries the id.
        JSONArray all = flow.call("POST", "/api/sync", new JSONObject().put("lastSyncTime", 0))
                .getJSONObject("data").getJSONArray("reservations");
        for (int i = 0; i < all.length(); i++) assertTrue(all.getJSONObject(i).getInt("id") != id);
    }

    /**
     * Each text change is followed by `idle` and `layout` so listeners and list rebinding have run
     * before the next assertion or lookup.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
        layout();
    }

    /**
     * Matches the adapter items by equality with the given name and selects the first match; an
     * unknown name fails the test instead of leaving the default master.
     */
    private void selectMaster(String name) {
        Spinner spinner = activity.findViewById(R.id.masterNameSpinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                idle();
                layout();
                return;
            }
        }
        throw new AssertionError("no master " + name);
    }

    /** The add button opens the services sheet over the page. */
    private void openServicesSheet() {
        click(R.id.addReservationButton);
        // The sheet counts as open only once its top reaches 0; clicking rows before that could
        // miss rows that are not yet laid out.
        SignInFlow.await(() -> activity.findViewById(R.id.filter_sheet).getTop() == 0);
        layout();
    }

    /** Back hides the sheet, leaving its filter as it was. */
    private void closeServicesSheet() {
        // Back hides the sheet without clearing its filter, which
        // `theClientsDiscountReachesServicesTheFilterHid` depends on.
        activity.onBackPressed();
        View sheet = activity.findViewById(R.id.filter_sheet);
        // Hidden means the sheet's top has slid down to or past its parent's height.
        SignInFlow.await(() -> sheet.getTop() >= ((View) sheet.getParent()).getHeight());
        layout();
    }

    private void chooseServices(String... names) {
        openServicesSheet();
        tickAndFinish(names);
    }

    /**
     * Ticks each named row in the order given, then waits for `finishBtn` to slide the sheet away
     * so the chosen list below is showing again.
     */
    private void tickAndFinish(String... names) {
        for (String name : names) {
            rowOf(sheetList(), name, R.id.serviceName).performClick();
            idle();
        }
        click(R.id.finishBtn);
        View sheet = activity.findViewById(R.id.filter_sheet);
        SignInFlow.await(() -> sheet.getTop() >= ((View) sheet.getParent()).getHeight());
        layout();
    }

    private RecyclerView sheetList() {
        return activity.findViewById(R.id.servicesRecyclerView);
    }

    /**
     * Searches only the attached children, so a row that is filtered out or scrolled away is not
     * found; the error lists the labels that were seen.
     */
    private static View rowOf(RecyclerView list, String name, int nameId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(nameId);
            if (label != null && name.equals(label.getText().toString())) return row;
        }
        throw new AssertionError("no row " + name + " in " + serviceNames(list, nameId));
    }

    private static String serviceRowText(RecyclerView list, String name, int id) {
        // `priceTextWithDiscount` belongs to sheet rows, which are labelled by `serviceName`; any
        // other id is read from chosen-list rows labelled by `serviceNameTextView`, as with
        // `textView4` for the discounted price.
        return ((TextView) rowOf(list, name, id == R.id.priceTextWithDiscount ? R.id.serviceName : R.id.serviceNameTextView)
                .findViewById(id)).getText().toString();
    }

    private static List<String> serviceNames(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(nameId);
            // Children without that label, such as the sheet's section headers, are skipped.
            if (label != null) names.add(label.getText().toString());
        }
        return names;
    }

    /** The reason dialog (not served, delete): types the reason and confirms. */
    private void answerReasonDialog(String reason) {
        // Takes the most recent dialog, which must be the reason `AlertDialog` and showing, before
        // it is answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // The reason field has no id used here, so it is found as the first `EditText` in the
        // dialog's view tree.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(reason);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth-first in child order and returns the first `EditText` met, or null when the
     * tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
