/*
 * Robolectric tests of a master's schedule at three levels: ScheduleRepository sending one day,
 * ScheduleViewModel loading masters and toggling days, and ScheduleFragmentV2 with its
 * CalendarPickerView. Each test signs in first. Server state is read back through the sync
 * endpoint (serverDay) and local state through masterScheduleDbh, so each toggle is checked in
 * both places. The date helpers build midnight values with DateUtil.getDayMillis, so the Dates
 * they return compare equal to the ones held by the view model, the local table and the calendar
 * cell tags. The updates() extension counts LiveData emissions, which lets a test wait for a given
 * number of changes rather than for a value that may already be set.
 */
package io.selrivan.mirsalonovandroidpartner.schedule

import android.app.Application
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.squareapp.calendarview.CalendarPickerView
import io.selrivan.SessionManager
import io.selrivan.SignInFlow
import io.selrivan.SignInFlow.await
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.model.Config
import io.selrivan.model.ErrorResponse
import io.selrivan.model.Master
import io.selrivan.model.MasterSchedule
import io.selrivan.model.ResponseStatus
import io.selrivan.utils.DateUtil
import io.selrivan.utils.RequestManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RoboConfig
import java.util.Calendar
import java.util.Date

/** A plain activity to hold the schedule screen until MainActivity's drawer opens it. */
class ScheduleHostActivity : AppCompatActivity()

