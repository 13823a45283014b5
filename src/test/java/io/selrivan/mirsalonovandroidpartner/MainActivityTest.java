/*
 * Drives MainActivity under Robolectric as a signed-in user. Each test runs the same path: setUp
 * signs in through SignInFlow, start builds and shows the activity, and the test then clicks
 * drawer items, toolbar items or dialogs and checks the fragment, title, database rows or started
 * intents that result. The main looper is paused, so actions are followed by idling it. Lists that
 * fill on background work are waited on with SignInFlow.await rather than checked at once.
 * openDrawerItem and shown are the usual pair: open the drawer, click an item and close it, then
 * confirm which fragment the container holds and that it shows some text.
 */
package io.selrivan.mirsalonovandroidpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.selrivan.SessionManager;
import io.selrivan.SignInFlow;
import io.selrivan.core.prefs.SharedPreferencesManager;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.SharedPrefs;
import io.selrivan.mirsalonovandroidpartner.clients.ClientsFragment;
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventContainerActivity;
import io.selrivan.mirsalonovandroidpartner.journal.JournalFragment;
import io.selrivan.mirsalonovandroidpartner.masters.MasterDialog;
import io.selrivan.mirsalonovandroidpartner.masters.MastersFragment;
import io.selrivan.mirsalonovandroidpartner.schedule.ScheduleFragmentV2;
import io.selrivan.mirsalonovandroidpartner.services.ServicesFragment;
import io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2;
import io.selrivan.model.Config;
import io.selrivan.model.UpdateInfo;
import io.selrivan.notifications.NotificationsFragment;
import io.selrivan.utils.DateUtil;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as a signed-in user meets it (J03-J12), and each screen the drawer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt for every test in setUp; tests read its context and send server requests through its
     * call method.
     */
    private SignInFlow flow;
    /**
     * The activity built by the latest start call; helpers read views and fragments from it, so a
     * second start replaces what they see.
     */
    private MainActivity activity;

    /**
     * Signing in comes before any activity is built, so MainActivity finds a signed-in user when
     * start creates it.
     */
    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
        SignInFlow.startProviders();
    }

    @After
    public void tearDown() throws Exception {
        // Ends what setUp began through the flow, after each test whatever its outcome.
        flow.stop();
    }

    /**
     * Passing true records the reservation-status onboarding as already seen, so its overlay stays
     * hidden; only onboardingStepsRunOnce passes false. A null intent builds the activity with its
     * default intent.
     */
    private MainActivity start(Intent intent, boolean onboardingSeen) {
        if (onboardingSeen) SharedPrefs.setChangeReservationStatusShown(flow.context);
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        // setup runs create, start and resume, and visible attaches the window so views lay out
        // and take clicks.
        activity = controller.setup().visible().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper by a full second rather than only running what is due
        // now, so work posted with a short delay also runs before the next assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openDrawerItem(int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening with no animation makes the drawer's item views clickable at once.
        drawer.openDrawer(android.view.Gravity.START, false);
        activity.findViewById(id).performClick();
        // the drawer's closing animation, run to its end
        drawer.closeDrawer(android.view.Gravity.START, false);
        // Lets the fragment switch and any work posted by the click run before the caller checks
        // the screen.
        idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given string; an
     * empty string matches the first TextView met.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Checks that the activity's own record (getMFragment) and the fragment manager agree on the
     * type, then waits for the text. With an empty text the wait ends as soon as any TextView
     * exists, so it only checks that the view was built.
     */
    private <T extends Fragment> T shown(Class<T> type, String text) {
        assertTrue(type.isInstance(activity.getMFragment()));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        assertTrue(type.isInstance(fragment));
        // lists fill on a background task (the services one on an AsyncTask)
        SignInFlow.await(() -> showsText(fragment.requireView(), text));
        return type.cast(fragment);
    }

    private String title() {
        // String.valueOf turns a missing title into the text null, so the assert fails with a
        // readable value instead of a NullPointerException.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void journalOpensFirstAndTheWeekStripPicksItsDay() {
        start(null, true);
        shown(JournalFragment.class, "");
        Calendar today = DateUtil.getCalendarInstance();
        // Child 1 of the Thursday container is its day number; Thursday is the strip's middle
        // slot, and on opening it holds today's date.
        TextView middle = (TextView) ((ViewGroup) activity.findViewById(R.id.thursdayContainer)).getChildAt(1);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), middle.getText().toString());

        // the day after the middle one: the strip centres on it
        activity.findViewById(R.id.fridayContainer).performClick();
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), middle.getText().toString());
        // The today link moves the strip back so the middle slot shows the current date again.
        activity.findViewById(R.id.todayTextView).performClick();
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), middle.getText().toString());
    }

    /** The day the reservation editor opened by the add button starts on. */
    private Calendar newReservationsDay() {
        // The add button starts the editor; the day is read from its clicked_time extra, where -1
        // would mean the extra is missing.
        activity.findViewById(R.id.addReservationButton).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call of this helper reads
        // the intent its own click started.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(JournalEventContainerActivity.class.getName(), editor.getComponent().getClassName());
        return DateUtil.getCalendarInstance(editor.getLongExtra("clicked_time", -1));
    }

    @Test
    public void aNewReservationStartsOnTheDayTheJournalShows() {
        start(null, true);
        shown(JournalFragment.class, "");
        Calendar today = DateUtil.getCalendarInstance();
        Calendar picked = DateUtil.getCalendarInstance();
        picked.add(Calendar.DAY_OF_MONTH, 10);

        // The date button shows the picker as a fragment tagged timePicker; the idle lets it be
        // added before it is looked up.
        activity.findViewById(R.id.journalDateButton).performClick();
        idle();
        View picker = activity.getSupportFragmentManager().findFragmentByTag("timePicker").requireView();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(
                picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.selectButton).performClick();
        idle();
        // After picking a day ten days ahead, a new reservation opens on that day rather than on
        // today.
        assertTrue(DateUtil.sameDay(picked, newReservationsDay()));

        // The today link resets the journal, and the add button follows it back to today.
        activity.findViewById(R.id.todayTextView).performClick();
        assertTrue(DateUtil.sameDay(today, newReservationsDay()));

        // Stepping a day ahead and then leaving for Masters and returning shows the journal
        // reopened on today, not on the day it showed before.
        activity.findViewById(R.id.fridayContainer).performClick();
        openDrawerItem(R.id.sidebarMasters);
        openDrawerItem(R.id.sidebarJournal);
        assertTrue(DateUtil.sameDay(today, newReservationsDay()));
    }

    @Test
    public void drawerOpensMastersServicesAndClients() {
        start(null, true);
        openDrawerItem(R.id.sidebarMasters);
        // Each shown call waits for a name or group from the seed data, so the list has loaded
        // before the title is checked.
        shown(MastersFragment.class, "Алия");
        assertEquals("Мастера", title());
        openDrawerItem(R.id.sidebarServices);
        shown(ServicesFragment.class, "Волосы");
        // the salon's own services: five of the seed's six
        assertEquals("Услуги - 5", title());
        openDrawerItem(R.id.sidebarClients);
        shown(ClientsFragment.class, "Мадина Ержанова");
        assertEquals("Клиенты", title());
    }

    @Test
    public void scheduleOpensOnceTheDrawerHasClosed() {
        start(null, true);
        // openDrawerItem closes the drawer and idles before shown checks that the schedule
        // fragment is in the container.
        openDrawerItem(R.id.sidebarSchedule);
        shown(ScheduleFragmentV2.class, "");
        assertEquals("График работы", title());
    }

    @Test
    public void drawerOpensSettingsAndNotifications() {
        start(null, true);
        openDrawerItem(R.id.sidebarSettings);
        shown(SettingsFragmentV2.class, "Журнал");
        openDrawerItem(R.id.notification_bell_layout);
        shown(NotificationsFragment.class, "");
        // The notifications list fills from a background load, so the test waits until its
        // RecyclerView holds at least one item.
        SignInFlow.await(() -> findList(activity.getMFragment().requireView()).getAdapter().getItemCount() > 0);
    }

    @Test
    public void toolbarSearchFiltersTheClients() {
        start(null, true);
        openDrawerItem(R.id.sidebarClients);
        android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.action_search_clients);
        // Calls the menu handler by hand, as a toolbar tap would, before expanding the search
        // view.
        activity.onOptionsItemSelected(item);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("Мадина", false);
        idle();
        RecyclerView list = findList(activity.getMFragment().requireView());
        // Exactly one seeded client matches the query.
        assertEquals(1, list.getAdapter().getItemCount());
        // Collapsing the search view clears the filter; the list then returns to the count the
        // client table reports through getCount(false).
        item.collapseActionView();
        idle();
        assertEquals(DatabaseHandler.getInstance(flow.context).getClientDbh().getCount(false),
                list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void syncBroadcastReloadsTheListAndOffersTheUpdate() throws Exception {
        start(null, true);
        openDrawerItem(R.id.sidebarMasters);
        RecyclerView list = findList(activity.getMFragment().requireView());
        // The count before the change, so the wait below can look for exactly one more row.
        int shown = list.getAdapter().getItemCount();
        // Adds a master on the server side only; the list can show it only after a sync has
        // brought it into the local database.
        flow.call("POST", "/api/masters", new JSONObject().put("master", new JSONObject()
                .put("name", "Сауле").put("surname", "Бекова").put("phoneNumber", "77025556677")));
        // what SyncService does on its timer: store the change, flag it, broadcast
        io.selrivan.bckg_services.synchronization.SyncService service =
                Robolectric.buildService(io.selrivan.bckg_services.synchronization.SyncService.class).create().get();
        // Waits for the list to grow by one, then destroys the service created above.
        SignInFlow.await(() -> list.getAdapter().getItemCount() == shown + 1);
        service.onDestroy();

        // UpdateInfo.getInstance parses this JSON into the update the dialog will offer, marked as
        // not required.
        UpdateInfo.getInstance("{\"update\": {\"version\": 999, \"whatIsNew\": [\"Новое\"], \"isRequired\": false}}");
        // Sends the local broadcast action and message the activity listens for; update_available
        // makes it show the dialog tagged update_app_dialog.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("ms_data_received").putExtra("message", "update_available"));
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("update_app_dialog"));
    }

    @Test
    public void logoutWipesTheDataAndReturnsToWelcome() throws Exception {
        start(null, true);
        openDrawerItem(R.id.logoutLayout);
        // The logout item asks for confirmation first; its positive button starts the logout.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes in the background, so the test waits until an activity has been started.
        SignInFlow.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After logout no user is held in memory and the local master table is empty.
        assertNull(SessionManager.getCurrUser());
        assertEquals(0, DatabaseHandler.getInstance(flow.context).getMasterDbh().getCount(false));
    }

    @Test
    public void aMasterSeesOnlyTheirItemsAndOpensTheirOwnCard() {
        // salon 2, where the user is master 4, as it is loaded after the salon switch's restart
        DatabaseHandler db = DatabaseHandler.getInstance(flow.context);
        // Stores salon 2 as chosen and loads the configs of the second stored firm (index 1), as a
        // restart after the switch would.
        db.getConfigDbh().insert("salon_id", "2");
        db.getConfigDbh().initSalonConfigs(db.getFirmDbh().getAllFirms().get(1));
        SessionManager.logOut(null);
        start(null, true);
        // For this user the drawer hides the masters and clients items.
        assertEquals(View.GONE, activity.findViewById(R.id.sidebarMasters).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sidebarClients).getVisibility());
        assertEquals("Айгерим Сапарова",
                ((TextView) activity.findViewById(R.id.sidebarUserNameTextView)).getText().toString());
        // Tapping the header opens the user's own card: a MasterDialog tagged master_dialog whose
        // master_id argument is 4.
        activity.findViewById(R.id.adminViewContainer).performClick();
        idle();
        MasterDialog dialog = (MasterDialog) activity.getSupportFragmentManager().findFragmentByTag("master_dialog");
        assertEquals(4, dialog.requireArguments().getInt("master_id"));
    }

    @Test
    public void salonSwitchStoresTheChoiceAndRestarts() throws Exception {
        start(null, true);
        activity.findViewById(R.id.salonNameLayout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The restart calls System.exit, which would stop the test run. The temporary
        // SecurityManager makes checkExit throw, so the exit surfaces as a SecurityException that
        // the catch below absorbs. Its empty checkPermission allows every other check, so
        // installing it breaks nothing else.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Index 1 selects the second salon in the list; the positive button stores the choice
            // and restarts.
            dialog.setSelectedIndex(1);
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        } catch (SecurityException expected) {
            // restartApp ends the process after starting the welcome screen
        } finally {
            // The previous manager is put back even if the click throws something other than
            // SecurityException.
            System.setSecurityManager(old);
        }
        // The choice is stored as salon_id 2, and the welcome screen was started before the exit.
        assertEquals("2", DatabaseHandler.getInstance(flow.context).getConfigDbh().findValue("salon_id"));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingStepsRunOnce() {
        // Onboarding not yet seen, so the blurred overlay is shown when the activity starts.
        start(null, false);
        View blur = activity.findViewById(R.id.blurView);
        assertEquals(View.VISIBLE, blur.getVisibility());
        View next = activity.findViewById(R.id.nextOnboardingBtn);
        // Each tap on next moves one step; the three text slots take turns, and the second slot is
        // used twice with different strings.
        next.performClick();
        assertOnlyVisible(R.id.secondText, R.string.for_start_press_seconds);
        next.performClick();
        assertOnlyVisible(R.id.thirdText, R.string.confirmed_reservation_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title).getVisibility());
        next.performClick();
        assertOnlyVisible(R.id.secondText, R.string.now_confirmed_reservation);
        next.performClick();
        // The fourth tap ends onboarding: the overlay hides and the seen flag is stored.
        assertEquals(View.GONE, blur.getVisibility());
        assertTrue(SharedPrefs.isChangeReservationStatusShown(flow.context));
        // A second start reads the stored flag and keeps the overlay hidden, even though false is
        // passed again.
        start(null, false);
        assertEquals(View.GONE, activity.findViewById(R.id.blurView).getVisibility());
    }

    /**
     * Checks that the given slot is visible with the given string and that the other two of the
     * three onboarding slots are gone.
     */
    private void assertOnlyVisible(int textId, int stringId) {
        TextView text = activity.findViewById(textId);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(activity.getString(stringId), text.getText().toString());
        for (int id : new int[] {R.id.firstText, R.id.secondText, R.id.thirdText}) {
            if (id != textId) assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void deviceRegistrationStoresTheUnreadCount() {
        start(null, true);
        SharedPreferencesManager prefs = new SharedPreferencesManager(flow.context);
        // Device registration runs in the background, so the test waits until both a token and a
        // positive unread count are stored.
        SignInFlow.await(() -> prefs.getFirebaseToken() != null && prefs.getUnreadNotificationCount() > 0);
        // the seed holds two unseen notifications
        assertEquals(2, prefs.getUnreadNotificationCount());
    }

    @Test
    public void reservationIdExtraOpensTheDownloadedReservation() {
        DatabaseHandler db = DatabaseHandler.getInstance(flow.context);
        // Removes reservation 1 from the local database, so the activity must download it before
        // it can open the editor.
        db.getWritableDatabase().delete("reservation", "id = ?", new String[] {"1"});
        // The reservationId extra asks MainActivity to open that reservation once it has started.
        start(new Intent(flow.context, MainActivity.class).putExtra("reservationId", 1), true);
        SignInFlow.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(JournalEventContainerActivity.class.getName(), editor.getComponent().getClassName());
        // The editor was started and the reservation is stored locally again.
        assertNotNull(db.getReservationDbh().findById(1));
    }
}
