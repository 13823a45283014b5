/*
 * Shows one day of the salon's schedule in a WeekView whose columns are masters, and turns taps on
 * it into screens and dialogs. onCreateView configures the view from Config, registers this
 * fragment for the view's five listeners and loads the day through updatePage, which reads
 * masters, reservations and rest times from DatabaseHandler and hands them to the view. A tap on
 * free time goes through onEmptyColumnClicked and chooseEventType, which store the master and time
 * in clickedMasterId and clickedTime so that openNewReservation or onRestTimeSelected can read
 * them after the bottom sheet answers. Every screen started for a result uses REQUEST_CODE, and an
 * OK result for it reloads the page.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupMenu

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import io.selrivan.SessionManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.journalview.JournalEvent
import io.selrivan.journalview.WeekView
import io.selrivan.libs.Alert
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ClientCallBottomSheetDialog
import io.selrivan.model.Config
import io.selrivan.model.Master
import io.selrivan.model.MasterRestTime
import io.selrivan.model.Reservation
import io.selrivan.utils.DateUtil
import io.selrivan.utils.Toast
import io.selrivan.utils.Util

import java.util.Calendar

/**
 * The journal of one day: a column per master (Config.JOURNAL_VISIBLE_COLUMNS of them side by side)
 * with the day's reservations and rest times. A tap on an event opens it, a long press on a
 * reservation changes its status, a tap on the client's phone offers a call, a tap on free time
 * starts a reservation or a rest time there, a tap on a master's name opens the master's week or
 * the day's turnover.
 */
