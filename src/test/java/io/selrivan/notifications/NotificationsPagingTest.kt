/*
 * Runs the notifications paging source, the device-info service, the shared client's cookie jar
 * and NotificationsViewModel against a running StubServer under Robolectric. Each test writes a
 * new seed file, starts a new server on it and signs in through NotificationsSeed.retrofit, so
 * seen flags changed by one test are not read by the next. The source tests call load directly
 * with Refresh and Append params. The view-model test feeds the pager into an
 * AsyncPagingDataDiffer on the main looper, which NotificationsSeed.await pumps until the expected
 * load state appears.
 */
package io.selrivan.notifications

import android.app.Application
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.selrivan.core.CalendarUtils
import io.selrivan.core.model.Notification
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.di.NetworkInterceptor
import io.selrivan.di.NetworkModule
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfo
import io.selrivan.mirsalonovandroidpartner.main.DeviceInfoService
import io.selrivan.notifications.NotificationUiModel.NotificationModel
import io.selrivan.notifications.NotificationUiModel.SeparatorModel
import io.selrivan.stubserver.StubServer
import io.selrivan.utils.CookieUtil
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * J32 against the stand-in server, below the screen: NotificationsService's GET "push" pages by
 * lastId newest first and the server marks what it sent as seen (NotificationsPagingSource), the
 * unread badge count is reset on a load, "devices" replies with the server's unread count, and
 * NotificationsViewModel puts a day separator above each day's first notification.
 *
 * The seed has 30 notifications: ids 1-10 three days ago, 11-20 yesterday, 21-30 today; 25-30
 * unseen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsPagingTest {

    private lateinit var server: StubServer
    private lateinit var seed: File
    private lateinit var service: NotificationsService
    private lateinit var prefs: SharedPreferencesManager

    @Before
    fun setUp() {
        seed = NotificationsSeed.write()
        // The seed path is published before StubServer.start, so the server is started only once
        // the property names this test's file.
        System.setProperty("selrivan.seed", seed.path)
        server = StubServer.start(0)
        // Signing in needs the server to be up, so this has to come after start.
        service = NotificationsSeed.service(server)
        prefs = SharedPreferencesManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The server stops before the file is deleted, and the property is cleared so a later test
        // never sees a deleted path.
        server.stop()
        System.clearProperty("selrivan.seed")
        seed.delete()
    }

    @Test
    fun pagesNewestFirstByLastIdAndMarksThemSeen() = runBlocking {
        // A non-zero count is set first so that the check on 0 further down shows the load reset
        // it.
        prefs.unreadNotificationCount = 6
        val source = NotificationsPagingSource({ id -> service.getNotifications("RESERVATION", id) }, prefs)

        // A null key with page size 20 asks for the newest page; the source turns the key into the
        // lastId it passes to getNotifications.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
            as PagingSource.LoadResult.Page
        assertEquals((30 downTo 11).toList(), first.data.map { it.id })
        // nextKey is the id of the last, oldest item on the page (11), and the server returns the
        // items older than that id.
        assertEquals(11, first.nextKey)
        assertNull(first.prevKey)
        // Sent as they were: the six newest were unseen.
        assertEquals((30 downTo 25).toList(), first.data.filter { !it.seen }.map { it.id })
        assertEquals("NEW_RESERVATION", first.data.first { it.id == 30 }.type)
        // The badge is cleared by the load itself, before anything is shown.
        assertEquals(0, prefs.unreadNotificationCount)

        val second = source.load(PagingSource.LoadParams.Append(11, 20, false))
            as PagingSource.LoadResult.Page
        assertEquals((10 downTo 1).toList(), second.data.map { it.id })
        // Only ten items remain after id 11, so the list ends here and nextKey is null.
        assertNull(second.nextKey)

        // The server marked everything it sent as seen.
        val again = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
            as PagingSource.LoadResult.Page
        // This Refresh fetches ids 30 to 11 again, and all of them now come back seen, including
        // 25 to 30, which were unseen on the first load.
        assertTrue(again.data.all { it.seen })
    }

    @Test
    fun devicesStoresTheDeviceAndRepliesWithTheUnreadCount() = runBlocking {
        val devices = NotificationsSeed.retrofit(server).create(DeviceInfoService::class.java)
        val before = devices.sendDeviceInfo(DeviceInfo("device-token-1"))
        assertTrue(before.isSuccessful)
        // The count is read before any push load in this test, so it is the seed's six unseen
        // notifications (25 to 30).
        assertEquals(6, before.body()!!.data)

        // Loading the first page (where the six unseen ones are) marks them seen on the server.
        NotificationsPagingSource({ id -> service.getNotifications("RESERVATION", id) }, prefs)
            .load(PagingSource.LoadParams.Refresh(null, 20, false))
        // The same device token is sent again and the reply now counts zero unread, so the count
        // follows the seen flags the load changed.
        assertEquals(0, devices.sendDeviceInfo(DeviceInfo("device-token-1")).body()!!.data)
    }

    @Test
    fun aFailedLoadIsAnError() = runBlocking {
        // With the server down the request fails, and the source has to report that as
        // LoadResult.Error rather than throw out of load.
        server.stop()
        val source = NotificationsPagingSource({ id -> service.getNotifications("RESERVATION", id) }, prefs)
        val result = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
        assertTrue(result is PagingSource.LoadResult.Error)
    }

    @Test
    fun theSharedClientSendsTheSalonsCookieOnlyToTheSalon() {
        // The jar comes from the client NetworkModule builds for the app, so this checks the app's
        // own cookie handling.
        val jar = NetworkModule.provideOkHttpClient(prefs, NetworkInterceptor(142)).cookieJar
        val salon = "http://127.0.0.1:8080/api/login".toHttpUrl()
        jar.saveFromResponse(salon, listOf(Cookie.parse(salon, "session=abc; Path=/")!!))
        try {
            // A cookie saved with Path=/ from the login URL is sent to another path on the same
            // host.
            assertEquals(listOf("session"), jar.loadForRequest("http://127.0.0.1:8080/api/push".toHttpUrl()).map { it.name })
            // A request to a different host gets no cookies at all.
            assertTrue(jar.loadForRequest("https://wa.me/15550100000".toHttpUrl()).isEmpty())
        } finally {
            // This runs in finally so the saved session is cleared even when an assertion above
            // fails.
            CookieUtil.clearAll(null)
        }
    }

    @Test
    fun aDaySeparatorHeadsEachDay() {
        val viewModel = NotificationsViewModel(service, prefs)
        // Both dispatchers are Main, so diffing and delivery run only when await idles the main
        // looper.
        val differ = AsyncPagingDataDiffer(
            NotificationsSeed.diff, NotificationsSeed.noUpdates, Dispatchers.Main, Dispatchers.Main
        )
        var states: CombinedLoadStates? = null
        differ.addLoadStateListener { states = it }
        val scope = MainScope()
        // collectLatest hands each new PagingData to the differ and drops an older submit in
        // progress.
        scope.launch { viewModel.notificationsPager.collectLatest { differ.submitData(it) } }
        try {
            // Items alone are not enough: refresh must also be NotLoading, or the snapshot could
            // be taken mid-load.
            NotificationsSeed.await { differ.itemCount > 0 && states?.refresh is LoadState.NotLoading }
            val firstPage = differ.snapshot().items
            // 22 = 20 notifications plus two separators: today above 30 to 21, yesterday above 20
            // to 11.
            assertEquals(22, firstPage.size)
            assertDay(firstPage[0], 0)
            assertEquals((30 downTo 21).toList(), ids(firstPage.subList(1, 11)))
            assertDay(firstPage[11], -1)
            assertEquals((20 downTo 11).toList(), ids(firstPage.subList(12, 22)))

            // Reaching the end asks for the page after id 11.
            differ.getItem(differ.itemCount - 1)
            // 33 = 22 plus the separator for three days ago and ids 10 to 1.
            NotificationsSeed.await { differ.itemCount == 33 && states?.append is LoadState.NotLoading }
            val all = differ.snapshot().items
            assertDay(all[22], -3)
            assertEquals((10 downTo 1).toList(), ids(all.subList(23, 33)))
            assertEquals(3, all.count { it is SeparatorModel })
            // Item 1 is id 30, which was unseen when sent; the UI model keeps the flag the server
            // sent, not the one it stored after sending.
            assertFalse((all[1] as NotificationModel).notification.seen)
        } finally {
            // Cancelling the scope stops the collection so it does not outlive the test.
            scope.cancel()
        }
    }

    private fun ids(items: List<NotificationUiModel>) = items.map { (it as NotificationModel).notification.id }

    private fun assertDay(item: NotificationUiModel, daysFromToday: Int) {
        // The expected day is taken from the test's own clock, the same way the seed's day offsets
        // are read relative to today.
        val expected = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, daysFromToday) }
        assertTrue("separator expected, got $item", item is SeparatorModel)
        assertTrue(
            CalendarUtils.areSameDates(expected.timeInMillis, (item as SeparatorModel).calendar.timeInMillis)
        )
    }
}

