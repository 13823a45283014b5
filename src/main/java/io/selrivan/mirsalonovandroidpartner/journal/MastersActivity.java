/*
 * Shows one master's reservations and rest periods on a multi-day calendar view, opened at a
 * master id and a date passed in the launching intent. The view asks for events month by month
 * through onMonthChange. A month not yet loaded is queried from the database on a worker thread,
 * and the results are merged into shared synchronized collections on the UI thread before the view
 * is redrawn. A window of at most three adjacent months is kept loaded. Taps open
 * JournalEventContainerActivity under one request code, and an OK result or a qualifying local
 * broadcast clears the caches so visible months load again.
 */
package io.selrivan.mirsalonovandroidpartner.journal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.selrivan.SessionManager;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.journalview.DateTimeInterpreter;
import io.selrivan.journalview.JournalEvent;
import io.selrivan.journalview.MonthLoader;
import io.selrivan.journalview.WeekView;
import io.selrivan.libs.Alert;
import io.selrivan.libs.CDatePickerDialog;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationFragmentKt;
import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.model.MasterRestTime;
import io.selrivan.model.Reservation;
import io.selrivan.utils.Const;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.Toast;
import io.selrivan.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Acts as the calendar's event source and its tap handler for events and empty slots, so all of
 * the WeekView wiring lives in this class.
 */
public class MastersActivity extends AppCompatActivity implements WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EmptyViewClickListener {
    private static final String TAG = MastersActivity.class.getSimpleName();

    /**
     * Each constant is passed straight to setNumberOfVisibleDays, so its value is also the number
     * of days shown.
     */
    private static final int TYPE_ONE_DAY_VIEW = 1;
    private static final int TYPE_TWO_DAY_VIEW = 2;
    private static final int TYPE_THREE_DAY_VIEW = 3;
    private static final int TYPE_FOUR_DAY_VIEW = 4;

    private DatabaseHandler mDatabaseHandler;
    private WeekView mWeekView;
    private Calendar mCalendar;
    private Master mMaster;
    private MaterialProgressBar mProgressBar;

    private int mWeekViewType = TYPE_THREE_DAY_VIEW;

    /**
     * Events of the loaded months, holding both reservations and rest times; the shown code
     * changes this list only on the UI thread.
     */
    private final List<JournalEvent> mJournalEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Month numbers 0–11 without a year, in calendar order, used as the load cache and eviction
     * window.
     */
    private final List<Integer> mFetchedMonths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Dates on which the master rests, handed to the view to mark whole days.
     */
    private final Set<Date> mRestDates = Collections.synchronizedSet(new HashSet<>());

    /**
     * Compared with each reservation id in fetchData to choose a flag passed to
     * Reservation.getJournalEvent.
     */
    private int mLastReservationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null makes the framework start without restoring saved fragment state.
        super.onCreate(null);
        setContentView(R.layout.activity_masters);

        Toolbar toolbar = findViewById(R.id.mastersToolbar);
        setSupportActionBar(toolbar);

        mDatabaseHandler = DatabaseHandler.getInstance(this);

        int masterId = getIntent().getIntExtra("master_id", -1);
        long inputMs = getIntent().getLongExtra("date", -1);

        // Without both extras the activity returns early, leaving the views unset and the
        // broadcast receiver unregistered.
        if (masterId < 0 || inputMs == -1) {
            return;
        }

        mCalendar = DateUtil.getCalendarInstance();
        mCalendar.setTimeInMillis(inputMs);

        // The master record is used unchecked below for the title, all queries and new
        // reservations.
        mMaster = mDatabaseHandler.getMasterDbh().findById(masterId);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mMaster.getFullName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();

