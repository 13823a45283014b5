/*
 * Hosts the editor for one journal event (a reservation, an express reservation or a rest-time
 * block), chosen by the launch intent's JOURNAL_EVENT_TYPE extra; the companion's factories build
 * that intent with ids and the clicked time. onCreate picks the main fragment and may add a
 * prepayment page or a rest-time page. It shows them in a ViewPager with tabs and wires a
 * non-draggable bottom sheet whose state changes are forwarded to the reservation fragment.
 * Fragments call back through ReservationPageCallbacks: openServiceListFragment expands the sheet,
 * and onSuccess returns RESULT_OK and closes the screen.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.selrivan.SessionManager
import io.selrivan.libs.BottomSheetBehavior
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityJournalEventContainerBinding
import io.selrivan.mirsalonovandroidpartner.journal.reservation.ReservationPrepaymentDetailAdapter
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ExpressReservationFragment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.PrepaymentDetailFragment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.ReservationFragment
import io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeFragment
import io.selrivan.model.Config
import io.selrivan.utils.Util

/**
 * Extra key for the event type, a JournalEventType name.
 */
const val JOURNAL_EVENT_TYPE = "journalEventType"

class JournalEventContainerActivity : AppCompatActivity(),
    ReservationPageCallbacks {
    /**
     * Set in onCreate; openServiceListFragment and onBackPressed both read it, so they rely on
     * onCreate having run.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityJournalEventContainerBinding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_journal_event_container
            )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        // Absent extras fall back to -1 (false for isDeleted); createRestTimeIntent puts only the
        // rest-time id, so master id and clicked time are -1 for rest-time launches.
        val masterId = intent.getIntExtra("master_id", -1)
        val reservationId = intent.getIntExtra("reservation_id", -1)
        val clickedTime = intent.getLongExtra("clicked_time", -1)
        val restTimeId = intent.getIntExtra("rest_time_id", -1)
        val isDeleted = intent.getBooleanExtra("isDeleted", false)

        supportActionBar?.apply {
            // With reservation id 15 and isDeleted the title is "Запись #15 (Удалена)"; with no
            // reservation id and no rest-time id it is "Новая запись"; otherwise the restTime
            // string resource is used.
            title = if (reservationId > -1) "Запись #${reservationId}${if (isDeleted) " (Удалена)" else ""}"
                    else if (restTimeId == -1) "Новая запись" else resources.getString(
                R.string.restTime
            )
        }
        // The layout variable is true unless a rest-time id was passed.
        binding.reservationClicked = restTimeId == -1
        // A missing type extra throws IllegalStateException, and a name that is not one of the
        // enum constants makes valueOf throw IllegalArgumentException.
        val journalEventType = JournalEventType.valueOf(
            intent?.getStringExtra(JOURNAL_EVENT_TYPE) ?: throw IllegalStateException(
                "journal event type must not be null"
            )
        )
        val fragment = when (journalEventType) {
            JournalEventType.EXPRESS_RESERVATION -> ExpressReservationFragment.newInstance(masterId, reservationId,
                clickedTime
            )
            JournalEventType.RESERVATION -> ReservationFragment.newInstance(
                masterId,
                reservationId,
                clickedTime,
                isDeleted
            )
            JournalEventType.REST_TIME -> RestTimeFragment.newInstance(
                masterId,
                restTimeId,
                clickedTime
            )
        }
        val fragments = mutableListOf<Fragment>(fragment)
        // An existing reservation gets a prepayment page; id 0 passes the title check above but
        // not this one. Otherwise a rest-time page is added only when rest-time editing is allowed
        // and the first page is not already the rest-time fragment.
        if (reservationId > 0) {
            fragments.add(PrepaymentDetailFragment.newInstance(reservationId))
        } else if (restTimeChangeAvailable() && fragments.first() !is RestTimeFragment)
            fragments.add(
                RestTimeFragment.newInstance(masterId, restTimeId,
                clickedTime)
            )
        val adapter =
            ReservationPrepaymentDetailAdapter(
                supportFragmentManager,
                fragments
            )
        // With a single page the tabs are hidden, though the pager is still attached to them.
        if (fragments.size == 1) binding.tabLayout.visibility = View.GONE
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        val bottomSheet =
            binding.root.findViewById<View>(R.id.filter_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(view: View, newState: Int) {
                super.onStateChanged(view, newState)
                // Expanding marks the selected services in the fragment, hiding refreshes its
                // service list, and collapsing only touches the dim view on pre-Lollipop devices;
                // every new state is then passed on through setBottomSheetState.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            binding.dimBackground.visibility = View.VISIBLE
                        (fragment as ReservationFragment).setSelectedServices()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            binding.dimBackground.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            binding.dimBackground.visibility = View.GONE
                        (fragment as ReservationFragment).setServiceList()
                    }
                }
                (fragment as ReservationFragment).setBottomSheetState(newState)
            }

            override fun onSlide(view: View, slideOffset: Float) {
                super.onSlide(view, slideOffset)
            }
        })
        // With dragging off, the sheet moves only when its state is set in code, as in
        // openServiceListFragment and onBackPressed.
        bottomSheetBehavior.setDraggable(false)
    }

    override fun onSuccess() {
        // An empty intent with RESULT_OK signals success to the launching activity before this
        // screen closes.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun openServiceListFragment() {
        // The expanded-state callback then updates the fragment's selected services.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through the same back handling, so it also hides an expanded
        // sheet first.
        onBackPressed()
        return true
    }

    /**
     * Back first hides an expanded sheet so the service list is refreshed, and only otherwise
     * leaves the screen.
     */
    override fun onBackPressed() {
        try {
            // close the expanded sheet by hiding it
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else super.onBackPressed()
        } catch (e: Exception) {
            // Any exception from the back handling is logged to Crashlytics with the current
            // master and salon ids and is not rethrown.
            FirebaseCrashlytics.getInstance().log("${e.message} userId=${Config.MASTER_ID} firmId=${Config.CURR_SALON_ID}")
        }
    }

    private fun restTimeChangeAvailable(): Boolean {

        // Rest-time editing is unavailable in only-online reservation mode, and otherwise depends
        // on the session not banning it.
        return if (Util.isOnlyOnlineReservation(this))
            false
        else
            !SessionManager.isBanned_EditRestTime()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null){
            // A touch down outside the focused EditText's on-screen bounds drops its focus and
            // hides the soft keyboard; the event is still passed on in every case.
            if (ev.action == MotionEvent.ACTION_DOWN){
                val v: View? = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    companion object {
        fun createReservationIntent(
            context: Context,
            reservationId: Int = -1,
            isExpress: Boolean = false,
            masterId: Int = -1,
            clickedTime: Long = -1,
            isDeleted: Boolean = false
        ): Intent {
            // The extra keys written here must match the ones read in onCreate.
            val eventType = if (isExpress) JournalEventType.EXPRESS_RESERVATION.name else JournalEventType.RESERVATION.name
            return Intent(context, JournalEventContainerActivity::class.java).apply {
                putExtra(JOURNAL_EVENT_TYPE, eventType)
                putExtra("reservation_id", reservationId)
                putExtra("master_id", masterId)
                putExtra("clicked_time", clickedTime)
                putExtra("isDeleted", isDeleted)
            }
        }

        /**
         * Reservation id, master id and clicked time are left unset, so onCreate reads them as -1
         * and shows the rest-time fragment without a prepayment page.
         */
        fun createRestTimeIntent(context: Context, restTimeId: Int): Intent {
            return Intent(context, JournalEventContainerActivity::class.java).apply {
                putExtra(JOURNAL_EVENT_TYPE, JournalEventType.REST_TIME.name)
                putExtra("rest_time_id", restTimeId)
            }
        }
    }

}
