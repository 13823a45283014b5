/*
 * Robolectric tests for the settings screen, the work-hours screen and the masters-order screen,
 * each run after a fresh sign-in made in setUp and stopped in tearDown. openSettings hosts
 * SettingsFragmentV2 in SettingsHostActivity, and startedFromSettings taps one of its rows and
 * returns the recorded intent. That intent is then used to build WorkScheduleActivity or
 * MastersOrderActivity. Saved values are checked in two ways: by polling the database handle until
 * the asynchronous write lands, and by calling Config.init to reload them as a new app start
 * would. The remaining helpers simulate taps on the toolbar's back button, a choice in the dialog
 * list and a long-press drag, idling the main looper after each.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.selrivan.SignInFlow
import io.selrivan.SignInFlow.await
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.model.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import org.robolectric.annotation.Config as RoboConfig

/** A plain activity to hold the settings screen until MainActivity's drawer opens it. */
class SettingsHostActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so the AppCompat window is set up with it;
     * openSettings adds the fragment afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/**
 * J29 settings (SettingsFragmentV2), J30 work hours (WorkScheduleActivity) and J31 journal columns
 * and masters order (MastersOrderActivity), after signing in to the stand-in server as the seeded
 * admin of salon 1 (work hours 9-21; masters 1 Алия, 2 Дана, 3 Ерлан). The two activities are
 * started with the intent the settings screen's rows send.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class SettingsTest {

    /**
     * Created and signed in fresh for every test in setUp, and stopped in tearDown.
     */
    private lateinit var flow: SignInFlow
    private lateinit var context: Application
    private lateinit var db: DatabaseHandler

    /** The seven display switches in screen order, with the config key each is saved under. */
    private val switches = linkedMapOf(
        "Время" to "journal_display_hours",
        "Имя клиента" to "journal_display_name",
        "Номер телефона" to "journal_display_phone",
        "Услуги" to "journal_display_services",
        "Комментарий" to "journal_display_comment",
        "Тип оплаты" to "is_res_payment_type_enabled",
        "Источник" to "is_res_source_enabled"
    )

    /**
     * Every test starts signed in. The database handle is taken after sign-in and is used to read
     * stored config and firm rows.
     */
    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        flow = SignInFlow(context)
        flow.signIn()
        db = DatabaseHandler.getInstance(context)
    }

    /**
     * Pairs with signIn in setUp; JUnit runs it even when a test fails.
     */
    @After
    fun tearDown() {
        flow.stop()
    }

    // ------------------------------------------------------------------ J29 settings screen

    @Test
    fun j29_settingsListTheJournalRowsAndTheSevenDisplaySwitches() {
        val (_, fragment) = openSettings()

        // Four fixed rows are followed by one row per switch, in the insertion order of the linked
        // map. Each row is compared by its non-empty texts, so a switch row reduces to its title
        // because check boxes add none.
        assertEquals(
            listOf(
                listOf("Журнал"),
                listOf("Рабочее время", "09:00 - 21:00"),
                listOf("Мастера в журнале", "3 мастера"),
                listOf("Запись")
            ) + switches.keys.map { listOf(it) },
            rows(fragment).map { texts(it) }
        )
        // Fresh install: every switch is on.
        switches.keys.forEach { assertTrue(it, checkBox(fragment, it).isChecked) }
    }

    @Test
    fun j29_switchesChangeConfigAndAreSavedWhenTheScreenStops() {
        val (controller, fragment) = openSettings()

        // Each switch starts on, so one click apiece turns all seven off; Config changes at once,
        // as the asserts below show.
        switches.keys.forEach { checkBox(fragment, it).performClick() }
        assertFalse(Config.JOURNAL_DISPLAY_HOURS)
        assertFalse(Config.JOURNAL_DISPLAY_NAME)
        assertFalse(Config.JOURNAL_DISPLAY_PHONE)
        assertFalse(Config.JOURNAL_DISPLAY_SERVICES)
        assertFalse(Config.JOURNAL_DISPLAY_COMMENT)
        assertFalse(Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED)
        assertFalse(Config.IS_RESERVATION_SOURCE_ENABLED)

        // The database write happens only when the screen stops and completes asynchronously, so
        // await polls until all seven keys read "false".
        controller.pause().stop()
        await { switches.values.all { db.configDbh.findValue(it) == "false" } }
        // The author switch has no row; its stored value is left as it was.
        assertEquals("true", db.configDbh.findValue("is_res_author_enabled"))

        // Next start of the app: the stored values come back and the screen shows them.
        Config.JOURNAL_DISPLAY_HOURS = true
        // The in-memory flags are set back to true first, so the asserts below pass only if
        // Config.init really reads the stored false.
        Config.IS_RESERVATION_SOURCE_ENABLED = true
        Config.init(context)
        assertFalse(Config.JOURNAL_DISPLAY_HOURS)
        assertFalse(Config.IS_RESERVATION_SOURCE_ENABLED)
        // These are the row views from before the restart; none of them being present afterwards
        // shows the rows were rebuilt.
        val stoppedRows = rows(fragment)
        controller.restart().resume()
        idle()
        assertTrue(rows(fragment).none { it in stoppedRows })
        switches.keys.forEach { assertFalse(it, checkBox(fragment, it).isChecked) }

        // Switching one back on is saved too.
        checkBox(fragment, "Время").performClick()
        assertTrue(Config.JOURNAL_DISPLAY_HOURS)
        controller.pause().stop()
        await { db.configDbh.findValue("journal_display_hours") == "true" }
        // Only the key switched back on is rewritten; the others keep the false saved earlier.
        assertEquals("false", db.configDbh.findValue("journal_display_name"))
    }

    @Test
    fun j29_rowsOpenWorkHoursAndMastersOrder() {
        // Nothing is launched: the shadow only records the intent, and its component names the
        // target class.
        assertEquals(WorkScheduleActivity::class.java.name, startedFromSettings("Рабочее время").component!!.className)
        assertEquals(MastersOrderActivity::class.java.name, startedFromSettings("Мастера в журнале").component!!.className)
    }

    // ------------------------------------------------------------------ J30 work hours

    @Test
    fun j30_workHoursSavedWhenAtLeastSixHoursApartElseRefused() {
        // The intent captured from the settings row is used, so the activity receives whatever
        // extras that row puts.
        val controller = Robolectric.buildActivity(WorkScheduleActivity::class.java, startedFromSettings("Рабочее время")).setup()
        val activity = controller.get()
        val start = activity.requireViewById<NumberPicker>(R.id.startTime)
        val end = activity.requireViewById<NumberPicker>(R.id.endTime)
        // A picker's value is an index into displayedValues, so the shown string is compared
        // rather than the index.
        assertEquals("09:00", start.displayedValues[start.value])
        assertEquals("21:00", end.displayedValues[end.value])

        // 10:00 - 15:00 is five hours: refused, nothing changes, the screen stays.
        start.value = 10
        // The start picker's index is set directly as the hour, while the end picker's index is
        // looked up by its text.
        end.value = end.displayedValues.indexOf("15:00")
        // The back arrow is what triggers validation; on refusal a toast is shown and the activity
        // is not finishing.
        pressToolbarBack(activity)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.error_work_time), ShadowToast.getTextOfLatestToast())
        assertEquals(9, Config.WORK_START_HOUR)
        assertEquals(21, Config.WORK_END_HOUR)
        // Firm 1's stored hours are checked too, so a refused range leaves both Config and the
        // database unchanged.
        assertEquals(9, db.firmDbh.findById(1).workStartTime)
        assertEquals(21, db.firmDbh.findById(1).workEndTime)

        // An end before the start is refused as well.
        start.value = 20
        // Here 20:00 to 06:00 puts the end before the start.
        end.value = end.displayedValues.indexOf("06:00")
        pressToolbarBack(activity)
        assertFalse(activity.isFinishing)

        // 10:00 - 16:00 is six hours: saved and the screen closes.
        start.value = 10
        end.value = end.displayedValues.indexOf("16:00")
        pressToolbarBack(activity)
        // isFinishing being true is how a saved range shows, since the screen closes only on
        // success.
        assertTrue(activity.isFinishing)
        assertEquals(10, Config.WORK_START_HOUR)
        assertEquals(16, Config.WORK_END_HOUR)
        assertEquals(10, db.firmDbh.findById(1).workStartTime)
        assertEquals(16, db.firmDbh.findById(1).workEndTime)

        // Next start of the app reads them back; the settings row shows them.
        Config.WORK_START_HOUR = 8
        Config.init(context)
        assertEquals(10, Config.WORK_START_HOUR)
        // This is a new settings screen, so its row text comes from the reloaded values.
        val (_, fragment) = openSettings()
        assertEquals(listOf("Рабочее время", "10:00 - 16:00"), texts(row(fragment, "Рабочее время")))
    }

    // ------------------------------------------------------------------ J31 columns and order

    @Test
    fun j31_columnsCountChosenFromOneToFourAndSaved() {
        val activity = startMastersOrder()
        val count = activity.requireViewById<TextView>(R.id.tvMastersCount)
        assertEquals("3 мастера", count.text.toString())

        // chooseColumns opens the dialog, clicks the matching item and asserts the dialog closed.
        chooseColumns(activity, "2")
        assertEquals("2 мастера", count.text.toString())
        assertEquals(2, Config.JOURNAL_VISIBLE_COLUMNS)
        await { db.configDbh.findValue("visible_columns") == "2" }

        chooseColumns(activity, "1")
        // The label's noun agrees with the count: 1 gives "мастер", while 2 and 3 give "мастера".
        assertEquals("1 мастер", count.text.toString())
        await { db.configDbh.findValue("visible_columns") == "1" }

        val dialog = openColumnsDialog(activity)
        // The dialog offers 1 to 4, and the checked position 0 is "1", the count chosen last.
        assertEquals(listOf("1", "2", "3", "4"), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        assertEquals(0, dialog.listView.checkedItemPosition)
        dialog.dismiss()

        // Next start of the app reads the count back.
        Config.JOURNAL_VISIBLE_COLUMNS = 3
        // Reset to 3 before init, so the 1 read back must come from the store.
        Config.init(context)
        assertEquals(1, Config.JOURNAL_VISIBLE_COLUMNS)
    }

    @Test
    fun j31_mastersDraggedUpAndDownAndTheOrderSavedOnBack() {
        val activity = startMastersOrder()
        val list = activity.requireViewById<RecyclerView>(R.id.mastersRV)
        assertEquals(listOf("Алия Нурланова", "Дана Ахметова", "Ерлан Касымов"), names(list))
        assertEquals(listOf("Парикмахер", "Мастер маникюра", "Барбер"), professions(list))

        // Алия one row down, then Ерлан from the bottom to the top.
        drag(list, 0, 1)
        assertEquals(listOf("Дана Ахметова", "Алия Нурланова", "Ерлан Касымов"), names(list))
        drag(list, 2, -2)
        assertEquals(listOf("Ерлан Касымов", "Дана Ахметова", "Алия Нурланова"), names(list))

        pressToolbarBack(activity)
        assertTrue(activity.isFinishing)
        // The saved order is checked through the master ids findAll returns: Ерлан 3, Дана 2, Алия
        // 1.
        await { db.masterDbh.findAll().map { it.id } == listOf(3, 2, 1) }

        // Opened again, the screen shows the saved order.
        assertEquals(listOf("Ерлан Касымов", "Дана Ахметова", "Алия Нурланова"), names(startMastersOrder().requireViewById<RecyclerView>(R.id.mastersRV)))
    }

    @Test
    fun j31_draggedOrderKeptWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MastersOrderActivity::class.java, startedFromSettings("Мастера в журнале")).setup()
        val list = controller.get().requireViewById<RecyclerView>(R.id.mastersRV)
        // Drag needs the last holder laid out, so this waits for all three rows before touching
        // them.
        await { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        drag(list, 0, 1)
        assertEquals(listOf("Дана Ахметова", "Алия Нурланова", "Ерлан Касымов"), names(list))

        // A rotation: the screen is built anew.
        controller.recreate()
        val rotated = controller.get().requireViewById<RecyclerView>(R.id.mastersRV)
        await { rotated.adapter!!.itemCount == 3 && rotated.findViewHolderForAdapterPosition(2) != null }
        assertEquals(listOf("Дана Ахметова", "Алия Нурланова", "Ерлан Касымов"), names(rotated))
        pressToolbarBack(controller.get())
        // After recreation the back arrow saves the dragged order: Дана 2, Алия 1, Ерлан 3.
        await { db.masterDbh.findAll().map { it.id } == listOf(2, 1, 3) }
    }

    // ------------------------------------------------------------------ helpers

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * commitNow attaches the fragment's view synchronously, and idle then runs whatever it posted
     * to the main looper before rows are read.
     */
    private fun openSettings(): Pair<ActivityController<SettingsHostActivity>, SettingsFragmentV2> {
        val controller = Robolectric.buildActivity(SettingsHostActivity::class.java).setup()
        val fragment = SettingsFragmentV2.newInstance()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, SettingsFragmentV2.TAG)
            .commitNow()
        idle()
        return controller to fragment
    }

    /** Taps a row of the settings screen and returns the intent it starts. */
    private fun startedFromSettings(title: String): Intent {
        val (controller, fragment) = openSettings()
        // The click goes to the row's inner container view, not to the row itself.
        row(fragment, title).requireViewById<View>(R.id.container).performClick()
        // nextStartedActivity removes the recorded intent, so each call returns the intent from
        // this tap only.
        return shadowOf(controller.get()).nextStartedActivity
    }

    private fun startMastersOrder(): MastersOrderActivity {
        val activity = Robolectric.buildActivity(MastersOrderActivity::class.java, startedFromSettings("Мастера в журнале")).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.mastersRV)
        // Returns only once all three rows exist as holders, which the drag and row-text helpers
        // rely on.
        await { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        return activity
    }

    /**
     * Rows are the direct children of the settings container, in screen order.
     */
    private fun rows(fragment: SettingsFragmentV2): List<View> {
        val container = fragment.requireView().requireViewById<LinearLayout>(R.id.settingsContainer)
        return (0 until container.childCount).map { container.getChildAt(it) }
    }

    /**
     * The row is matched by its first text equal to the title; first throws if no row has it.
     */
    private fun row(fragment: SettingsFragmentV2, title: String) = rows(fragment).first { texts(it).firstOrNull() == title }

    /**
     * Throws if the row has no check box, as with the navigation rows.
     */
    private fun checkBox(fragment: SettingsFragmentV2, title: String) = row(fragment, title).requireViewById<CheckBox>(R.id.checkBox)

    /** The non-empty texts shown in a view, in layout order (a check box shows none). */
    private fun texts(view: View): List<String> = when {
        // CheckBox is tested before TextView because it is a TextView subclass and would otherwise
        // add its own text.
        view is CheckBox -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        // Groups are walked depth-first, which gives the texts in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pressToolbarBack(activity: Activity) {
        val toolbar = activity.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
    }

    private fun openColumnsDialog(activity: MastersOrderActivity): AlertDialog {
        activity.requireViewById<View>(R.id.mastersCountLayout).performClick()
        idle()
        // Robolectric records every shown dialog, and the latest one is the dialog this click
        // opened.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun chooseColumns(activity: MastersOrderActivity, count: String) {
        val dialog = openColumnsDialog(activity)
        val listView = dialog.listView
        // The position is found by the item's text; first throws if the count is not offered.
        val position = (0 until listView.adapter.count).first { listView.adapter.getItem(it).toString() == count }
        // A fresh view built for the position is passed to performItemClick, which calls the
        // list's item-click listener.
        listView.performItemClick(listView.adapter.getView(position, null, listView), position, position.toLong())
        idle()
        // A choice must close the dialog, so a chooser left open fails here.
        assertFalse(dialog.isShowing)
    }

    private fun names(list: RecyclerView) = rowTexts(list, R.id.masterNameTV)

    private fun professions(list: RecyclerView) = rowTexts(list, R.id.professionTV)

    private fun rowTexts(list: RecyclerView, id: Int): List<String> {
        // Idling first applies pending adapter changes; the !! below fails if any row has no
        // laid-out holder.
        idle()
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<TextView>(id).text.toString()
        }
    }

    /**
     * A finger's long press on a row, a move by `rows` rows (down > 0, up < 0), a last move a third
     * of a row further so the row passes its new neighbour, and release. The last move and the
     * release come at once: a row held past the list's edge would make the list scroll each frame.
     */
    private fun drag(list: RecyclerView, position: Int, rows: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = item.width / 2f
        var y = item.top + item.height / 2f
        // One downTime is shared by every event of the gesture, as MotionEvent expects within a
        // single touch sequence.
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN)
        // Waiting past the long-press timeout turns the press into a long press, which is what
        // starts the drag.
        looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // Twelve moves per row. For rows = -2 and a 90 px row, steps is 24 and step is -7.5 px,
        // which adds up to -180 px.
        val steps = 12 * Math.abs(rows)
        val step = rows * item.height / steps.toFloat()
        repeat(steps) {
            y += step
            send(MotionEvent.ACTION_MOVE)
            // The clock advances 20 ms between moves, so frame callbacks run while the row is
            // held.
            looper.idleFor(Duration.ofMillis(20))
        }
        y += Math.signum(rows.toFloat()) * item.height / 3f
        send(MotionEvent.ACTION_MOVE)
        send(MotionEvent.ACTION_UP)
        // 500 ms lets the released row settle into place before the list is read.
        looper.idleFor(Duration.ofMillis(500))
    }
}