        // Database sync notifications arrive here, and mMessageReceiver decides whether to reload.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver, new IntentFilter("ms_data_received"));
    }

    private void initViews() {
        mProgressBar = findViewById(R.id.masters_progressBar);

        mWeekView = findViewById(R.id.weekView);
        // Limits the visible hour range to the configured working day.
        mWeekView.setMinHour(Config.WORK_START_HOUR);
        mWeekView.setMaxHour(Config.WORK_END_HOUR);
        mWeekView.setScalingEnabled(Config.IS_SCALING_ENABLED);
        mWeekView.setShowNowLine(true);
        mWeekView.setNowLineColor(ContextCompat.getColor(this, R.color.nowLineColor));

        mWeekView.setMonthChangeListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setEmptyViewClickListener(this);

        mWeekView.setPlusBackgroundColor(ContextCompat.getColor(this, R.color.awaiting_secondary));
        mWeekView.setPlusColor(ContextCompat.getColor(this, R.color.awaiting));

        mWeekView.setNumberOfVisibleDays(mWeekViewType);
        mWeekView.setDisplayHours(Config.JOURNAL_DISPLAY_HOURS);
        mWeekView.setDisplayClientName(Config.JOURNAL_DISPLAY_NAME);
        mWeekView.setDisplayClientPhone(Config.JOURNAL_DISPLAY_PHONE);
        mWeekView.setDisplayServices(Config.JOURNAL_DISPLAY_SERVICES);
        mWeekView.setDisplayComment(Config.JOURNAL_DISPLAY_COMMENT);

        Drawable commentDrawable = ContextCompat.getDrawable(this, R.drawable.ic_journal_comment);
        mWeekView.setCommentIcon(Util.getBitmapFromDrawable(commentDrawable));

        // false keeps the full weekday abbreviation in the day headers.
        setupDateTimeInterpreter(false);
        mWeekView.goToDate(mCalendar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_masters_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_today:
                // Both caches are cleared so months around today load fresh; rest dates are kept
                // until updatePage.
                mFetchedMonths.clear();
                mJournalEvents.clear();
                mWeekView.goToToday();
                return true;
            case R.id.action_calendar:
                goToSelectedDate();
                return true;
            case R.id.action_one_day_view:
                // Each view option acts only when it differs from the current mode, so tapping the
                // active option changes nothing.
                if (mWeekViewType != TYPE_ONE_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    mWeekViewType = TYPE_ONE_DAY_VIEW;
                    mWeekView.setNumberOfVisibleDays(TYPE_ONE_DAY_VIEW);
                }
                return true;
            case R.id.action_two_day_view:
                if (mWeekViewType != TYPE_TWO_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    mWeekViewType = TYPE_TWO_DAY_VIEW;
                    mWeekView.setNumberOfVisibleDays(TYPE_TWO_DAY_VIEW);
                }
                return true;
            case R.id.action_three_day_view:
                if (mWeekViewType != TYPE_THREE_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    mWeekViewType = TYPE_THREE_DAY_VIEW;
                    mWeekView.setNumberOfVisibleDays(TYPE_THREE_DAY_VIEW);
                }
                return true;
            case R.id.action_four_day_view:
                if (mWeekViewType != TYPE_FOUR_DAY_VIEW) {
                    item.setChecked(!item.isChecked());
                    mWeekViewType = TYPE_FOUR_DAY_VIEW;
                    mWeekView.setNumberOfVisibleDays(TYPE_FOUR_DAY_VIEW);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public List<? extends JournalEvent> onMonthChange(final int newYear, final int newMonth) {
        // The cache is checked by month number alone, so the same month of another year counts as
        // loaded.
        if (!mFetchedMonths.contains(newMonth)) {

            // With three months loaded the window slides by one. For example, with [4,5,6] a
            // request for 3 drops 6, giving [3,4,5], while a request for 7 drops 4, giving
            // [5,6,7]. A month adjacent to neither end leaves the list unchanged and passes -1,
            // which matches no event.
            if (mFetchedMonths.size() == 3) {
                int monthToRemove = -1;
                if (getPrevMonth(mFetchedMonths.get(0)) == newMonth) {
                    monthToRemove = mFetchedMonths.remove(2);
                    mFetchedMonths.add(0, newMonth);
                } else if (getNextMonth(mFetchedMonths.get(2)) == newMonth) {
                    monthToRemove = mFetchedMonths.remove(0);
                    mFetchedMonths.add(2, newMonth);
                }
                removeFromList(monthToRemove);
            } else {
                mFetchedMonths.add(newMonth);
            }

            // Hidden again on the UI thread once the fetch finishes.
            mProgressBar.setVisibility(View.VISIBLE);

            // This method can NOT be run on main thread
            new Thread(() -> fetchData(newYear, newMonth)).start();
            // The view gets nothing now. When the fetch calls notifyDatasetChanged, the view asks
            // again, and the month, now cached, is filtered from mJournalEvents.
            return new ArrayList<>();
        } else {
            return getWeekViewEventsFromEventModels(newYear, newMonth);
        }
    }

    @WorkerThread
    private synchronized void fetchData(int newYear, final int newMonth) {
        Calendar startCal = DateUtil.getCalendarInstance();
        // The range runs from the first of the month at midnight to the first of the next month.
        // For month 11 the value 12 rolls into January of the next year on a lenient Calendar.
        startCal.set(newYear, newMonth, 1, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = DateUtil.getCalendarInstance();
        endCal.set(newYear, newMonth + 1, 1, 0, 0, 0);
        endCal.set(Calendar.MILLISECOND, 0);

        final List<Reservation> reservations = mDatabaseHandler.getReservationDbh()
                .findByMaster(mMaster, startCal, endCal);

        final List<JournalEvent> journalEvents = new ArrayList<>();

        for (Reservation res : reservations) {
            JournalEvent journalEvent = Reservation.getJournalEvent(this, mMaster.getId(), res, res.getId() == mLastReservationId, mMaster.getId());
            journalEvents.add(journalEvent);
        }

        // Whole rest days are kept apart from the events and passed to the view as dates.
        final List<Date> restDates = mDatabaseHandler.getMasterScheduleDbh()
                .findMasterRestDays(mMaster, startCal, endCal);

        final List<MasterRestTime> masterRestTimes = mDatabaseHandler.getRestTimeDbh()
                .findByMasterAndDateRanges(mMaster, startCal, endCal);

        // Rest periods become events too, so the view draws them beside the reservations.
        for (MasterRestTime masterRestTime : masterRestTimes) {
            JournalEvent journalEvent = MasterRestTime.getJournalEvent(this, mMaster.getId(), masterRestTime);
            journalEvents.add(journalEvent);
        }

        runOnUiThread(() -> {
            // A fetch of this month that ended after a refresh or an eviction may have left its
            // events here; they are replaced, so they do not show twice.
            removeFromList(newMonth);
            mJournalEvents.addAll(journalEvents);
            // Rest dates build up across fetches; only updatePage clears them, not month eviction.
            // They too are added on the UI thread, which iterates them.
            mRestDates.addAll(restDates);

            mWeekView.setRestDates(mRestDates);
            mWeekView.notifyDatasetChanged();

            mProgressBar.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Filter events those are loaded for a specific month
     *
     * @param newYear  Year
     * @param newMonth Month
     * @return Events of specified Year, Month
     */
    @NonNull
    private List<JournalEvent> getWeekViewEventsFromEventModels(int newYear, int newMonth) {
        // Events are matched by the year and month of their start time, so an event that crosses
        // into the next month appears only under its starting month.
        List<JournalEvent> result = new ArrayList<>();
        for (JournalEvent ev : mJournalEvents) {
            int eventYear = ev.getStartTime().get(Calendar.YEAR);
            int eventMonth = ev.getStartTime().get(Calendar.MONTH);
            if (eventYear == newYear && eventMonth == newMonth) {
                result.add(ev);
            }
        }
        return result;
    }

    /**
     * Matches on month number only, so events of that month in any year are removed; -1 removes
     * nothing.
     */
    private void removeFromList(int monthToRemove) {
        Iterator<JournalEvent> i = mJournalEvents.iterator();
        while (i.hasNext()) {
            if (i.next().getStartTime().get(Calendar.MONTH) == monthToRemove) {
                i.remove();
            }
        }
    }

    private int getNextMonth(int month) {
        // Wraps December to January: 11 gives 0.
        return month == 11 ? 0 : month + 1;
    }

    private int getPrevMonth(int month) {
        // Wraps January to December: 0 gives 11.
        return month == 0 ? 11 : month - 1;
    }

    private void setSubtitle(int newYear, int newMonth) {
        if (getSupportActionBar() != null) {
            // Builds the subtitle from a fixed prefix, the month name taken from
            // DateUtil.MONTH_NAMES and the year.
            String subtitle = "Записи за " + DateUtil.MONTH_NAMES[newMonth] + ", " + newYear;
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public void onEmptyViewClicked(final Calendar time) {
        // A tap on a slot when the master is not working stops here with an error toast.
        if (!mDatabaseHandler.getMasterScheduleDbh().doesMasterWork(mMaster, time.getTime())) {
            Toast.error(this, getString(R.string.error_master_does_not_work));
            return;
        }

        // The tap and the current time are both cut to the whole hour before comparing. For
        // example, a tap at 14:37 becomes 14:00, and at 14:50 now also becomes 14:00, so they are
        // equal and no warning is shown.
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        Calendar now = DateUtil.getCalendarInstance();
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        if (now.before(time) || now.equals(time)) {
            addReservation(time.getTimeInMillis());
            return;
        }

        // Past hours need confirmation before a reservation is created.
        Alert alert = new Alert(this);
        alert.showAlertDialog(getString(R.string.warning_appointment_to_past_day));
        alert.setOnButtonClickListener(new Alert.OnButtonClickListener() {
            @Override
            public void yesButtonClicked(DialogInterface dialog, int which) {
                addReservation(time.getTimeInMillis());
            }

            @Override
            public void noButtonClicked(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onEventClick(JournalEvent event, RectF eventRect) {
        // Reservations always open for viewing, but rest times open only when the availability
        // checks pass.
        if (!event.isRestTime()) {
            // Express reservations open under their own event type; the id is passed either way.
            JournalEventType type = event.isExpressReservation() ? JournalEventType.EXPRESS_RESERVATION : JournalEventType.RESERVATION;
            startActivityForResult(new Intent(this, JournalEventContainerActivity.class)
                    .putExtra(JournalEventContainerActivityKt.JOURNAL_EVENT_TYPE, type.name())
                    .putExtra("reservation_id", event.getReservationId()), ReservationFragmentKt.RESERVATION_ACTIVITY_REQUEST_CODE);
        } else if (checkRestTimeChangeAvailability()) {
            startActivityForResult(new Intent(this, JournalEventContainerActivity.class)
                    .putExtra(JournalEventContainerActivityKt.JOURNAL_EVENT_TYPE, JournalEventType.REST_TIME.name())
                    .putExtra("rest_time_id", event.getRestTimeId()), ReservationFragmentKt.RESERVATION_ACTIVITY_REQUEST_CODE);
        }
    }

    private void addReservation(long clickedTime) {
        // A new reservation carries the master and the tapped hour in milliseconds, with no
        // reservation id.
        startActivityForResult(new Intent(this, JournalEventContainerActivity.class)
                .putExtra("master_id", mMaster.getId())
                .putExtra(JournalEventContainerActivityKt.JOURNAL_EVENT_TYPE, JournalEventType.RESERVATION.name())
                .putExtra("clicked_time", clickedTime), ReservationFragmentKt.RESERVATION_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Refuses rest time edits when only online reservations are allowed or the session bans them,
     * showing a toast for the reason.
     */
    private Boolean checkRestTimeChangeAvailability() {
        if (Util.isOnlyOnlineReservation(this)) {
            Toast.error(this, getString(R.string.internet_connection_required));
            return false;
        }

        if (SessionManager.isBanned_EditRestTime()) {
            Toast.warning(this, getString(R.string.no_permission));
            return false;
        }

        return true;
    }

    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Every header date drawn updates the subtitle, so it follows the last date the
                // view asked about.
                setSubtitle(date.get(Calendar.YEAR), date.get(Calendar.MONTH));

                // Weekday abbreviation in the device locale; a short date keeps only its first
                // character.
                SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
                String dayOfWeek = format.format(date.getTime());

                dayOfWeek = shortDate
                        ? String.valueOf(dayOfWeek.charAt(0))
                        : dayOfWeek;

                // Builds headers as day, month from DateUtil.MONTHS, then the upper-cased weekday.
                return date.get(Calendar.DAY_OF_MONTH) +
                        " " + DateUtil.MONTHS[date.get(Calendar.MONTH)] +
                        ", " + dayOfWeek.toUpperCase();
            }

            @Override
            public String interpretTime(int hour) {
                // 12-hour labels: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM", 15 gives "3
                // PM".
                return hour > 11
                        ? (hour == 12 ? 12 : hour - 12) + " PM"
                        : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
    }

    private void goToSelectedDate() {
        // mCalendar is set only in onCreate, so the picker always opens at the launch date.
        CDatePickerDialog datePickerDialog = CDatePickerDialog.newInstance(mCalendar.getTimeInMillis());
        datePickerDialog.show(getSupportFragmentManager(), "datePicker");
        datePickerDialog.setOnDateSetListener(calendar -> {
            // Caches are cleared before jumping so the chosen date's months load fresh.
            mFetchedMonths.clear();
            mJournalEvents.clear();
            mWeekView.goToDate(calendar);
        });
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            switch (message) {
                case "success":
                    // Only reloads when the shared update flag is set; other messages are ignored.
                    if (Const.IS_UPDATED[0]) {
                        updatePage();
                    }
                    break;
            }
        }
    };

    private void updatePage() {
        // Clears every cache, including rest dates, so the months the view requests next are
        // fetched again from the database.
        mJournalEvents.clear();
        mFetchedMonths.clear();
        mRestDates.clear();

        mWeekView.notifyDatasetChanged();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the up button, reports OK to the caller with an empty intent.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code shared by every JournalEventContainerActivity launch in this class.
        if (requestCode == ReservationFragmentKt.RESERVATION_ACTIVITY_REQUEST_CODE) {
            // Only a successful edit reloads the data; a cancelled screen keeps the current cache.
            if (resultCode == RESULT_OK) {
                updatePage();
            }
        }
    }
}
