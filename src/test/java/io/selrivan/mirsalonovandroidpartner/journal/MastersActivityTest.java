package io.selrivan.mirsalonovandroidpartner.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import io.selrivan.SignInFlow;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.journalview.WeekView;
import io.selrivan.journalview.WeekViewTouch;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Config;
import io.selrivan.utils.DateUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J14: a master's days as the journal opens them (master_id and date extras): the master's
 * reservations by day, a tap opens one, a free slot starts a new one (after asking for a past
 * hour; refused on a day off), and the 1-4 day views.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class MastersActivityTest {

    private SignInFlow flow;
    private MastersActivity activity;
    private WeekView weekView;

    @Before
    public void setUp() throws Exception {
        flow = new SignInFlow(RuntimeEnvironment.getApplication());
        flow.signIn();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    /**
     * Opens the master's days and waits until the background fetches have brought the master's
     * eventCount events of the three months around today.
     */
    private void open(int masterId, int eventCount) throws Exception {
        // Opens on the current moment.
        open(masterId, eventCount, System.currentTimeMillis());
    }

    private void open(int masterId, int eventCount, long date) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MastersActivity.class)
                .putExtra("master_id", masterId)
                .putExtra("date", date);
        activity = Robolectric.buildActivity(MastersActivity.class, intent).setup().visible().get();
        weekView = activity.findViewById(R.id.weekView);
        // Drawn once before waiting, and again after, so later taps meet a view laid out with the
        // fetched events.
        frame();
        // The private list is captured once. The wait only ends if the activity fills this same
        // instance; a replaced list would never reach eventCount.
        Field field = MastersActivity.class.getDeclaredField("mJournalEvents");
        field.setAccessible(true);
        List<?> events = (List<?>) field.get(activity);
        SignInFlow.await(() -> events.size() == eventCount);
        frame();
    }

    private void frame() {
        // Draws into an off-screen bitmap of the view's own size. Bitmap.createBitmap rejects a
        // zero width or height, so the view must already be laid out.
        weekView.draw(new Canvas(Bitmap.createBitmap(weekView.getWidth(), weekView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The number of visible columns is passed in because the day views change it.
     */
    private void tap(int visibleColumns, int column, int hour, int minute) {
        WeekViewTouch.tap(weekView, WeekViewTouch.x(weekView, visibleColumns, column, 0.5f),
                WeekViewTouch.y(weekView, Config.WORK_START_HOUR, hour, minute));
    }

    private Intent started() {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        // The activity must start the editor with request code 468; the result routing in the edit
        // test depends on it.
        assertEquals(468, next.requestCode);
        assertEquals(JournalEventContainerActivity.class.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    @Test
    public void reservationsByDayOpenAndFreeSlotsStartNewOnes() throws Exception {
        // Master 1 has two events in the fetched range.
        open(1, 2);
        // today 10:00-11:00 and tomorrow 14:00-16:00 (with another master)
        tap(3, 0, 10, 30);
        assertEquals(1, started().getIntExtra("reservation_id", -1));
        tap(3, 1, 15, 30);
        Intent intent = started();
        assertEquals(4, intent.getIntExtra("reservation_id", -1));
        // with another master: the express editor
        assertEquals("EXPRESS_RESERVATION", intent.getStringExtra("journalEventType"));

        // a free slot tomorrow: a new reservation for the master at the start of that hour
        tap(3, 1, 18, 40);
        intent = started();
        assertEquals(1, intent.getIntExtra("master_id", -1));
        // Tomorrow at 18:00:00.000, because the tap at 18:40 lands on the start of its hour.
        Calendar expected = DateUtil.getCalendarInstance();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.set(Calendar.HOUR_OF_DAY, 18);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), intent.getLongExtra("clicked_time", -1));

        // one-day view: the place of the third day now belongs to today
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_one_day_view));
        frame();
        tap(3, 2, 10, 30);
        assertEquals(1, started().getIntExtra("reservation_id", -1));
    }

    @Test
    public void opensOnTheGivenDay() throws Exception {
        Calendar tomorrow = DateUtil.getCalendarInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        open(1, 2, tomorrow.getTimeInMillis());
        // tomorrow's 14:00-16:00 stands in the first column
        tap(3, 0, 15, 30);
        assertEquals(4, started().getIntExtra("reservation_id", -1));
    }

    @Test
    public void dayOffIsRefused() throws Exception {
        // master 3 is off the day after tomorrow
        open(3, 1);
        tap(3, 2, 12, 0);
        assertEquals("Мастер в этот день не работает", ShadowToast.getTextOfLatestToast());
        // Nothing is queued after the refused tap.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aDayOffTakenBackIsDrawnAsWorkAfterAnEdit() throws Exception {
        // master 2 is off in three days; her reservations today and tomorrow and today's break
        Calendar dayOff = JournalEventActivityTest.dayAt(3, 0);
        open(2, 3, dayOff.getTimeInMillis());
        // The rest-day set is captured here and checked again at the end, after the edit.
        Field field = WeekView.class.getDeclaredField("mRestDays");
        field.setAccessible(true);
        Set<?> restDays = (Set<?>) field.get(weekView);
        // The key is year * 1000 + day of year. For example, day 45 gives year * 1000 + 45.
        int dayOffKey = dayOff.get(Calendar.YEAR) * 1000 + dayOff.get(Calendar.DAY_OF_YEAR);
        assertTrue(restDays.contains(dayOffKey));

        // another device makes it a work day, a sync stores that; then a new reservation is saved here
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Schedule row 9998 turns master 2's day off into a work day in the local database only.
        db.getMasterScheduleDbh().sync(db.getWritableDatabase(), new org.json.JSONArray().put(new org.json.JSONObject(
                "{\"id\": 9998, \"master\": {\"id\": 2}, \"isDeleted\": false, \"date\": \""
                        + DateUtil.getDateAsString(dayOff.getTime()) + "\"}")));
        tap(3, 1, 12, 0);
        // RESULT_OK for the editor's request triggers the activity's reload of its events.
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent());
        Field eventsField = MastersActivity.class.getDeclaredField("mJournalEvents");
        eventsField.setAccessible(true);
        List<?> events = (List<?>) eventsField.get(activity);
        frame();
        // The reload is done once the three events are back, and only then is the rest-day set
        // checked.
        SignInFlow.await(() -> events.size() == 3);
        assertFalse(restDays.contains(dayOffKey));
    }

    @Test
    public void pastHourIsAskedFirst() throws Exception {
        Calendar yesterday = DateUtil.getCalendarInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // master 1 worked yesterday (the stand-in's work days start on the first of this month)
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Without a schedule row for yesterday, the tap below would be refused as a day off.
        db.getMasterScheduleDbh().sync(db.getWritableDatabase(), new org.json.JSONArray().put(new org.json.JSONObject(
                "{\"id\": 9999, \"master\": {\"id\": 1}, \"isDeleted\": false, \"date\": \""
                        + DateUtil.getDateAsString(yesterday.getTime()) + "\"}")));
        open(1, 2);
        // One column's width. Dragging by it brings yesterday into column 0, as the expected
        // clicked_time confirms.
        float width = WeekViewTouch.x(weekView, 3, 1, 0) - WeekViewTouch.x(weekView, 3, 0, 0);
        WeekViewTouch.drag(weekView, 200, 300, width);
        frame();
        tap(3, 0, 12, 0);
        // For a past hour, nothing starts until the dialog is answered.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The editor is started by work posted from the positive button.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started();
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        assertEquals(yesterday.getTimeInMillis(), intent.getLongExtra("clicked_time", -1));
    }
}
