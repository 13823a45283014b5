/*
 * Runs the main screen after sign-in. A navigation drawer swaps the journal, masters, services,
 * clients, schedule, settings and notifications fragments into one container, and mFragment keeps
 * the fragment last placed there so that sync broadcasts, toolbar searches and menu actions reach
 * it. While the journal is shown, initToolbarButtons rebuilds a seven-day strip in the app bar
 * around selectedCalendar, and strip taps, the date picker and the today button all pass that date
 * to the journal. The activity binds SyncService and reacts to its local broadcasts, downloads
 * reservations named by notification extras, and handles salon switching and logout, both of which
 * leave for WelcomeActivity.
 */
package io.selrivan.mirsalonovandroidpartner

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import es.dmoral.toasty.Toasty
import io.selrivan.SessionManager
import io.selrivan.bckg_services.synchronization.SyncService
import io.selrivan.core.Constants
import io.selrivan.core.NavigationHost
import io.selrivan.core.model.Notification
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.libs.Alert
import io.selrivan.libs.CDatePickerDialog
import io.selrivan.libs.CircleTransform
import io.selrivan.libs.SharedPrefs
import io.selrivan.mirsalonovandroidpartner.journal.JOURNAL_EVENT_TYPE
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventContainerActivity
import io.selrivan.mirsalonovandroidpartner.journal.JournalEventType
import io.selrivan.mirsalonovandroidpartner.journal.JournalFragment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.RESERVATION_ACTIVITY_REQUEST_CODE
import io.selrivan.mirsalonovandroidpartner.clients.ClientsFragment
import io.selrivan.mirsalonovandroidpartner.masters.MasterDialog
import io.selrivan.mirsalonovandroidpartner.masters.MastersFragment
import io.selrivan.mirsalonovandroidpartner.schedule.ScheduleFragmentV2
import io.selrivan.mirsalonovandroidpartner.services.ServicesFragment
import io.selrivan.mirsalonovandroidpartner.settings.SettingsFragmentV2
import io.selrivan.model.Config
import io.selrivan.model.Master
import io.selrivan.model.Reservation
import io.selrivan.model.Salon
import io.selrivan.model.UpdateInfo
import io.selrivan.notifications.NotificationsFragment
import io.selrivan.utils.Const
import io.selrivan.utils.DateUtil
import io.selrivan.utils.RequestManager
import io.selrivan.utils.Toast
import io.selrivan.utils.Util
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject

/**
 * Hilt injects sharedPreferencesManager and supplies viewModel. As a NavigationHost, the activity
 * receives handleNotificationClick, which opens reservations named by notifications.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener, NavigationHost {
    /**
     * The onboarding blur samples this container, so the onboarding panel sits over a blurred copy
     * of the main screen.
     */
    @BindView(R.id.mainContainer)
    lateinit var mainContainer: RelativeLayout

    @BindView(R.id.blurView)
    lateinit var blurView: BlurView

    /**
     * Holds the onboarding texts and button; updateConstraints replaces its constraints with those
     * of a different layout at each onboarding step.
     */
    @BindView(R.id.reservationStateOnboardingContainer)
    lateinit var reservationStateOnboardingContainer: ConstraintLayout

    /**
     * Tapping it recentres the strip on mToday and sends mToday to the journal.
     */
    @BindView(R.id.todayTextView)
    lateinit var todayTextView: TextView

    /**
     * Shows the month of the date the strip is built around; the date picker also sets it.
     */
    @BindView(R.id.monthText)
    lateinit var monthText: TextView

    /**
     * Hidden whenever the journal is opened or a strip day is tapped.
     */
    @BindView(R.id.monthDay)
    lateinit var monthDay: TextView

    /**
     * Opens the date picker; the listener is attached in initJournalFragmentAppBar.
     */
    @BindView(R.id.journalDateButton)
    lateinit var dateButton: LinearLayout

    /**
     * The seven day containers below are used only by position through mWeekDayViews. Despite
     * their names, each one shows whatever date initToolbarButtons places at its index.
     */
    @BindView(R.id.mondayContainer)
    lateinit var mondayContainer: LinearLayout

    @BindView(R.id.tuesdayContainer)
    lateinit var tuesdayContainer: LinearLayout

    @BindView(R.id.wednesdayContainer)
    lateinit var wednesdayContainer: LinearLayout

    @BindView(R.id.thursdayContainer)
    lateinit var thursdayContainer: LinearLayout

    @BindView(R.id.fridayContainer)
    lateinit var fridayContainer: LinearLayout

    @BindView(R.id.saturdayContainer)
    lateinit var saturdayContainer: LinearLayout

    @BindView(R.id.sundayContainer)
    lateinit var sundayContainer: LinearLayout

    /**
     * Visible only while the journal is active; every other sidebar section hides it.
     */
    @BindView(R.id.weekDaysContainer)
    lateinit var weekDaysContainer: LinearLayout

    /**
     * Hidden on every sidebar navigation and shown again only for the journal.
     */
    @BindView(R.id.journalDateButtonsContainer)
    lateinit var journalDateButtonsContainer: LinearLayout

    /**
     * Hidden on every sidebar navigation and shown again only when the journal is opened.
     */
    @BindView(R.id.addReservationButton)
    lateinit var addReservationButton: FloatingActionButton

    /**
     * Supplies the unread notification count for the bell badge, and receives the device token in
     * onCreate.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Id of the active sidebar entry. A tap on the same entry only closes the drawer.
     */
    private var currentSidebarMenuId = 0
    /**
     * Assigned once in onCreate; every later non-null assertion on it depends on onCreate having
     * run first.
     */
    private var mDatabaseHandler: DatabaseHandler? = null
    /**
     * The highlighted sidebar view, either a menu LinearLayout or the bell layout. Its highlight
     * is removed on the next navigation.
     */
    private var mSidebarCurrView: View? = null

    /**
     * Created by setupProgressBar in onCreate and shared by reservation download and logout, which
     * each set their own title before showing it.
     */
    var progressDialog: ProgressDialog? = null
        private set

    /**
     * Starts true, so the first onResume skips the day-change check. It is false between onPause
     * and the next onResume, and it gates showUpdateDialog.
     */
    private var mIsActivityVisible = true
    /**
     * Filled in Monday-to-Sunday container order. Index i receives the date at offset i in the
     * strip, so index 0 holds the selected date minus three days.
     */
    private var mWeekDayViews: MutableList<LinearLayout>? = null
    /**
     * Today's date with the time set to Config.WORK_START_HOUR and minute 0. onResume refreshes it
     * when the day has changed while the activity was paused.
     */
    private var mToday: Calendar = DateUtil.getCalendarInstance()

    /**
     * The seven dates shown in the strip, in the same order as mWeekDayViews. A tap on container i
     * reads entry i, so it must be filled before any tap.
     */
    private val mTopWeekDays = ArrayList<Calendar>()
    /**
     * The date the strip centres on and the clicked_time passed when the add button creates a
     * reservation.
     */
    private var selectedCalendar: Calendar = DateUtil.getCalendarInstance()

    /**
     * Bound in onCreate and unbound in onDestroy; the connection callbacks do nothing.
     */
    private val mSyncConnection: ServiceConnection = SyncServiceConnection()

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Handles "ms_data_received" local broadcasts. When a sync succeeds, only the visible fragment
     * is refreshed, and only if its own update flag is set.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The "message" extra chooses the branch; any other value, or a missing extra, is
            // ignored.
            when (intent.getStringExtra("message")) {
                "success" -> {
                    // The flag indices are matched to screens here: 0 or 5 refreshes the journal,
                    // 2 services, 1 masters, 4 clients and 3 the schedule. Each flag is
                    // non-null-asserted, so the array entries must be set before a success
                    // broadcast arrives.
                    if (mFragment is JournalFragment && (Const.IS_UPDATED[0]!! || Const.IS_UPDATED[5]!!)) {
                        (mFragment as JournalFragment).updatePage()
                    } else if (mFragment is ServicesFragment && Const.IS_UPDATED[2]!!) {
                        (mFragment as ServicesFragment).updatePage()
                    } else if (mFragment is MastersFragment && Const.IS_UPDATED[1]!!) {
                        (mFragment as MastersFragment).updatePage()
                    } else if (mFragment is ClientsFragment && Const.IS_UPDATED[4]!!) {
                        (mFragment as ClientsFragment).updatePage()
                    } else if (mFragment is ScheduleFragmentV2 && Const.IS_UPDATED[3]!!) {
                        (mFragment as ScheduleFragmentV2).updatePage()
                    }
                    // && binds tighter than ||, so the header is refreshed when flag 6 is set, or
                    // when flag 1 is set and the user is a master.
                    if (Const.IS_UPDATED[6]!! || Const.IS_UPDATED[1]!! && SessionManager.isUserMaster()) {
                        handleCurrUserInfoDisplay()
                    }
                }

                "update_available" -> {
                    // The journal's update button is shown only if the journal is the fragment on
                    // screen at that moment.
                    showUpdateDialog()
                    if (mFragment is JournalFragment) {
                        (mFragment as JournalFragment).showUpdateButton()
                    }
                }

                "invalid_user" -> logOutFromApp(getString(R.string.error_user_version))
                "invalid_version" -> logOutFromApp(getString(R.string.msg_update_your_app))
                "invalid_time" -> Alert.showDialogWithPositiveButton(this@MainActivity, getString(R.string.error_invalid_time))
                "failure" -> showSyncError(intent)
            }
        }
    }

    private var mSyncErrorDialog: MaterialDialog? = null
    /**
     * Shows sync failures only while the process is in the foreground. Code 400 uses one reusable
     * dialog and any other code a toast; exceptions raised while showing them are swallowed.
     */
    private fun showSyncError(intent: Intent) {
        if (!isAppOnForeground) {
            return
        }
        try {
            val title = getString(R.string.sync_error)
            val error_message = intent.getStringExtra("error_text")
            // A missing error_code reads as 0, which takes the toast path.
            val error_code = intent.getIntExtra("error_code", 0)
            if (error_code == 400) {
                // The dialog is built once, on the first 400 error. Later 400 errors update its
                // text, and show it again only if it was cancelled, so repeated errors never stack
                // dialogs.
                if (mSyncErrorDialog == null) {
                    mSyncErrorDialog = MaterialDialog.Builder(this)
                            .title(title)
                            .cancelable(true)
                            .content(error_message)
                            .positiveText("OK")
                            .show()
                }
                mSyncErrorDialog!!.setContent(error_message)
                if (mSyncErrorDialog!!.isCancelled) {
                    mSyncErrorDialog!!.show()
                }
            } else {
                // Non-400 errors are shown as "title: message", so a missing error_text shows as
                // null after the title.
                Toast.error(this, "$title: $error_message", true)
            }
        } catch (ignore: Exception) {
        }
    }

    @BindView(R.id.nextOnboardingBtn)
    lateinit var nextOnboardingBtn: Button

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.firstText)
    lateinit var firstText: TextView

    @BindView(R.id.secondText)
    lateinit var secondText: TextView

    @BindView(R.id.thirdText)
    lateinit var thirdText: TextView

    /**
     * Onboarding step from 1 to 4. Each button tap handles the current step, then increments;
     * after step 4, further taps match no branch.
     */
    private var onboardingState = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means no earlier fragment state is restored,
        // so the journal fragment committed below starts in an empty container.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        SessionManager.newSession(this)
        val notificationBellIcon = findViewById<View>(R.id.notification_bell)
        var badgeDrawable: BadgeDrawable? = null
        // Each emission detaches the previous badge, which is null on the first call, builds a new
        // one and attaches it. A count of 0 hides the badge; any other count is shown as its
        // number.
        viewModel.unreadNotificationCount.observe(this) { count: Int? ->
            BadgeUtils.detachBadgeDrawable(badgeDrawable, notificationBellIcon)
            badgeDrawable = BadgeDrawable.create(this)
            badgeDrawable!!.backgroundColor = ContextCompat.getColor(this, R.color.notification_badge_color)
            badgeDrawable!!.isVisible = count == null || count != 0
            badgeDrawable!!.number = count!!
            BadgeUtils.attachBadgeDrawable(badgeDrawable!!, notificationBellIcon)
        }
        // Once the Firebase instance id is ready, its token goes to the view model; the listener
        // is bound to this activity's lifecycle.
        FirebaseInstanceId.getInstance()
                .instanceId.addOnSuccessListener(this) { instanceIdResult: InstanceIdResult ->
                    val deviceToken = instanceIdResult.token
                    viewModel.sendDeviceInfo(deviceToken)
                }
        // Keep this before setupProgressBar and handleNotification, whose download path uses both
        // the database handler and the progress dialog.
        mDatabaseHandler = DatabaseHandler.getInstance(this)
        mDatabaseHandler!!.findMostUsedServicesForMasters()
        // mToday is set to the work start hour so that it matches the form onResume rebuilds.
        mToday.set(Calendar.HOUR_OF_DAY, Config.WORK_START_HOUR)
        mToday.set(Calendar.MINUTE, 0)

        //toolbar set up
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // This toggle also opens the deferred schedule fragment when the drawer closes; see
        // DrawerToggle.
        val toggle: ActionBarDrawerToggle = DrawerToggle(this, drawer, toolbar)
        toggle.drawerArrowDrawable.color = ContextCompat.getColor(this, R.color.blue_100)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        // Must run before handleNotification, because downloadReservation calls show on the dialog
        // without a null check.
        setupProgressBar()
        prepareSideBarMenu()
        val fragmentView = findViewById<FrameLayout>(R.id.mainFragmentContainer)
        // Clearing the container before the first replace leaves the journal as its only content.
        fragmentView.removeAllViews()
        openFragment(JournalFragment(), "journalFragment")
        currentSidebarMenuId = R.id.sidebarJournal
        // Order matters: the containers must be listed before initToolbarButtons, which reads them
        // by index. initToolbarButtons must fill mTopWeekDays before the strip listeners can read
        // it.
        mWeekDayViews = ArrayList()
        mWeekDayViews!!.add(mondayContainer)
        mWeekDayViews!!.add(tuesdayContainer)
        mWeekDayViews!!.add(wednesdayContainer)
        mWeekDayViews!!.add(thursdayContainer)
        mWeekDayViews!!.add(fridayContainer)
        mWeekDayViews!!.add(saturdayContainer)
        mWeekDayViews!!.add(sundayContainer)
        initToolbarButtons(DateUtil.getCalendarInstance())
        // openFragment assigned mFragment synchronously even though the transaction commits later,
        // so this cast sees the JournalFragment created above.
        initJournalFragmentAppBar(mFragment as JournalFragment)
        setToolbarTitle("")
        val lbm = LocalBroadcastManager.getInstance(this)
        // Registered for the activity's whole lifetime and unregistered in onDestroy.
        lbm.registerReceiver(mMessageReceiver, IntentFilter("ms_data_received"))
        // BIND_AUTO_CREATE starts SyncService if needed and keeps it alive while this binding
        // exists.
        bindService(Intent(this, SyncService::class.java), mSyncConnection, BIND_AUTO_CREATE)
        initBottomLayout()
        handleNotification()
        showSnackbar()
        // The onboarding overlay appears until its last step stores the shown flag. Its blur uses
        // the window background as the frame clear drawable and a fixed transformation matrix.
        if (!SharedPrefs.isChangeReservationStatusShown(this)) {
            blurView.visibility = View.VISIBLE
            val decorView = window.decorView
            val windowBackground = decorView.background
            blurView.setupWith(mainContainer)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(RenderScriptBlur(this))
                    .setBlurRadius(0.5f)
                    .setHasFixedTransformationMatrix(true)
            initReservationStateOnboarding()
        }
    }

    /**
     * The new intent replaces the stored one, so handleNotification reads the extras of the latest
     * notification rather than those of the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        handleNotification()
    }

    private fun handleNotification() {
        val extras = intent.extras
        // A missing extra, or an intent with no extras, gives 0, and only a positive id starts a
        // download.
        val reservationId = extras?.getInt("reservationId") ?: 0
        if (reservationId > 0) {
            downloadReservation(reservationId)
        }
    }

    /**
     * Fetches one reservation by id, stores it locally, then opens it in the reservation editor.
     * The progress dialog is cancelled on success, on failure and on a parse error.
     */
    private fun downloadReservation(reservationId: Int) {
        val manager = RequestManager(this)
        progressDialog!!.setTitle(getString(R.string.downloading_reservation))
        progressDialog!!.show()
        manager.setOnStatusListener(object : RequestManager.OnStatusListener {
            override fun onSuccess(jsonData: String) {
                try {
                    // The reservation is read from data.reservation in the response. A missing
                    // key, or an empty client list at the next line, throws and ends in the
                    // generic error toast.
                    val reservation = Reservation.fromJson(JSONObject(jsonData).getJSONObject("data")
                            .getJSONObject("reservation"))
                    // The first client's comment is copied onto the reservation before it is
                    // synced into the local database, so the editor opened next reads the stored
                    // copy.
                    reservation.setClientComment(reservation.getReservationClients()[0].getComment())
                    mDatabaseHandler!!.reservationDbh.syncReservation(reservation)
                    openReservationDialog(reservation)
                } catch (e: Exception) {
                    Toast.error(this@MainActivity,
                            "\u0412 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430")
                }
                progressDialog!!.cancel()
            }

            override fun onFailure(code: Int, error: String) {
                Toast.error(this@MainActivity, error)
                progressDialog!!.cancel()
            }
        })
        manager.get(Const.URL_GET_RESERVATION + reservationId)
    }

    private fun openReservationDialog(reservation: Reservation) {
        // The request code makes onActivityResult reload the journal when the editor returns
        // RESULT_OK. More than one master marks the reservation as a group one, and the two -1
        // values are passed through as-is.
        startActivityForResult(JournalEventContainerActivity.createReservationIntent(this,
                reservation.getId(),
                reservation.getReservationMasters().size > 1,
                -1,
                -1L,
                reservation.isDeleted()), RESERVATION_ACTIVITY_REQUEST_CODE)
    }

    /**
     * One indeterminate spinner dialog, cancelable by default. logOutRequest turns cancelation off
     * for its own run.
     */
    private fun setupProgressBar() {
        progressDialog = ProgressDialog(this)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.isIndeterminate = true
        progressDialog!!.setCancelable(true)
    }

    /**
     * Each step changes which texts are visible, sets new text and switches constraints. Step 4
     * saves the shown flag so onCreate skips the onboarding next time, then hides the blur
     * overlay.
     */
    private fun initReservationStateOnboarding() {
        nextOnboardingBtn.setOnClickListener {
            when (onboardingState) {
                1 -> {
                    title.visibility = View.GONE
                    firstText.visibility = View.GONE
                    thirdText.visibility = View.GONE
                    secondText.text = getString(R.string.for_start_press_seconds)
                    nextOnboardingBtn.text = getString(R.string.okay)
                    updateConstraints(R.layout.reservation_state_onboarding_second_state)
                }
                2 -> {
                    title.visibility = View.VISIBLE
                    firstText.visibility = View.GONE
                    secondText.visibility = View.GONE
                    thirdText.visibility = View.VISIBLE
                    title.text = getString(R.string.next_select_status)
                    thirdText.text = getString(R.string.confirmed_reservation_text)
                    nextOnboardingBtn.text = getString(R.string.fine)
                    updateConstraints(R.layout.reservation_state_onboarding_third_state)
                }
                3 -> {
                    title.visibility = View.GONE
                    firstText.visibility = View.GONE
                    secondText.visibility = View.VISIBLE
                    thirdText.visibility = View.GONE
                    secondText.text = getString(R.string.now_confirmed_reservation)
                    nextOnboardingBtn.text = getString(R.string.thanks_understood)
                    updateConstraints(R.layout.reservation_state_onboarding_fourth_state)
                }
                4 -> {
                    SharedPrefs.setChangeReservationStatusShown(this)
                    blurView.visibility = View.GONE
                }
            }
            onboardingState++
        }
    }

    /**
     * Copies the constraints of the given layout resource onto the onboarding container, then
     * starts a ChangeBounds transition on it.
     */
    private fun updateConstraints(layoutId: Int) {
        val set = ConstraintSet()
        set.clone(this, layoutId)
        set.applyTo(reservationStateOnboardingContainer)
        val changeBounds = ChangeBounds()
        TransitionManager.beginDelayedTransition(reservationStateOnboardingContainer, changeBounds)
    }

    private fun initBottomLayout() {
        // Creating a reservation needs at least one master in the local database, and is blocked
        // when the only-online-reservation check applies. The editor opens with master_id -1 and
        // selectedCalendar as the clicked time.
        addReservationButton.setOnClickListener { v: View? ->
            if (Util.isOnlyOnlineReservation(this)) {
                Toasty.error(this, getString(R.string.create_internet_connection_required)).show()
                return@setOnClickListener
            }
            val calendar = DateUtil.getCalendarInstance()
            while (calendar[Calendar.MINUTE] % 5 != 0) {
                calendar.add(Calendar.MINUTE, 1)
            }
            // getCount(false) counts local master records; with zero masters an error toast is
            // shown instead of opening the editor.
            if (mDatabaseHandler!!.masterDbh.getCount(false) > 0) {
                startActivityForResult(Intent(this@MainActivity, JournalEventContainerActivity::class.java)
                        .putExtra("master_id", -1)
                        .putExtra(JOURNAL_EVENT_TYPE, JournalEventType.RESERVATION.name)
                        .putExtra("clicked_time", selectedCalendar.timeInMillis),
                        RESERVATION_ACTIVITY_REQUEST_CODE)
            } else {
                Toast.error(this, getString(R.string.error_no_master))
            }
        }
    }

    /**
     * Only notification types containing "RESERVATION" act, using entityId as the reservation id;
     * any other type is ignored.
     */
    override fun handleNotificationClick(notification: Notification) {
        if (notification.type.contains("RESERVATION")) {
            downloadReservation(notification.entityId)
        }
    }

    /**
     * Wires every sidebar entry to mSidebarOnClickListener, marks the journal as selected, and
     * hides entries the session lacks rights for. Masters never see the masters list.
     */
    private fun prepareSideBarMenu() {
        findViewById<TextView>(R.id.salonName).text = Config.SALON_NAME
        findViewById<LinearLayout>(R.id.salonNameLayout).setOnClickListener { v: View? -> openSelectSalonDialog() }
        handleCurrUserInfoDisplay() //sidebar user photo and name handling
        findViewById<View>(R.id.notification_bell_layout).setOnClickListener(mSidebarOnClickListener)
        val sideBarJournal = findViewById<LinearLayout>(R.id.sidebarJournal)
        sideBarJournal.setOnClickListener(mSidebarOnClickListener)
        val sideBarSchedule = findViewById<LinearLayout>(R.id.sidebarSchedule)
        sideBarSchedule.setOnClickListener(mSidebarOnClickListener)
        // The schedule entry depends on the master-schedule permission, and the clients entry
        // below on the client-list permission.
        sideBarSchedule.visibility = if (SessionManager.hasPerm_MasterSchedule()) View.VISIBLE else View.GONE
        val sideBarMasters = findViewById<LinearLayout>(R.id.sidebarMasters)
        sideBarMasters.setOnClickListener(mSidebarOnClickListener)
        val sideBarServices = findViewById<LinearLayout>(R.id.sidebarServices)
        sideBarServices.setOnClickListener(mSidebarOnClickListener)
        val sideBarClients = findViewById<LinearLayout>(R.id.sidebarClients)
        sideBarClients.setOnClickListener(mSidebarOnClickListener)
        val sideBarSettings = findViewById<LinearLayout>(R.id.sidebarSettings)
        sideBarSettings.setOnClickListener(mSidebarOnClickListener)
        mSidebarCurrView = selectMenuItem(sideBarJournal)
        val sideBarConfirmLogout = findViewById<View>(R.id.logoutLayout)
        sideBarConfirmLogout.setOnClickListener { v: View? -> confirmLogout() }
        if (SessionManager.isUserMaster()) {
            sideBarMasters.visibility = View.GONE
        }
        if (!SessionManager.hasPerm_ClientList()) {
            sideBarClients.visibility = View.GONE
        }
    }

    /**
     * With exactly one configured salon the dialog is not shown. Otherwise the firms list is
     * offered with the current salon preselected, and a choice saves its id and restarts the app.
     */
    private fun openSelectSalonDialog() {
        if (Config.SALONS.size == 1) {
            return
        }
        val salons: List<Salon> = mDatabaseHandler!!.firmDbh.allFirms
        // Defaults to index 0 when Config.CURR_SALON_ID is null or matches no firm in the list.
        var current = 0
        for (i in salons.indices) {
            val id = salons[i].getId()
            if (Config.CURR_SALON_ID != null && id == Config.CURR_SALON_ID) {
                current = i
            }
        }
        MaterialDialog.Builder(this)
                .title(R.string.choose_your_salon)
                .items(salons)
                .itemsCallbackSingleChoice(current) { _: MaterialDialog?, _: View?, which: Int, _: CharSequence? ->
                    val salon = salons[which]
                    // The chosen salon id is written to config, and its configs are loaded before
                    // the restart so that the next start reads them.
                    mDatabaseHandler!!.configDbh.insert("salon_id", salon.getId().toString())
                    mDatabaseHandler!!.configDbh.initSalonConfigs(salon)
                    restartApp()
                    true
                }
                .positiveText(R.string.select)
                .show()
    }

    /**
     * Starts WelcomeActivity in a new task, finishes this activity and ends the process with
     * exit(0), so no in-memory state such as Config survives into the restarted app.
     */
    private fun restartApp() {
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
        Runtime.getRuntime().exit(0)
    }

    /**
     * Refreshes the header texts. For a master it also makes the header open their own master
     * record; the dialog's save callback refreshes the header again.
     */
    private fun handleCurrUserInfoDisplay() {
        setUserNameAndProfessionTexts()
        val adminPanelLayout = findViewById<LinearLayout>(R.id.adminViewContainer)
        if (SessionManager.isUserMaster()) {
            // Non-masters get no click listener here. The role is checked again when a master
            // taps.
            adminPanelLayout.setOnClickListener { v: View? ->
                if (SessionManager.isUserMaster()) {
                    val master: Master = mDatabaseHandler!!.masterDbh.findById(Config.MASTER_ID)
                    val masterDialog = MasterDialog
                            .newInstance(master.getId())
                    masterDialog.setOnClickListener(MasterDialogOnClickListener(this))
                    masterDialog.show(supportFragmentManager, "master_dialog")
                }
            }
        }
    }

    /**
     * mFragment is the target for broadcasts, searches and menu actions. mIsNavigationItemSelected
     * marks a schedule fragment waiting for the drawer to finish closing.
     */
    var mFragment: Fragment? = null
    var mIsNavigationItemSelected = false
    /**
     * Sidebar navigation: closes the drawer, removes the current fragment, moves the highlight,
     * then prepares the toolbar, menu and fragment for the tapped entry.
     */
    private val mSidebarOnClickListener = View.OnClickListener { view: View? ->
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        // A repeat tap on the active entry only closes the drawer, leaving the fragment and menu
        // untouched.
        if (view!!.id == currentSidebarMenuId) {
            return@OnClickListener
        }
        currentSidebarMenuId = view.id
        // Menu items from the previous section are cleared; each branch below inflates its own
        // items into the kept mMenu.
        if (mMenu != null) {
            mMenu!!.clear()
        }
        var fragment: Fragment? = null
        var tag = ""
        setToolbarTitle(null)
        journalDateButtonsContainer.visibility = View.GONE
        // The old fragment is removed here. The schedule branch attaches its new fragment only
        // when the drawer closes, so the container stays empty until then.
        supportFragmentManager.beginTransaction().remove(mFragment!!).commit()
        mSidebarCurrView!!.background = null
        findViewById<View>(R.id.notification_bell_layout).background = null
        // Child 1 of a sidebar row is its label, which selectMenuItem colours blue; this restores
        // the default colour. The bell layout takes only a background change.
        if (mSidebarCurrView is LinearLayout) {
            ((mSidebarCurrView as LinearLayout).getChildAt(1) as TextView)
                    .setTextColor(ContextCompat.getColor(this, R.color.mine_shaft))
        }
        if (view.id == R.id.notification_bell_layout) {
            mSidebarCurrView = view
            view.background = ContextCompat.getDrawable(this, R.drawable.background_oval_24dp_blue10)
        } else {
            mSidebarCurrView = selectMenuItem(view as LinearLayout)
        }
        // The add button is hidden for every section, and only the journal branch shows it again.
        addReservationButton.hide()
        when (view.id) {
            R.id.sidebarJournal -> {
                fragment = JournalFragment()
                journalDateButtonsContainer.visibility = View.VISIBLE
                initJournalFragmentAppBar(fragment)
                addReservationButton.show()
                setToolbarTitle("")
                weekDaysContainer.visibility = View.VISIBLE
                monthDay.visibility = View.GONE
                // A new journal shows today, so a new reservation starts today as well.
                selectedCalendar = DateUtil.getCalendarInstance()
                // The strip is rebuilt around mToday, matching the fresh selectedCalendar set just
                // above.
                initToolbarButtons(mToday)
                tag = "journalFragment"
            }

            R.id.sidebarMasters -> {
                fragment = MastersFragment()
                setToolbarTitle(getString(R.string.masters))
                menuInflater.inflate(R.menu.menu_masters, mMenu)
                weekDaysContainer.visibility = View.GONE
                tag = "mastersFragment"
            }

            R.id.sidebarServices -> {
                fragment = ServicesFragment()
                // The title carries the local service count, for example "Services - 42".
                setToolbarTitle(getString(R.string.services) + " - " + mDatabaseHandler!!.serviceDbh.getCount(false))
                menuInflater.inflate(R.menu.menu_services, mMenu)
                weekDaysContainer.visibility = View.GONE
                if (SessionManager.isUserMaster()) {
                    includeAddServiceItemToMenu()
                }
                tag = "servicesFragment"
            }

            R.id.sidebarClients -> {
                fragment = ClientsFragment()
                setToolbarTitle(getString(R.string.clients))
                menuInflater.inflate(R.menu.menu_clients, mMenu)
                weekDaysContainer.visibility = View.GONE
                tag = "clientsFragment"
            }

            R.id.sidebarSchedule -> {
                fragment = ScheduleFragmentV2()
                setToolbarTitle(getString(R.string.schedule))
                weekDaysContainer.visibility = View.GONE
                tag = "scheduleFragment"
            }

            R.id.sidebarSettings -> {
                fragment = SettingsFragmentV2()
                inflateDefaultMenu()
                setToolbarTitle(getString(R.string.settings))
                weekDaysContainer.visibility = View.GONE
                tag = "settingsFragment"
            }

            R.id.notification_bell_layout -> {
                fragment = NotificationsFragment()
                inflateDefaultMenu()
                setToolbarTitle(getString(R.string.notifications))
                weekDaysContainer.visibility = View.GONE
                tag = "notificationsFragment"
            }
        }
        // closeDrawer animates, so onDrawerClosed runs after this listener has stored the schedule
        // fragment and the flag; DrawerToggle then commits it.
        if (fragment !is ScheduleFragmentV2) {
            openFragment(fragment, tag)
        } else {
            // the schedule fragment is opened later, once navigation completes
            mFragment = fragment
            mIsNavigationItemSelected = true
        }
    }

    /**
     * Marks a sidebar row as selected through its label, child 1, and its background, and returns
     * the row so the caller can store it as mSidebarCurrView.
     */
    private fun selectMenuItem(menuItemContainer: LinearLayout): LinearLayout {
        val menuItemText = menuItemContainer.getChildAt(1) as TextView
        menuItemText.setTextColor(ContextCompat.getColor(this, R.color.blue_100))
        menuItemContainer.background = ContextCompat.getDrawable(this, R.drawable.background_oval_8dp_blue10)
        return menuItemContainer
    }

    private fun showJournalDatePickerFragment(journalFragment: JournalFragment) {
        // The picker opens on mToday, not on the currently selected date.
        val datePicker = CDatePickerDialog.newInstance(mToday.timeInMillis)
        datePicker.setOnDateSetListener { calendar: Calendar ->
            // The picked day is the selected one, as a tap on the week strip makes it.
            selectedCalendar = calendar
            initToolbarButtons(calendar)
            // The journal receives a clone, so later changes to the calendar passed to the journal
            // do not reach selectedCalendar.
            journalFragment.openJournalForPickedDate(calendar.clone() as Calendar)
            monthText.text = DateUtil.MONTH_NAMES[calendar[Calendar.MONTH]]
        }
        datePicker.show(supportFragmentManager, "timePicker")
    }

    /**
     * Filters the services list as the query is submitted or typed. Closing or collapsing the
     * search sends an empty query, which restores the full list. Queries are ignored if another
     * fragment is shown.
     */
    private fun handleServiceSearch(item: MenuItem) {
        (MenuItemCompat.getActionView(item) as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (mFragment is ServicesFragment) {
                    (mFragment as ServicesFragment).showServices(query)
                }
                // Returning false lets the SearchView carry out its default submit behaviour after
                // filtering.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (mFragment is ServicesFragment) {
                    (mFragment as ServicesFragment).showServices(newText)
                }
                return false
            }
        }
        )
        (MenuItemCompat.getActionView(item) as SearchView).setOnCloseListener {
            if (mFragment is ServicesFragment) {
                (mFragment as ServicesFragment).showServices("")
            }
            // Returning true overrides the SearchView's default close handling, after the list has
            // been reset with an empty query.
            true
        }
        MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
            // Both expand and collapse return true so the action view is allowed to open and
            // close.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (mFragment is ServicesFragment) {
                    (mFragment as ServicesFragment).showServices("")
                }
                return true
            }
        })
    }

    /**
     * Same pattern as handleServiceSearch, for clients, matched by name or phone according to the
     * hint. The listeners are attached when the search item is selected.
     */
    private fun handleClientSearch(item: MenuItem) {
        val searchView = MenuItemCompat.getActionView(item) as SearchView
        searchView.queryHint = getString(R.string.client_name_or_phone)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(clientName: String): Boolean {
                if (mFragment is ClientsFragment) {
                    (mFragment as ClientsFragment).showClientsByQuery(clientName)
                }
                return false
            }

            override fun onQueryTextChange(clientName: String): Boolean {
                if (mFragment is ClientsFragment) {
                    (mFragment as ClientsFragment).showClientsByQuery(clientName)
                }
                return false
            }
        })
        searchView.setOnCloseListener {
            if (mFragment is ClientsFragment) {
                (mFragment as ClientsFragment).showClientsByQuery("")
            }
            true
        }
        MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (mFragment is ClientsFragment) {
                    (mFragment as ClientsFragment).showClientsByQuery("")
                }
                return true
            }
        })
    }

    /**
     * Same pattern as handleClientSearch, for the masters list; every query is dropped unless
     * MastersFragment is on screen.
     */
    private fun handleMasterSearch(item: MenuItem) {
        val searchView = MenuItemCompat.getActionView(item) as SearchView
        searchView.queryHint = getString(R.string.master_name_or_phone)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(masterName: String): Boolean {
                if (mFragment is MastersFragment) {
                    (mFragment as MastersFragment).showMastersByQuery(masterName)
                }
                return false
            }

            override fun onQueryTextChange(masterName: String): Boolean {
                if (mFragment is MastersFragment) {
                    (mFragment as MastersFragment).showMastersByQuery(masterName)
                }
                return false
            }
        })
        searchView.setOnCloseListener {
            if (mFragment is MastersFragment) {
                (mFragment as MastersFragment).showMastersByQuery("")
            }
            true
        }
        MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (mFragment is MastersFragment) {
                    (mFragment as MastersFragment).showMastersByQuery("")
                }
                return true
            }
        })
    }

    /**
     * Adds an always-visible action, tinted main blue, to the services menu, for master users
     * only. It asks ServicesFragment to open the services list for the master.
     */
    private fun includeAddServiceItemToMenu() {
        val addMasterServiceItem = mMenu!!.add(0, R.id.action_add_master_service, 1, getString(R.string.add_master_service))
        val wrapDrawable = ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp)
        // Set color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wrapDrawable?.setTint(ContextCompat.getColor(this, R.color.main_blue))
        } else {
            val mutableDrawableCompat = wrapDrawable?.mutate()
            mutableDrawableCompat?.setColorFilter(ContextCompat.getColor(this, R.color.main_blue), PorterDuff.Mode.SRC_IN)
        }
        addMasterServiceItem.icon = wrapDrawable
        addMasterServiceItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        addMasterServiceItem.setOnMenuItemClickListener { item: MenuItem? ->
            if (mFragment != null && mFragment is ServicesFragment) {
                (mFragment as ServicesFragment).openServicesListForMaster()
            }
            true
        }
    }

    /**
     * Does nothing with the item; sidebar rows are plain views handled by mSidebarOnClickListener.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }

    override fun onResume() {
        // Only after a pause, and only if the day of year has changed, is mToday rebuilt at the
        // work start hour and the strip redrawn. The strip stays centred on selectedCalendar, but
        // the today highlight moves.
        if (!mIsActivityVisible && mToday[Calendar.DAY_OF_YEAR] != DateUtil.getCalendarInstance()[Calendar.DAY_OF_YEAR]) {
            mToday = DateUtil.getCalendarInstance()
            mToday[Calendar.HOUR_OF_DAY] = Config.WORK_START_HOUR
            mToday[Calendar.MINUTE] = 0
            initToolbarButtons(selectedCalendar)
        }
        mIsActivityVisible = true
        super.onResume()
    }

    override fun onPause() {
        mIsActivityVisible = false
        super.onPause()
    }

    /**
     * Undoes the binding and receiver registration made in onCreate.
     */
    override fun onDestroy() {
        unbindService(mSyncConnection)
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    /**
     * Attaches the strip, date-button and today listeners to one journal instance. The sidebar
     * calls this again with each new JournalFragment, so the listeners never target a removed
     * journal.
     */
    private fun initJournalFragmentAppBar(journalFragment: JournalFragment) {
        setUserNameAndProfessionTexts()
        for (i in mWeekDayViews!!.indices) {
            mWeekDayViews!![i].setOnClickListener { v: View? ->
                val calendar = mTopWeekDays[i]
                selectedCalendar = calendar
                journalFragment.openJournalForPickedDate(selectedCalendar)
                initToolbarButtons(selectedCalendar)
                monthDay.visibility = View.GONE
            }
        }
        dateButton.setOnClickListener { v: View? -> showJournalDatePickerFragment(journalFragment) }
        // Resets both the strip and the journal to mToday.
        todayTextView.setOnClickListener { v: View? ->
            selectedCalendar = mToday
            initToolbarButtons(mToday)
            journalFragment.openJournalForPickedDate(mToday)
        }
    }

    /**
     * For a master, copies their stored name into the session user and loads their avatar. For
     * every role, it then writes the session user's full name and role name into the sidebar, when
     * that view exists.
     */
    fun setUserNameAndProfessionTexts() {
        if (SessionManager.isUserMaster()) {
            val master: Master = mDatabaseHandler!!.masterDbh.findById(Config.MASTER_ID)
            try {
                SessionManager.getCurrUser().setName(master.getName())
                SessionManager.getCurrUser().setSurname(master.getSurname())
            } catch (e: NullPointerException) {
                // A null name or surname is only logged to Crashlytics, with the user and firm
                // ids, and the header still updates.
                FirebaseCrashlytics.getInstance().log("User name or surname is null" + " userId=" + Config.MASTER_ID + " firmId=" + Config.CURR_SALON_ID)
            }
            try {
                // The avatar loads only for a non-empty image path, appended to Const.URL and
                // cropped to a circle.
                if (master.getImageUrl() != null && master.getImageUrl()!!.length > 0) {
                    Picasso.get()
                            .load(Const.URL + master.getImageUrl())
                            .transform(CircleTransform())
                            .into(findViewById<ImageView>(R.id.userAvaImageView))
                }
            } catch (ignored: Exception) {
            }
        }
        if (findViewById<View?>(R.id.sidebarUserNameTextView) != null) {
            findViewById<TextView>(R.id.sidebarUserNameTextView).text = SessionManager.getCurrUser().getFullName()
            findViewById<TextView>(R.id.sidebarUserPositionTextView).text = SessionManager.getCurrUser().getRole().getRuName()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Reports with a toast whether the call permission is now granted. Below Android M the
            // check is skipped and the not-permitted message shows.
            Const.REQUEST_PHONE_CALL -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Toast.success(this, getString(R.string.phone_call_permitted))
            } else {
                Toast.info(this, getString(R.string.phone_call_not_permitted))
            }
        }
    }

    /**
     * Back closes an open drawer first, then removes a fragment tagged "reservation_dialog" if one
     * exists, and only otherwise finishes the activity.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("reservation_dialog")
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        } else {
            finish()
        }
    }

    private var mMenu: Menu? = null
    /**
     * Only the first menu object is kept. Sidebar navigation fills it later, and returning true
     * keeps the menu displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mMenu == null) {
            mMenu = menu
        }
        return true
    }

    private fun inflateDefaultMenu() {
        menuInflater.inflate(R.menu.menu_default, mMenu)
    }

    /**
     * The search items take their listeners on this first selection. Every ID without a branch
     * here, including the added master-service action, falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search_service -> {
                handleServiceSearch(item)
                true
            }

            R.id.action_suggest_service -> {
                (mFragment as ServicesFragment).suggestService()
                true
            }

            R.id.action_search_clients -> {
                handleClientSearch(item)
                true
            }

            R.id.action_search_masters -> {
                handleMasterSearch(item)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setEnabled(todayButton: TextView, isEnabled: Boolean) {
        if (isEnabled) {
            todayButton.background = ContextCompat.getDrawable(this, R.drawable.app_bar_button)
        } else {
            todayButton.background = ContextCompat.getDrawable(this, R.drawable.app_bar_button_disabled)
        }
        todayButton.isEnabled = isEnabled
    }

    /**
     * Replaces the container content and records the fragment in mFragment at once. mFragment
     * changes at call time, even though the commit runs later.
     */
    private fun openFragment(fragment: Fragment?, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mainFragmentContainer, fragment!!, tag)
        transaction.commit()
        mFragment = fragment
    }

    /**
     * A null title clears it; the journal uses "" because its app bar shows the date strip
     * instead.
     */
    fun setToolbarTitle(title: String?) {
        if (supportActionBar != null) {
            supportActionBar!!.title = title
        }
    }

    /**
     * Example: with the 10th selected, weekDate moves to the 7th and positions 0 to 6 get the 7th
     * to the 13th, so the 10th sits at position 3. The month text uses the selected date. Setting
     * DAY_OF_MONTH below 1 relies on a lenient calendar: for the 2nd of March, day -1 resolves to
     * the 27th of February in a non-leap year.
     */
    private fun initToolbarButtons(selected: Calendar) {
        // Cleared first so that the seven entries added below match the seven containers by index.
        mTopWeekDays.clear()

        //show month and week days of selected date
        val weekDate = selected.clone() as Calendar

        //set month
        monthText.text = DateUtil.MONTH_NAMES[weekDate[Calendar.MONTH]]

        //start three days before the selected date
        weekDate.set(Calendar.DAY_OF_MONTH, weekDate[Calendar.DAY_OF_MONTH] - 3)
        var i = 0
        while (true) {
            // A clone is stored, because weekDate itself keeps moving forward by one day per pass.
            mTopWeekDays.add(weekDate.clone() as Calendar)
            val day = weekDate[Calendar.DAY_OF_MONTH].toString()
            val number = getWeekDayTextView(i).second
            val weekDay = getWeekDayTextView(i).first
            number.text = day
            weekDay.text = DateUtil.getDayOfWeek(weekDate, true).uppercase(Locale.ROOT) //day of week
            // Today is marked first. Position 3 then gets the selected style, which wins when
            // today is the selected date. Every other position that is not today is reset, which
            // clears styling left from the previous build.
            if (DateUtil.sameDay(mToday, weekDate)) {
                setCurrentDay(number)
            }
            if (i == 3) {
                selectWeekDay(number)
            } else if (!DateUtil.sameDay(mToday, weekDate)) {
                unSelectWeekDay(number)
            }
            weekDate.add(Calendar.DAY_OF_MONTH, 1)
            // The loop stops after index 6, giving exactly seven entries, one per container.
            if (++i > 6) break
        }
    }

    /**
     * Child 0 of a day container is the weekday label and child 1 the date number; the pair is
     * returned in that order.
     */
    private fun getWeekDayTextView(position: Int): Pair<TextView, TextView> {
        val weekDayView = mWeekDayViews!![position].getChildAt(0) as TextView
        val dateView = mWeekDayViews!![position].getChildAt(1) as TextView
        return Pair(weekDayView, dateView)
    }

    private fun selectWeekDay(weekDate: TextView) {
        weekDate.background = ContextCompat.getDrawable(this, R.drawable.background_week_day)
        weekDate.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun unSelectWeekDay(weekDate: TextView) {
        weekDate.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        weekDate.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    private fun setCurrentDay(weekDate: TextView) {
        weekDate.background = ContextCompat.getDrawable(this, R.drawable.background_current_week_day)
        weekDate.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * Reads this process's importance through getMyMemoryState. Only importance other than
     * foreground or visible returns false; any exception counts as foreground.
     */
    private val isAppOnForeground: Boolean
        get() {
            try {
                val appProcess = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(appProcess)
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return false
                }
            } catch (ignored: Exception) {
            }
            return true
        }

    /**
     * Shows the non-cancelable changelog dialog only while the activity is visible and
     * UpdateInfo.getInstance(null) returns an instance.
     */
    fun showUpdateDialog() {
        if (mIsActivityVisible) {
            if (UpdateInfo.getInstance(null) != null) {
                val updateDialog = ChangelogDialog()
                updateDialog.isCancelable = false
                updateDialog.show(supportFragmentManager, "update_app_dialog")
            }
        }
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide from.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The logout request is sent only if the user confirms; "no" just cancels the dialog.
     */
    private fun confirmLogout() {
        val alert = Alert(this)
        alert.showAlertDialog(getString(R.string.log_out), getString(R.string.are_you_sure_to_logout))
        alert.setOnButtonClickListener(object : Alert.OnButtonClickListener {
            override fun yesButtonClicked(dialog: DialogInterface, which: Int) {
                logOutRequest()
            }

            override fun noButtonClicked(dialog: DialogInterface, which: Int) {
                dialog.cancel()
            }
        })
    }

    /**
     * Tells the server to log out this device's token, and wipes local data only after the server
     * succeeds. The dialog is made non-cancelable so the user cannot dismiss it while the request
     * runs.
     */
    fun logOutRequest() {
        progressDialog!!.setTitle(getString(R.string.deleting_all_data))
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
        val manager = RequestManager(this)
        manager.setOnStatusListener(object : RequestManager.OnStatusListener {
            override fun onSuccess(jsonData: String) {
                logOutFromApp(null)
            }

            override fun onFailure(code: Int, error: String) {
                Toast.error(this@MainActivity, error)
                // On failure the local data stays and the dialog closes.
                progressDialog!!.cancel()
            }
        })
        val data = JSONObject()
        data.put("deviceToken", sharedPreferencesManager.firebaseToken)
        manager.post(Const.URL_LOG_OUT, data)
    }

    /**
     * Deletes all local data on a background thread, then switches to the UI thread. There it logs
     * out the session, clears notifications and opens WelcomeActivity with the given message,
     * which is null for a user-requested logout.
     */
    fun logOutFromApp(message: String?) {
        object : Thread() {
            override fun run() {
                val deletedRows = mDatabaseHandler!!.deleteEverything()
                runOnUiThread {
                    // Zero deleted rows counts as a failure: the user stays signed in here and
                    // sees an error toast.
                    if (deletedRows > 0) {
                        SessionManager.logOut(this@MainActivity)
                        val intent = Intent(this@MainActivity, WelcomeActivity::class.java)
                        intent.putExtra("message", message)
                        cancelAllNotifications()
                        startActivity(intent)
                        finish()
                    } else {
                        Toast.error(this@MainActivity, getString(R.string.unexpected_error))
                    }
                    // Runs on both paths, closing the dialog that logOutRequest showed. Direct
                    // calls from the broadcast receiver have no dialog showing, so nothing
                    // changes.
                    if (progressDialog != null) {
                        if (progressDialog!!.isShowing) {
                            progressDialog!!.cancel()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Removes every notification this app has posted, so none of them can reopen a reservation
     * after logout.
     */
    private fun cancelAllNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * Builds other than production show an indefinite snackbar naming the development server until
     * the user closes it.
     */
    private fun showSnackbar() {
        if (Constants.isProduction.not()) {
            val snackbar = Snackbar.make(findViewById(R.id.drawer_layout), getString(R.string.development_server), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(getString(R.string.close)) { snackbar.dismiss() }
            snackbar.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is shared by every reservation editor launch in this class.
        if (requestCode == RESERVATION_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the journal reloads; another section open at this point is left as it is.
            if (mFragment is JournalFragment) {
                (mFragment as JournalFragment).updatePage()
            }
        }
    }

    /**
     * The drawer's toggle; once the drawer has closed it opens the fragment that the sidebar stored
     * behind mIsNavigationItemSelected (the schedule).
     */
    private inner class DrawerToggle(activity: MainActivity, drawer: DrawerLayout, toolbar: Toolbar) :
            ActionBarDrawerToggle(activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
            // The flag is cleared first, so later drawer closes do not commit the stored fragment
            // again.
            if (mIsNavigationItemSelected) {
                mIsNavigationItemSelected = false
                openFragment(mFragment, "scheduleFragment")
            }
        }
    }

    /** Binding keeps SyncService running while the activity lives; its results come as broadcasts. */
    private class SyncServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /** A master saved their own record from the sidebar: the header shows the new name. */
    private class MasterDialogOnClickListener(private val activity: MainActivity) : MasterDialog.OnClickListener {
        /**
         * Refreshes the sidebar name and avatar from the saved master record; a cancel changes
         * nothing.
         */
        override fun onSaveClicked(master: Master) {
            activity.setUserNameAndProfessionTexts()
        }

        override fun onCancelClicked() {}
    }
}