/** Test support: the seed with 30 notifications, a signed-in NotificationsService, waiting. */
object NotificationsSeed {

    const val PHONE = "77011234567"
    const val PASSWORD = "salon123"

    /** The stand-in's own seed with its notifications replaced by count (30: all three days) of those. */
    fun write(count: Int = 30): File {
        // Starts from StubServer's default seed and replaces only the notifications array, so the
        // user the sign-in needs is kept.
        val seed = JsonParser.parseString(File(StubServer.SEED).readText()).asJsonObject
        val notifications = JsonArray()
        val types = listOf("NEW_RESERVATION", "EDIT_RESERVATION", "REMOVED_RESERVATION", "NEW_ONLINE_RESERVATION")
        for (id in 1..count) {
            val day = when {
                id <= 10 -> "@day-3"
                id <= 20 -> "@day-1"
                else -> "@day+0"
            }
            notifications.add(JsonObject().apply {
                addProperty("id", id)
                // The type cycles by (30 - id) % 4, so id 30 gets index 0, NEW_RESERVATION, which
                // the first test checks.
                addProperty("type", types[(30 - id) % 4])
                addProperty("title", "Запись $id")
                addProperty("body", "Клиент $id, маникюр")
                addProperty("entityId", 1)
                // The hour is 8 + (id - 1) % 10 and the minute is id % 60, so within a day time
                // rises with id: id 21 is 08:21, id 30 is 17:30, and newest-first by id is also
                // newest-first by time.
                addProperty("createTime", "$day %02d:%02d".format(8 + (id - 1) % 10, id % 60))
                // Ids 25 to 30 are unseen, six in all, which is the unread count the tests expect.
                addProperty("seen", id < 25)
            })
        }
        seed.add("notifications", notifications)
        val file = File.createTempFile("notifications-seed", ".json")
        file.writeText(GsonBuilder().create().toJson(seed))
        return file
    }