/**
 * J25: a master's working days in a month. Tapping a day sends Const.URL_SCHEDULE_EDIT and the day
 * is toggled on the stand-in server, in the local table and on the calendar; previous/next month;
 * ChooseMasterDialog picks the master shown. The seed makes every day of this month and the next a
 * working day for masters 1-4, except master 3 on today+2 and master 2 on today+3.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class ScheduleTest {

    private lateinit var flow: SignInFlow
    /**
     * Kept as a field because the repository, the view model and the DatabaseHandler lookups in
     * the helpers all need the application context.
     */
    private lateinit var context: Application

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        flow = SignInFlow(context)
        flow.signIn()
    }

    @After
    fun tearDown() {
        flow.stop()
    }

    // ------------------------------------------------------------------ request and reply

    @Test
    fun requestStoresTheDayOnTheServerAndRepliesWithTheStoredRow() {
        // The repository is built directly, so this test exercises the request and its reply
        // without any view model.
        val repository = ScheduleRepository(DatabaseHandler.getInstance(context), RequestManager(context))
        val day = today()

        // Marking a seeded working day as deleted sets isDeleted on the server row; the reply
        // carries the stored row, including the server's id.
        val off = send(repository, schedule(1, day, true))
        assertEquals(ResponseStatus.Success, off.status)
        val stored = off.value as MasterSchedule
        val row = serverDay(1, day)!!
        assertTrue(row.getBoolean("isDeleted"))
        assertEquals(row.getInt("id"), stored.id)
        assertEquals(1, stored.master.id)
        assertEquals(day, stored.date)
        assertTrue(stored.isDeleted)

        // Sending the same day again reuses the same id, so the existing row is updated rather
        // than a second one created.
        val on = send(repository, schedule(1, day, false)).value as MasterSchedule
        assertEquals(stored.id, on.id)
        assertFalse(on.isDeleted)
        assertFalse(serverDay(1, day)!!.getBoolean("isDeleted"))

        // A day the server has no entry for yet gets one.
        val later = monthStart(3)
        // Three months ahead lies outside the seeded range of this month and the next, so the
        // server has no row for that day yet.
        assertNull(serverDay(1, later))
        val created = send(repository, schedule(1, later, false)).value as MasterSchedule
        assertEquals(serverDay(1, later)!!.getInt("id"), created.id)
    }

    // ------------------------------------------------------------------ view model

    @Test
    fun adminSeesTheFirstMasterAndTheirWorkingDaysOfThisMonth() {
        val viewModel = loadedViewModel()
        // The signed-in salon lists masters 1 to 3, and the first of them is selected by default.
        assertEquals(listOf(1, 2, 3), viewModel.mastersLV.value!!.map { it.id })
        assertEquals(1, viewModel.selectedMasterLV.value!!.id)
        // daysOf covers the range from the 1st up to but not including the next month's 1st: a
        // 30-day month gives 30 dates, all of them working days for master 1.
        assertEquals(daysOf(monthStart(0), monthStart(1)), viewModel.masterWorkingDates.value)
    }

    @Test
    fun aMasterSeesTheirOwnSchedule() {
        // The salon where the user is master 4, chosen the way the salon switch does it (the app
        // restarts and builds its session from the stored salon); a colleague listed first.
        val db = DatabaseHandler.getInstance(context)
        // Storing salon 2 and then logging out and back in rebuilds the session from that salon,
        // which makes Config.MASTER_ID 4.
        db.configDbh.insert("salon_id", "2")
        SessionManager.logOut(context)
        SessionManager.logIn(context)
        assertEquals(4, Config.MASTER_ID)
        // A colleague with journalIndex 0 is added to firm 2 so that they are listed before master
        // 4.
        db.masterDbh.edit(Master.fromJson(JSONObject("""{"id":9,"name":"Гульнара","firm":{"id":2}}""")).apply { journalIndex = 0 })

        val viewModel = loadedViewModel()
        assertEquals(listOf(9, 4), viewModel.mastersLV.value!!.map { it.id })
        // Master 9 is first in the list, but the selection is the user's own master 4, not the
        // first master listed.
        assertEquals(4, viewModel.selectedMasterLV.value!!.id)
    }

    @Test
    fun selectingADayTogglesItOnTheServerAndLocally() {
        val viewModel = loadedViewModel()
        // Counts how often a date is confirmed from here on; selectDate alone does not emit.
        val selections = viewModel.dateForSelectLV.updates()
        val day = today()

        viewModel.selectDate(day)
        // Waiting for both conditions ensures the reply has been handled and loading has ended
        // before the state is checked.
        await { selections() == 1 && viewModel.loadingLV.value == false }
        assertEquals(day, viewModel.dateForSelectLV.value)
        assertTrue(serverDay(1, day)!!.getBoolean("isDeleted"))
        assertTrue(localDay(1, day)!!.isDeleted)
        // The toggled day disappears from the local working dates of the current month.
        assertFalse(day in workingDates(1, monthStart(0), monthStart(1)))

        // A second tap on the same day reverses the first one in all three places.
        viewModel.selectDate(day)
        await { selections() == 2 && viewModel.loadingLV.value == false }
        assertFalse(serverDay(1, day)!!.getBoolean("isDeleted"))
        assertFalse(localDay(1, day)!!.isDeleted)
        assertTrue(day in workingDates(1, monthStart(0), monthStart(1)))
    }

    @Test
    fun twoDaysTappedQuicklyAreBothToggled() {
        val viewModel = loadedViewModel()
        val selections = viewModel.dateForSelectLV.updates()
        val day = today()
        // Adding a day through a Calendar rolls over into the next month when today is the last
        // day of the month.
        val next = DateUtil.getCalendarInstance(day.time).apply { add(Calendar.DAY_OF_MONTH, 1) }.time

        // The second tap comes before the first one's reply.
        viewModel.selectDate(day)
        viewModel.selectDate(next)
        // Two confirmations are needed here: the second tap, made before the first reply arrived,
        // is still sent and applied.
        await { selections() == 2 && viewModel.loadingLV.value == false }
        assertTrue(serverDay(1, day)!!.getBoolean("isDeleted"))
        assertTrue(serverDay(1, next)!!.getBoolean("isDeleted"))
        assertTrue(localDay(1, day)!!.isDeleted)
        assertTrue(localDay(1, next)!!.isDeleted)
    }

    @Test
    fun aSalonWithoutMastersShowsAnEmptyScheduleAndIgnoresTaps() {
        val db = DatabaseHandler.getInstance(context)
        // With every master flagged as deleted, the salon has no masters to show.
        db.masterDbh.findAll().forEach { db.masterDbh.edit(it.apply { isDeleted = true }) }
        val activity = Robolectric.buildActivity(ScheduleHostActivity::class.java).setup().get()
        val fragment = ScheduleFragmentV2.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // ViewModelProviders.of(fragment) returns the view model the fragment itself uses, not a
        // new one.
        val viewModel = ViewModelProviders.of(fragment).get(ScheduleViewModel::class.java)
        await { viewModel.loadingLV.value == false }
        assertNull(viewModel.selectedMasterLV.value)
        // With no selected master, no calendar cell is selected.
        assertEquals(emptyList<Date>(), selectedDays(fragment))

        cell(fragment, today()).performClick()
        fragment.requireView().requireViewById<View>(R.id.selectedMasterLayout).performClick()
        await { viewModel.loadingLV.value == false }
        assertNull(fragment.parentFragmentManager.findFragmentByTag("ChooseMasterDialog"))
        // Neither tap opened the chooser dialog, and master 1's seeded day on the server stays a
        // working day.
        assertFalse(serverDay(1, today())!!.getBoolean("isDeleted"))
    }

    @Test
    fun aDayTheServerRefusesIsReportedAndNotStored() {
        val viewModel = loadedViewModel()
        val selections = viewModel.dateForSelectLV.updates()
        // Master 99 is not known to the server, so the request for its day is refused.
        val unknown = Master(99)
        viewModel.setSelectedMaster(unknown)

        viewModel.selectDate(today())
        await { viewModel.errorLV.value != null && viewModel.loadingLV.value == false }
        assertTrue((viewModel.errorLV.value as ErrorResponse).message.isNotEmpty())
        // A refused request never confirms the date, and no local row is written for it.
        assertEquals(0, selections())
        assertNull(localDay(99, today()))
    }

    @Test
    fun switchingMonthsShowsThatMonthsWorkingDays() {
        val viewModel = loadedViewModel()
        // Counts the loads of working dates that happen after the initial one.
        val loads = viewModel.masterWorkingDates.updates()

        viewModel.setNextMonth()
        await { loads() == 1 }
        // setNextMonth moves mCurrentDate to the first day of next month once it is cut to day
        // precision.
        assertEquals(monthStart(1), Date(DateUtil.getDayMillis(viewModel.mCurrentDate)))
        assertEquals(daysOf(monthStart(1), monthStart(2)), viewModel.masterWorkingDates.value)

        viewModel.setNextMonth()
        await { loads() == 2 }
        // Two months ahead is outside the seed, so the list of working dates is empty rather than
        // null.
        assertEquals(emptyList<Date>(), viewModel.masterWorkingDates.value)

        // One month at a time, as the screen's button is pressed: each load runs on its own.
        viewModel.setPrevMonth()
        await { loads() == 3 }
        viewModel.setPrevMonth()
        await { loads() == 4 }
        // After stepping back two months, the current month's full set of days is shown again.
        assertEquals(daysOf(monthStart(0), monthStart(1)), viewModel.masterWorkingDates.value)
    }

    // ------------------------------------------------------------------ the screen

    @Test
    fun tappingADayOnTheScreenTogglesIt() {
        val fragment = openSchedule()
        val day = today()
        // Every day of the current month is seeded as a working day, so today starts selected.
        assertTrue(cell(fragment, day).isSelected)

        cell(fragment, day).performClick()
        // The calendar changes only once the server has answered.
        assertTrue(cell(fragment, day).isSelected)
        // Waiting for the cell to lose its selection also waits for the server reply.
        await { !cell(fragment, day).isSelected }
        assertTrue(serverDay(1, day)!!.getBoolean("isDeleted"))

        cell(fragment, day).performClick()
        await { cell(fragment, day).isSelected }
        assertFalse(serverDay(1, day)!!.getBoolean("isDeleted"))
    }

    @Test
    fun monthButtonsSwitchTheMonthShown() {
        val fragment = openSchedule()
        val view = fragment.requireView()
        val title = view.requireViewById<TextView>(R.id.currentMonthTV)
        // The title is the month name from DateUtil.MONTH_NAMES, indexed by the zero-based
        // Calendar.MONTH, followed by a comma and the year.
        assertEquals(monthTitle(0), title.text.toString())

        view.requireViewById<View>(R.id.nextMonthBtn).performClick()
        // The title can change before the new month's days are loaded, so both are awaited
        // together.
        await { title.text.toString() == monthTitle(1) && selectedDays(fragment) == daysOf(monthStart(1), monthStart(2)) }

        view.requireViewById<View>(R.id.prevMonthBtn).performClick()
        await { title.text.toString() == monthTitle(0) && selectedDays(fragment) == daysOf(monthStart(0), monthStart(1)) }
    }

    @Test
    fun chooseMasterDialogChangesTheMasterShown() {
        val fragment = openSchedule()
        val view = fragment.requireView()
        view.requireViewById<View>(R.id.selectedMasterLayout).performClick()
        // The chooser is added to the parent fragment manager under the tag ChooseMasterDialog.
        await { fragment.parentFragmentManager.findFragmentByTag("ChooseMasterDialog") != null }
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("ChooseMasterDialog") as DialogFragment).requireDialog()
        val list = dialog.requireViewById<RecyclerView>(R.id.recyclerView)
        // The dialog's list is measured at 1000 wide and up to 2000 high and then laid out, so
        // that its rows exist as child views to read and click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, list.measuredHeight)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = rows.map { it.requireViewById<TextView>(R.id.masterNameTV).text.toString() }
        // The master shown comes first, checked.
        assertEquals("Алия", names[0])
        assertTrue(rows[0].requireViewById<RadioButton>(R.id.radioBtn).isChecked)

        // The row is looked up by name rather than position, so the test depends on the list order
        // only for the first row.
        rows[names.indexOf("Ерлан")].requireViewById<View>(R.id.mainLayout).performClick()
        dialog.requireViewById<View>(R.id.submit).performClick()
        val master = view.requireViewById<TextView>(R.id.masterNameTV)
        await { master.text.toString() == "Ерлан" && !dialog.isShowing }
        val viewModel = ViewModelProviders.of(fragment).get(ScheduleViewModel::class.java)
        // The chosen row belongs to master 3.
        assertEquals(3, viewModel.selectedMasterLV.value!!.id)

        // The calendar now shows master 3's working days from the local table, which leaves out
        // the day today+2.
        await { selectedDays(fragment) == workingDates(3, monthStart(0), monthStart(1)) }

        // A tap now changes master 3's day, not master 1's.
        val day = today()
        cell(fragment, day).performClick()
        await { !cell(fragment, day).isSelected }
        assertTrue(serverDay(3, day)!!.getBoolean("isDeleted"))
        assertFalse(serverDay(1, day)!!.getBoolean("isDeleted"))
    }

    // ------------------------------------------------------------------ helpers

    private fun openSchedule(): ScheduleFragmentV2 {
        // The host activity is a plain AppCompatActivity, so the fragment is added to it by hand
        // and committed at once.
        val activity = Robolectric.buildActivity(ScheduleHostActivity::class.java).setup().get()
        val fragment = ScheduleFragmentV2.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waiting until every day of this month is selected shows that master 1's working days
        // have been drawn.
        await { selectedDays(fragment) == daysOf(monthStart(0), monthStart(1)) }
        return fragment
    }

    /** The days the calendar shows selected, in order. */
    private fun selectedDays(fragment: ScheduleFragmentV2): List<Date> {
        // Each child of the calendar is a week row, and each child of a row is a day cell tagged
        // with its Date; walking them in order returns the selected dates in layout order.
        val days = ArrayList<Date>()
        val calendar = fragment.requireView().requireViewById<CalendarPickerView>(R.id.calendar)
        for (w in 0 until calendar.childCount) {
            val week = calendar.getChildAt(w) as android.view.ViewGroup
            for (d in 0 until week.childCount) {
                if (week.getChildAt(d).isSelected) days.add(week.getChildAt(d).tag as Date)
            }
        }
        return days
    }

    private fun cell(fragment: ScheduleFragmentV2, day: Date): TextView =
        fragment.requireView().requireViewById<CalendarPickerView>(R.id.calendar).findViewWithTag<TextView>(day)!!

    private fun loadedViewModel(): ScheduleViewModel {
        val viewModel = ScheduleViewModel(context)
        // Creating the view model starts its load; a non-null masterWorkingDates marks the end of
        // the first load.
        await { viewModel.masterWorkingDates.value != null }
        return viewModel
    }

    /** How many times the LiveData has changed since this call. */
    private fun <T> LiveData<T>.updates(): () -> Int {
        var count = 0
        val initial = value != null
        observeForever { count++ }
        // A new observer is sent a value that is already set straight away. That delivery is
        // subtracted, so a LiveData that already has a value counts 1 - 1 = 0.
        if (initial) count--
        return { count }
    }

    private fun send(repository: ScheduleRepository, schedule: MasterSchedule): io.selrivan.model.BaseResponse {
        var response: io.selrivan.model.BaseResponse? = null
        // sendMasterSchedule runs in a coroutine on MainScope; await keeps checking until the
        // coroutine has stored its reply.
        MainScope().launch { response = repository.sendMasterSchedule(schedule) }
        await { response != null }
        return response!!
    }

    private fun schedule(masterId: Int, day: Date, deleted: Boolean) = MasterSchedule().apply {
        master = Master(masterId)
        isDeleted = deleted
        date = day
    }

    /** The server's row for the master's day, as another device's sync sees it. */
    private fun serverDay(masterId: Int, day: Date): JSONObject? {
        // A sync with lastSyncTime 1 returns the masterSchedules array; the row is chosen by
        // master id and by the date string that DateUtil produces.
        val rows = flow.call("POST", "/api/sync", JSONObject().put("lastSyncTime", 1))
            .getJSONObject("data").getJSONArray("masterSchedules")
        return (0 until rows.length()).map { rows.getJSONObject(it) }.firstOrNull {
            it.getJSONObject("master").getInt("id") == masterId && it.getString("date") == DateUtil.getDateAsString(day)
        }
    }

    private fun localDay(masterId: Int, day: Date): MasterSchedule? =
        DatabaseHandler.getInstance(context).masterScheduleDbh.findByMasterIdAndDate(masterId, day)

    private fun workingDates(masterId: Int, from: Date, to: Date): List<Date> =
        DatabaseHandler.getInstance(context).masterScheduleDbh.findWorkingDates(from.time, to.time, Master(masterId))

    /**
     * Today at the start of the day, matching the Dates stored in the calendar cells.
     */
    private fun today(): Date = Date(DateUtil.getDayMillis(DateUtil.getCalendarInstance()))

    /** The first day of the month this many months from now. */
    private fun monthStart(months: Int): Date {
        val calendar = DateUtil.getCalendarInstance()
        // The day is set to the 1st before the months are added, so the result is the first day of
        // the target month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, months)
        return Date(DateUtil.getDayMillis(calendar))
    }

    private fun daysOf(from: Date, to: Date): List<Date> {
        val days = ArrayList<Date>()
        val calendar = DateUtil.getCalendarInstance(from.time)
        // The range is half-open: the to date itself is not included.
        while (calendar.time.before(to)) {
            days.add(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return days
    }

    private fun monthTitle(months: Int): String {
        val calendar = DateUtil.getCalendarInstance(monthStart(months).time)
        // For example, if monthStart(months) falls in March, Calendar.MONTH is 2, which picks the
        // third name followed by the year.
        return "${DateUtil.MONTH_NAMES[calendar.get(Calendar.MONTH)]}, ${calendar.get(Calendar.YEAR)}"
    }
}
