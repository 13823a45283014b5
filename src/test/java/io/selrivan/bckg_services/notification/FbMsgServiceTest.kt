/*
 * Each test builds the service through Robolectric so its onCreate runs, then calls
 * onMessageReceived directly with a RemoteMessage that holds only data pairs. Results are read
 * from SharedPreferencesManager and from Robolectric's shadow of the NotificationManager, where a
 * notification is found by the number sent under "id" and its tap target is read through the
 * shadow of its PendingIntent. The "entityId" value becomes the int extra reservationId, and
 * pushes sent without it produce no such extra.
 */
package io.selrivan.bckg_services.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.mirsalonovandroidpartner.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J33: a push reaches FbMsgService (created by the app, injected through its component) as the
 * RemoteMessage Firebase would hand it; the service stores the badge count and posts a
 * notification whose tap starts MainActivity with the reservation's id.
 */
@RunWith(RobolectricTestRunner::class)
class FbMsgServiceTest {

    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Every pair becomes one data entry; the recipient string is what the builder requires.
     */
    private fun push(vararg data: Pair<String, String>): RemoteMessage =
        RemoteMessage.Builder("partner@fcm.googleapis.com").apply {
            data.forEach { (key, value) -> addData(key, value) }
        }.build()

    private fun manager() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun aReservationPushStoresTheBadgeAndOpensTheReservation() {
        val service = Robolectric.buildService(FbMsgService::class.java).create().get()

        service.onMessageReceived(
            push(
                "id" to "41",
                "title" to "Новая запись",
                "body" to "Мадина Ержанова, стрижка, 10:00",
                "entityId" to "7",
                "badgeNumber" to "3",
                "type" to "NEW_RESERVATION"
            )
        )

        assertEquals(3, SharedPreferencesManager(context).unreadNotificationCount)
        // Looked up by 41, the value sent under "id".
        val posted = shadowOf(manager()).getNotification(41)
        assertNotNull(posted)
        assertEquals("Новая запись", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Мадина Ержанова, стрижка, 10:00", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("zapis_kz_partner_notifications_01", posted.channelId)
        assertNotNull(manager().getNotificationChannel("zapis_kz_partner_notifications_01"))

        // The shadow exposes the Intent saved inside the PendingIntent, so the tap target is
        // checked without sending it.
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isActivityIntent)
        val intent = tap.savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The string "7" arrives as the int 7; the default 0 would show a missing extra.
        assertEquals(7, intent.getIntExtra("reservationId", 0))
        // A bit test on the flags: a nonzero result means FLAG_ACTIVITY_SINGLE_TOP is among them.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
    }

    @Test
    fun anotherPushOpensMainWithoutAReservation() {
        // Set to 4 first, so reading 0 afterwards proves the push overwrote it.
        SharedPreferencesManager(context).unreadNotificationCount = 4
        val service = Robolectric.buildService(FbMsgService::class.java).create().get()

        service.onMessageReceived(push("id" to "5", "title" to "Обновление", "body" to "Текст", "type" to "NEWS"))

        // No badgeNumber: the count is stored as 0.
        assertEquals(0, SharedPreferencesManager(context).unreadNotificationCount)
        val intent = shadowOf(shadowOf(manager()).getNotification(5).contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The push had no entityId, so the intent carries no reservationId.
        assertFalse(intent.hasExtra("reservationId"))
    }

    @Test
    fun eachUntappedReservationPushOpensItsOwnReservation() {
        val service = Robolectric.buildService(FbMsgService::class.java).create().get()

        // Three pushes with distinct ids; the middle one has no entityId.
        service.onMessageReceived(push("id" to "61", "title" to "Новая запись", "body" to "10:00", "entityId" to "7", "type" to "NEW_RESERVATION"))
        service.onMessageReceived(push("id" to "62", "title" to "Новости", "body" to "Текст", "type" to "NEWS"))
        service.onMessageReceived(push("id" to "63", "title" to "Новая запись", "body" to "12:00", "entityId" to "8", "type" to "NEW_RESERVATION"))

        fun opened(id: Int) = shadowOf(shadowOf(manager()).getNotification(id).contentIntent).savedIntent
        // Each tap intent keeps its own extra, so a later push did not rewrite an earlier
        // notification's intent.
        assertEquals(7, opened(61).getIntExtra("reservationId", 0))
        assertFalse(opened(62).hasExtra("reservationId"))
        assertEquals(8, opened(63).getIntExtra("reservationId", 0))
    }
}