    /** Signs in on the server and returns the app's service interface over a client that sends the token. */
    fun service(server: StubServer): NotificationsService = retrofit(server).create(NotificationsService::class.java)

    fun retrofit(server: StubServer): Retrofit {
        // use closes the login response after its body is parsed.
        val login = OkHttpClient().newCall(
            Request.Builder().url(server.url() + "/api/login")
                .post(FormBody.Builder().add("username", PHONE).add("password", PASSWORD).build())
                .build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // The token is read from data.user.accessToken in the login reply; a missing field fails
        // the test here.
        val token = login.getAsJsonObject("data").getAsJsonObject("user").get("accessToken").asString
        // Every request this client sends carries the bearer token.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("authorization", "Bearer $token").build())
        }.build()
        // Retrofit resolves relative paths such as "push" and "devices" against this base, which
        // has to end in a slash.
        return Retrofit.Builder().baseUrl(server.url() + "/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /**
     * The UI models are compared by equality for both identity and contents, which is enough for
     * the differ to place items.
     */
    val diff = object : DiffUtil.ItemCallback<NotificationUiModel>() {
        override fun areItemsTheSame(oldItem: NotificationUiModel, newItem: NotificationUiModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: NotificationUiModel, newItem: NotificationUiModel) = oldItem == newItem
    }

    /**
     * The test reads the differ's snapshot rather than any adapter, so list updates are ignored.
     */
    val noUpdates = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Robolectric's main looper runs only when asked, so each pass runs everything posted
            // to it so far.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            // The pause between passes gives work off the main thread time to post its results.
            Thread.sleep(20)
        }
    }
}