class JournalFragment : Fragment(), WeekView.EventClickListener, WeekView.EventLongPressListener,
    WeekView.EmptyColumnClickListener, WeekView.ColumnHeaderClickListener, WeekView.PhoneClickListener,
    EventTypeActions, ReservationStatusDialogCallback {

    /**
     * Cleared in onDestroyView; methods that can run after the view is gone, such as updatePage
     * from an activity result, check it for null and then do nothing.
     */
    private var weekView: WeekView? = null
    private var updateButton: Button? = null
    /**
     * Lazy, so requireContext is only called on first use, which is the first updatePage inside
     * onCreateView, when the fragment is attached.
     */
    private val databaseHandler by lazy { DatabaseHandler.getInstance(requireContext()) }

    /**
     * The day shown.
     */
    private var calendar: Calendar = DateUtil.getCalendarInstance()

    /**
     * Master and time of the free slot last tapped, for the event type sheet.
     */
    private var clickedMasterId = -1
    /**
     * -1 means no slot has been tapped yet; both fields are set together in chooseEventType before
     * anything reads them.
     */
    private var clickedTime = -1L

    /**
     * Set when the dialog is shown and cleared by the dialog's cancel listener.
     */
    private var isTurnoverDialogShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_journal, container, false)
        val context = requireContext()

        updateButton = view.findViewById(R.id.updateAppButton)
        updateButton!!.setOnClickListener {
            // The store link is built from the app's own package name, so it opens this app's
            // page.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        }

        // The layout must contain journalWeekView, or this throws; the local copy avoids null
        // checks on the nullable field below.
        val weekView = view.findViewById<WeekView>(R.id.journalWeekView)!!
        this.weekView = weekView
        weekView.setMinHour(Config.WORK_START_HOUR)
        weekView.setMaxHour(Config.WORK_END_HOUR)
        weekView.setScalingEnabled(Config.IS_SCALING_ENABLED)
        weekView.setShowNowLine(true)
        weekView.setNowLineColor(ContextCompat.getColor(context, R.color.nowLineColor))
        weekView.setPlusBackgroundColor(ContextCompat.getColor(context, R.color.awaiting_secondary))
        weekView.setPlusColor(ContextCompat.getColor(context, R.color.awaiting))
        // Each of the view's "days" is a master column here, so this sets how many masters fit
        // side by side.
        weekView.setNumberOfVisibleDays(Config.JOURNAL_VISIBLE_COLUMNS)
        weekView.setDisplayHours(Config.JOURNAL_DISPLAY_HOURS)
        weekView.setDisplayClientName(Config.JOURNAL_DISPLAY_NAME)
        weekView.setDisplayClientPhone(Config.JOURNAL_DISPLAY_PHONE)
        weekView.setDisplayServices(Config.JOURNAL_DISPLAY_SERVICES)
        weekView.setDisplayComment(Config.JOURNAL_DISPLAY_COMMENT)
        weekView.setCommentIcon(Util.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_journal_comment)))

        weekView.setOnEventClickListener(this)
        weekView.setEventLongPressListener(this)
        weekView.setEmptyColumnClickListener(this)
        weekView.setColumnHeaderClickListener(this)
        weekView.setPhoneClickListener(this)

        // The view is moved to the shown day before updatePage fills it with that day's events.
        weekView.goToDate(calendar)
        updatePage()
        return view
    }

    override fun onDestroyView() {
        weekView = null
        updateButton = null
        super.onDestroyView()
    }

    /**
     * Reads the masters and the shown day's reservations and rest times again.
     */
    fun updatePage() {
        // Returns when the view is gone, for example when an activity result arrives after
        // onDestroyView.
        val weekView = weekView ?: return
        val context = requireContext()
        val masters: List<Master> = databaseHandler.masterDbh.findAll()
        // Ids and names are built from the same list in the same order, so column i belongs to
        // masters[i]; the id comes back as columnId in the click listeners.
        weekView.setColumns(masters.map { it.id }.toIntArray(), masters.map { it.fullName }.toTypedArray())

        val dayStart = DateUtil.getCalendarInstance(DateUtil.getDayMillis(calendar))
        // A clone, because add changes the Calendar in place and dayStart must stay as it is for
        // the queries.
        val dayEnd = dayStart.clone() as Calendar
        // dayEnd is one calendar day after dayStart, so each query covers a single day starting at
        // dayStart.
        dayEnd.add(Calendar.DAY_OF_MONTH, 1)

        val events = ArrayList<JournalEvent>()
        // Two queries per master, so the number of database reads grows with the number of
        // masters.
        for (master in masters) {
            for (reservation in databaseHandler.reservationDbh.findByMaster(master, dayStart, dayEnd)) {
                events.add(Reservation.getJournalEvent(context, master.id, reservation, false, calendar, master.id))
            }
            for (restTime in databaseHandler.restTimeDbh.findByMasterAndDateRanges(master, dayStart, dayEnd)) {
                events.add(MasterRestTime.getJournalEvent(context, master.id, restTime))
            }
        }
        // All masters' events are handed over in one call after the loop.
        weekView.setEvents(events)
    }

    /**
     * Shown when the sync reports a newer version of the app; it leads to the store.
     */
    fun showUpdateButton() {
        updateButton?.visibility = View.VISIBLE
    }

    fun openJournalForPickedDate(calendar: Calendar) {
        // Cloned, so later changes to the caller's Calendar do not move the shown day.
        this.calendar = calendar.clone() as Calendar
        weekView?.goToDate(this.calendar)
        updatePage()
    }

    override fun onEventClick(event: JournalEvent, eventRect: RectF) {
        // Reservations always open; a rest time opens only when checkRestTimeChangeAvailability
        // passes, and that check shows its own message when it fails.
        if (!event.isRestTime) {
            startActivityForResult(JournalEventContainerActivity.createReservationIntent(requireContext(),
                reservationId = event.reservationId, isExpress = event.isExpressReservation), REQUEST_CODE)
        } else if (checkRestTimeChangeAvailability()) {
            startActivityForResult(JournalEventContainerActivity.createRestTimeIntent(requireContext(), event.restTimeId), REQUEST_CODE)
        }
    }

    override fun onEventLongPress(event: JournalEvent, eventRect: RectF) {
        if (event.isRestTime) {
            // Rest times have no status, so a long press on them does nothing.
            return
        }
        val dialog = ReservationStatusDialog.newInstance(event.reservationId, event.isConfirmed)
        // The callback is set on this instance; onSuccessDismissed then reloads the page.
        dialog.reservationsStatusDialogCallback = this
        dialog.show(childFragmentManager, ReservationStatusDialog.TAG)
    }

    override fun onSuccessDismissed() {
        updatePage()
    }

    override fun onPhoneClicked(event: JournalEvent) {
        // An unknown reservation id ends silently.
        val reservation: Reservation = databaseHandler.reservationDbh.findById(event.reservationId) ?: return
        // Expects the reservation to have at least one client, or this throws; the first client is
        // the one offered a call.
        val client = reservation.reservationClients[0]
        ClientCallBottomSheetDialog.newInstance(client.clientName.orEmpty(), client.clientPhone.orEmpty(),
            reservation.startTime, Config.CURR_SALON_ID)
            .show(childFragmentManager, ClientCallBottomSheetDialog.TAG)
    }

    /**
     * A free slot: refused without the internet in online-only mode and on the master's day off;
     * a slot in a past hour is asked about first. Then the type of the new event is chosen.
     */
    override fun onEmptyColumnClicked(columnId: Int, time: Calendar) {
        // Checked before any database read, so online-only mode refuses the slot at once.
        if (Util.isOnlyOnlineReservation(requireContext())) {
            Toast.error(requireContext(), getString(R.string.create_internet_connection_required))
            return
        }
        // columnId is the master id given to setColumns in updatePage.
        val master = databaseHandler.masterDbh.findById(columnId) ?: return
        if (!databaseHandler.masterScheduleDbh.doesMasterWork(master, time.time)) {
            Toast.error(requireContext(), getString(R.string.error_master_does_not_work))
            return
        }

        // As in the master's week: the slot and now are compared by the hour.
        time.set(Calendar.MINUTE, 0)
        // The tapped Calendar itself is changed, so the same rounded time reaches chooseEventType
        // in both branches below.
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        val now = DateUtil.getCalendarInstance()
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)

        // Example: now 10:40 becomes 10:00; a slot at 10:15 becomes 10:00, now is not after it and
        // no warning is shown. A slot at 9:45 becomes 9:00, now is after it and the user is asked
        // first.
        if (!now.after(time)) {
            chooseEventType(columnId, time.timeInMillis)
            return
        }

        val alert = Alert(requireContext())
        alert.showAlertDialog(getString(R.string.warning_appointment_to_past_day))
        alert.setOnButtonClickListener(object : Alert.OnButtonClickListener {
            override fun yesButtonClicked(dialog: DialogInterface, which: Int) {
                // Yes goes on with the same rounded slot; no only cancels the dialog.
                chooseEventType(columnId, time.timeInMillis)
            }

            override fun noButtonClicked(dialog: DialogInterface, which: Int) {
                dialog.cancel()
            }
        })
    }

    /**
     * Only a reservation can be made where rest times can't be edited, so the sheet is skipped.
     */
    private fun chooseEventType(masterId: Int, time: Long) {
        // Kept in fields because the bottom sheet answers later through onReservationSelected or
        // onRestTimeSelected.
        clickedMasterId = masterId
        clickedTime = time
        // The same conditions as checkRestTimeChangeAvailability, but silent, because here a
        // failure just means offering only a reservation.
        if (restTimeChangeAvailable()) {
            ChooseEventTypeBottomSheet(this).show(childFragmentManager, "chooseEventTypeBottomSheet")
        } else {
            openNewReservation()
        }
    }

    private fun openNewReservation() {
        startActivityForResult(JournalEventContainerActivity.createReservationIntent(requireContext(),
            masterId = clickedMasterId, clickedTime = clickedTime), REQUEST_CODE)
    }

    override fun onReservationSelected(bottomSheet: ChooseEventTypeBottomSheet) {
        bottomSheet.dismiss()
        openNewReservation()
    }

    override fun onRestTimeSelected(bottomSheet: ChooseEventTypeBottomSheet) {
        bottomSheet.dismiss()
        // The extras use the same strings as MASTER_ID and CLICKED_TIME in the reservation
        // fragment's file.
        startActivityForResult(Intent(requireContext(), JournalEventContainerActivity::class.java)
            .putExtra(JOURNAL_EVENT_TYPE, JournalEventType.REST_TIME.name)
            .putExtra("master_id", clickedMasterId)
            .putExtra("clicked_time", clickedTime), REQUEST_CODE)
    }

    override fun onColumnHeaderClicked(columnId: Int) {
        // The menu is anchored to the whole week view, not to the tapped header.
        val popupMenu = PopupMenu(requireContext(), weekView)
        popupMenu.inflate(R.menu.menu_journal_master)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_master_week -> {
                    // The master's week opens at the shown day, passed as millis under "date".
                    startActivityForResult(Intent(requireContext(), MastersActivity::class.java)
                        .putExtra("master_id", columnId)
                        .putExtra("date", calendar.timeInMillis), REQUEST_CODE)
                    true
                }
                R.id.action_master_turnover -> {
                    showTurnoverDialog(columnId)
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * One turnover dialog at a time; it reports when it's gone.
     */
    private fun showTurnoverDialog(masterId: Int) {
        // Stops a second dialog from stacking while the first is still open.
        if (isTurnoverDialogShown) {
            return
        }
        val dialog = MasterTurnoverDialog.newInstance(masterId, calendar.timeInMillis)
        dialog.setOnCancelListener { isTurnoverDialogShown = false }
        dialog.show(childFragmentManager, "masterTurnoverDialog")
        // Set only after show, so a show that throws leaves the flag clear.
        isTurnoverDialogShown = true
    }

    /**
     * The variant for explicit edits of an existing rest time: it tells the user why the edit is
     * refused.
     */
    private fun checkRestTimeChangeAvailability(): Boolean {
        if (Util.isOnlyOnlineReservation(requireContext())) {
            Toast.error(requireContext(), getString(R.string.internet_connection_required))
            return false
        }
        if (SessionManager.isBanned_EditRestTime()) {
            Toast.warning(requireContext(), getString(R.string.no_permission))
            return false
        }
        return true
    }

    /**
     * The silent variant used by chooseEventType.
     */
    private fun restTimeChangeAvailable(): Boolean =
        !Util.isOnlyOnlineReservation(requireContext()) && !SessionManager.isBanned_EditRestTime()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any journal screen that finishes with OK reloads the page; other codes and results
        // change nothing here.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            updatePage()
        }
    }

    companion object {
        /**
         * The code the journal's screens are started with, as in MainActivity and MastersActivity.
         */
        private const val REQUEST_CODE = 468
    }
}
