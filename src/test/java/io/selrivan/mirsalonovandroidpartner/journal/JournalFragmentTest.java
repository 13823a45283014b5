/*
 * Runs the journal inside MainActivity and drives its WeekView with synthetic touches. A tap at a
 * master's column and time opens the matching editor intent, and a tap on a free slot opens
 * ChooseEventTypeBottomSheet. A long press opens the status dialog, and taps on a client's phone
 * line or a master's header open the call sheet or the master popup menu. setUp signs in, caches
 * the masters in column order, starts the providers and the activity, and keeps the fragment and
 * its WeekView. The helpers turn master ids and clock times into screen points through
 * WeekViewTouch, and started() pops the next launched intent.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import static io.selrivan.mirsalonovandroidpartner.journal.JournalEventActivityTest.dayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.journalview.WeekView;
import io.selrivan.journalview.WeekViewTouch;
import io.selrivan.libs.SharedPrefs;
import io.selrivan.mirsalonovandroidpartner.MainActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ClientCallBottomSheetDialog;
import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.MasterRestTime;
import io.selrivan.utils.DateUtil;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * J13 through the main screen: the day's reservations and rest times in master columns, each opening its editor, other
 * days, reload; J24: a free slot offers a reservation or a rest time; the journal's openers of the
 * status dialog, the call sheet, the master's week and the turnover dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalFragmentTest {

    private SignInFlow flow;
    private MainActivity activity;
    private JournalFragment fragment;
    private WeekView weekView;
    private List<Master> masters;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
        // The list is read in the same order as the journal's columns, and column() relies on that
        // order.
        masters = DatabaseHandler.getInstance(flow.context).getMasterDbh().findAll();
        // the host starts the manifest's providers; the main screen opens the journal first
        SignInFlow.startProviders();
        // The flag is set before the activity starts, so the main screen reads it on launch.
        SharedPrefs.setChangeReservationStatusShown(flow.context);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (JournalFragment) activity.getMFragment();
        // The extra 100 ms lets delayed posts run before the WeekView is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        weekView = fragment.requireView().findViewById(R.id.journalWeekView);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private int column(int masterId) {
        for (int i = 0; i < masters.size(); i++) {
            if (masters.get(i).getId() == masterId) return i;
        }
        // An unknown master id fails the test here rather than tapping a wrong column.
        throw new AssertionError("no column for master " + masterId);
    }

    private float x(int masterId) {
        // 0.5f aims at the middle of the column, with the width split over JOURNAL_VISIBLE_COLUMNS
        // columns.
        return WeekViewTouch.x(weekView, Config.JOURNAL_VISIBLE_COLUMNS, column(masterId), 0.5f);
    }

    private void tap(int masterId, int hour, int minute) {
        // The y is measured from WORK_START_HOUR, so the hour and minute map to the row for that
        // time.
        WeekViewTouch.tap(weekView, x(masterId), WeekViewTouch.y(weekView, Config.WORK_START_HOUR, hour, minute));
    }

    private Intent started() {
        // Each call pops one intent, and a null means the tap launched nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void dayColumnsOpenTheirEventsAndFollowTheDate() throws Exception {
        DatabaseHandler db = DatabaseHandler.getInstance(flow.context);
        assertEquals(3, masters.size());
        // 10:30 falls inside master 1's reservation 1.
        tap(1, 10, 30);
        Intent intent = started();
        assertEquals(JournalEventContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("RESERVATION", intent.getStringExtra("journalEventType"));
        assertEquals(1, intent.getIntExtra("reservation_id", -1));
        tap(2, 12, 30);
        assertEquals(2, started().getIntExtra("reservation_id", -1));

        // master 2's break 13:00-14:00
        tap(2, 13, 30);
        intent = started();
        assertEquals("REST_TIME", intent.getStringExtra("journalEventType"));
        // The expected id comes from the local break stored between today 00:00 and tomorrow 00:00
        // for master 2.
        int restTimeId = db.getRestTimeDbh().findByMasterAndDateRanges(masters.get(column(2)), dayAt(0, 0), dayAt(1, 0))
                .get(0).getId();
        assertEquals(restTimeId, intent.getIntExtra("rest_time_id", -1));

        // tomorrow: reservation 4 in two masters' columns, an express one
        fragment.openJournalForPickedDate(dayAt(1, 9));
        // After the date switch, the same column tap reads tomorrow's events.
        tap(1, 15, 0);
        intent = started();
        assertEquals("EXPRESS_RESERVATION", intent.getStringExtra("journalEventType"));
        assertEquals(4, intent.getIntExtra("reservation_id", -1));
        tap(2, 14, 30);
        // The same express reservation is found from the second master's column.
        assertEquals(4, started().getIntExtra("reservation_id", -1));

        // a break stored later (as a sync does) shows after updatePage
        JSONObject restTime = new JSONObject("{\"id\": 77, \"masterSchedule\": {\"id\": 1, \"master\": {\"id\": 3},"
                + " \"date\": \"" + DateUtil.getDateAsString(dayAt(1, 0).getTime()) + "\"},"
                + " \"startTime\": \"17:00\", \"endTime\": \"18:00\"}");
        // Break 77 is written straight to the local table for master 3, tomorrow from 17:00 to
        // 18:00.
        db.getRestTimeDbh().create(new MasterRestTime(restTime));
        // updatePage reads the day again, after which a tap at 17:30 lands on the new break.
        fragment.updatePage();
        tap(3, 17, 30);
        assertEquals(77, started().getIntExtra("rest_time_id", -1));
    }

    private ChooseEventTypeBottomSheet sheet() {
        // Draining the looper commits the sheet's transaction before the child fragments are
        // listed; the result is null if no sheet is showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ChooseEventTypeBottomSheet) return (ChooseEventTypeBottomSheet) child;
        }
        return null;
    }

    @Test
    public void freeSlotOffersReservationOrRestTime() {
        fragment.openJournalForPickedDate(dayAt(1, 9));
        // The tap at 18:20 yields a clicked_time of 18:00, and a later tap at 19:05 yields 19:00,
        // so the slot starts on the hour.
        tap(3, 18, 20);
        sheet().requireView().findViewById(R.id.restTimeBtn).performClick();
        Intent intent = started();
        assertEquals("REST_TIME", intent.getStringExtra("journalEventType"));
        assertEquals(3, intent.getIntExtra("master_id", -1));
        assertEquals(dayAt(1, 18).getTimeInMillis(), intent.getLongExtra("clicked_time", -1));
        // The sheet is dismissed once a choice is made.
        assertNull(sheet());

        tap(3, 19, 5);
        sheet().requireView().findViewById(R.id.reservationBtn).performClick();
        intent = started();
        assertEquals("RESERVATION", intent.getStringExtra("journalEventType"));
        assertEquals(3, intent.getIntExtra("master_id", -1));
        assertEquals(dayAt(1, 19).getTimeInMillis(), intent.getLongExtra("clicked_time", -1));

        // master 3 is off the day after tomorrow
        fragment.openJournalForPickedDate(dayAt(2, 9));
        tap(3, 12, 0);
        // On a day the master does not work, a toast appears instead of the sheet.
        assertEquals("Мастер в этот день не работает", ShadowToast.getTextOfLatestToast());
        assertNull(sheet());
    }

    private <T extends Fragment> List<T> children(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void statusCallAndMasterMenus() throws Exception {
        // long press: the status dialog of reservation 1 (confirmed)
        WeekViewTouch.longPress(weekView, x(1), WeekViewTouch.y(weekView, Config.WORK_START_HOUR, 10, 20));
        ReservationStatusDialog statusDialog = children(ReservationStatusDialog.class).get(0);
        assertEquals(1, statusDialog.requireArguments().getInt(ReservationStatusDialog.RESERVATION_ID_KEY));
        assertTrue(statusDialog.requireArguments().getBoolean(ReservationStatusDialog.RESERVATION_CONFIRMED_KEY));
        statusDialog.dismiss();

        // the phone line (after the hours and the name): the call sheet for the client
        WeekViewTouch.tap(weekView, x(1), WeekViewTouch.lineY(weekView, Config.WORK_START_HOUR, 10, 0, 2));
        ClientCallBottomSheetDialog call = children(ClientCallBottomSheetDialog.class).get(0);
        assertEquals("Мадина Ержанова", ((TextView) call.requireView().findViewById(R.id.clientName)).getText().toString());
        call.dismiss();

        // a master's name: the master's week or the day's turnover, one dialog at a time
        WeekViewTouch.tap(weekView, x(2), WeekViewTouch.headerY(weekView));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the item, in place of a click on the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_master_week));
        Intent intent = started();
        assertEquals(MastersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("master_id", -1));
        // The date extra is checked only for being today, whatever its hour.
        assertTrue(DateUtil.sameDay(dayAt(0, 0), DateUtil.getCalendarInstance(intent.getLongExtra("date", -1))));

        // Picking the turnover item twice must still leave a single dialog.
        for (int i = 0; i < 2; i++) {
            WeekViewTouch.tap(weekView, x(2), WeekViewTouch.headerY(weekView));
            menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_master_turnover));
        }
        List<MasterTurnoverDialog> turnover = children(MasterTurnoverDialog.class);
        assertEquals(1, turnover.size());
        assertEquals(2, turnover.get(0).requireArguments().getInt("master_id"));

        // a newer app version
        fragment.showUpdateButton();
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.updateAppButton).getVisibility());
    }
}
