package io.selrivan.notifications

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.selrivan.SignInFlow
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.libs.SharedPrefs
import io.selrivan.mirsalonovandroidpartner.MainActivity
import io.selrivan.stubserver.StubServer
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J32 on screen: NotificationsFragment (injected through the app's component, its ViewModel from
 * there) after signing in to the stand-in server, whose seed has 30 notifications (ids 1-10 three
 * days ago, 11-20 yesterday, 21-30 today; 25-30 unseen). Rows and day separators, unseen rows
 * marked, a tap opening the reservation, pull to refresh, the empty and the error views; the
 * screen opened from the main screen's bell.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    /**
     * Nullable so that tearDown still runs if a test fails before signIn().
     */
    private var flow: SignInFlow? = null
    private var seed: File? = null
    private lateinit var host: MainActivity
    private lateinit var fragment: NotificationsFragment

    private fun signIn(count: Int) {
        seed = NotificationsSeed.write(count)
        // The seed path goes in a system property. tearDown clears it and deletes the file, so
        // each test starts from its own seed.
        System.setProperty("selrivan.seed", seed!!.path)
        flow = SignInFlow(RuntimeEnvironment.getApplication()).also { it.signIn() }
    }

    /** The main screen, as the app opens after signing in, and its drawer's bell. */
    private fun open() {
        SignInFlow.startProviders()
        SharedPrefs.setChangeReservationStatusShown(RuntimeEnvironment.getApplication())
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.findViewById<View>(io.selrivan.mirsalonovandroidpartner.R.id.notification_bell_layout).performClick()
        // Lets the fragment transaction started by the bell click finish before mFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the bell did not put NotificationsFragment on screen.
        fragment = host.mFragment as NotificationsFragment
    }

    @After
    fun tearDown() {
        flow?.stop()
        System.clearProperty("selrivan.seed")
        seed?.delete()
    }

    private val list: RecyclerView get() = fragment.requireView().findViewById<RecyclerView>(R.id.list)!!
    private val parent: View get() = fragment.requireView().findViewById<View>(R.id.parent)!!

    /** The row at an adapter position, scrolled into view. */
    private fun row(position: Int): View {
        list.scrollToPosition(position)
        // After a scroll the holder stays null until the next layout pass, which await gets by
        // idling the main looper.
        SignInFlow.await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /**
     * Throws ClassCastException if a row's background is anything other than a plain colour.
     */
    private fun background(row: View) = (row.background as ColorDrawable).color

    private fun color(id: Int) = ContextCompat.getColor(host, id)

    @Test
    fun daysUnseenRowsAndATapOpensTheReservation() {
        signIn(30)
        val prefs = SharedPreferencesManager(RuntimeEnvironment.getApplication())
        prefs.unreadNotificationCount = 6
        open()
        // 22 is the first page of 20 notifications plus the separators for today and yesterday.
        SignInFlow.await { (list.adapter?.itemCount ?: 0) >= 22 }

        assertEquals("Сегодня", (row(0) as TextView).text.toString())
        // Under today's separator, position p holds id 31 - p: position 1 is id 30 and position 7
        // is id 24.
        val newest = row(1)
        assertEquals("Запись 30", text(newest, R.id.title))
        assertEquals("Клиент 30, маникюр", text(newest, R.id.body))
        // Id 30 is seeded at hour 8 + (29 % 10) = 17 and minute 30 % 60 = 30.
        assertEquals("17:30", text(newest, R.id.time))
        assertEquals(color(R.color.unseen_notification), background(newest))
        assertEquals(
            R.drawable.ic_new_reservation,
            shadowOf(newest.findViewById<View>(R.id.icon)!!.background).createdFromResId
        )
        // Row 2 is id 29, whose seeded type is types[(30 - 29) % 4], EDIT_RESERVATION.
        assertEquals(
            R.drawable.ic_edited_reservation,
            shadowOf(row(2).findViewById<View>(R.id.icon)!!.background).createdFromResId
        )
        // id 24 was seen already.
        assertEquals(color(R.color.white), background(row(7)))
        // Position 11 comes after today's separator and its ten rows.
        assertEquals("Вчера", (row(11) as TextView).text.toString())
        assertEquals("Запись 20", text(row(12), R.id.title))
        // Loading the first page reset the 6 set before open().
        assertEquals(0, prefs.unreadNotificationCount)

        // The end of the first page brings the next one, under its own day.
        SignInFlow.await {
            // Scrolling to the last row asks for the next page. This sits inside await because the
            // count may not have grown yet. 33 is 30 rows plus 3 separators.
            row(list.adapter!!.itemCount - 1)
            list.adapter!!.itemCount >= 33
        }
        val threeDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -3) }
        val month = host.resources.getStringArray(R.array.months)[threeDaysAgo.get(Calendar.MONTH)]
        // Older days show the day of the month and a month name, indexed by the 0-based
        // Calendar.MONTH.
        assertEquals("${threeDaysAgo.get(Calendar.DAY_OF_MONTH)} $month", (row(22) as TextView).text.toString())
        assertEquals("Запись 1", text(row(32), R.id.title))

        // The tap downloads the reservation (entity 1) and opens it in the editor.
        row(1).performClick()
        SignInFlow.await { shadowOf(host).peekNextStartedActivity() != null }
        // Every seeded notification has entityId 1.
        assertEquals(1, shadowOf(host).nextStartedActivity.getIntExtra("reservation_id", -1))
    }

    @Test
    fun pullToRefreshShowsThemSeen() {
        signIn(30)
        open()
        SignInFlow.await { (list.adapter?.itemCount ?: 0) >= 22 }
        assertEquals(color(R.color.unseen_notification), background(row(1)))

        val swipe = fragment.requireView() as SwipeRefreshLayout
        // SwipeRefreshLayout has no getter for its listener, and setting isRefreshing does not
        // call it. Both steps of a swipe are therefore done by hand.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        swipe.isRefreshing = true
        listener.onRefresh()
        // The first load made the server mark these rows seen, so the refresh shows them white.
        SignInFlow.await { !swipe.isRefreshing && background(row(1)) == color(R.color.white) }
        assertEquals("Запись 30", text(row(1), R.id.title))
    }

    @Test
    fun noNotificationsShowsTheEmptyView() {
        signIn(0)
        open()
        SignInFlow.await { parent.findViewById<View>(R.id.refresh) != null }
        assertEquals("Уведомлений пока нет", parent.findViewById<TextView>(R.id.title)!!.text.toString())
        assertFalse(list.isShown)
    }

    @Test
    fun aFailedLoadShowsTheErrorViewAndItsRefreshLoadsAgain() {
        signIn(30)
        val flow = flow!!
        // The port is kept so that a new server can come back at the address the app already uses.
        val port = flow.server.url().substringAfterLast(':').toInt()
        flow.server.stop()
        open()
        SignInFlow.await { parent.findViewById<View>(R.id.refresh) != null }
        assertEquals("Нет подключения к интернету", parent.findViewById<TextView>(R.id.title)!!.text.toString())
        assertFalse(list.isShown)

        // A server is back at the address but does not know the session: the refresh asks again
        // and the overlay now tells of a server error, with the support link.
        val again = StubServer.start(port)
        try {
            parent.findViewById<View>(R.id.refresh)!!.performClick()
            SignInFlow.await { parent.findViewById<TextView>(R.id.title)?.text?.toString() == "Ошибка сервера" }
            assertTrue(parent.findViewById<View>(R.id.support)!!.isShown)
            assertFalse(list.isShown)
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            again.stop()
        }
    }
}
