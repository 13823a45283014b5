/*
 * Turns each incoming push message into a system notification that opens MainActivity.
 * onMessageReceived reads id, title, body, type, entityId and badgeNumber from the data payload.
 * It saves the badge count to SharedPreferencesManager and builds a PendingIntent keyed by the
 * notification id. It creates the channel before every notify, so the channel exists on API 26+
 * before anything is posted. For reservation messages, the reservation id goes into the intent
 * extras.
 */
package io.selrivan.bckg_services.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import io.selrivan.core.R
import io.selrivan.core.prefs.SharedPreferencesManager
import io.selrivan.mirsalonovandroidpartner.MainActivity
import javax.inject.Inject

@AndroidEntryPoint
class FbMsgService : Hilt_FbMsgService() {

    /**
     * Hilt injects this field, and onMessageReceived writes the unread count to it.
     */
    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // The "id" and "type" keys must be present, and "id" must be numeric; otherwise `!!` or
        // toInt throws and no notification is posted.
        val notificationID = remoteMessage.data["id"]!!.toInt()
        val notificationTitle = remoteMessage.data["title"]
        val notificationBody = remoteMessage.data["body"]
        val entityId = remoteMessage.data["entityId"]?.toInt()
        // A payload without badgeNumber stores 0, so the saved unread count is reset to zero.
        val badgeNumber = remoteMessage.data["badgeNumber"]?.toInt() ?: 0
        sharedPreferencesManager.unreadNotificationCount = badgeNumber
        val messageType = remoteMessage.data["type"]!!

        val intent = Intent(this, MainActivity::class.java)

        // This is a substring match, so any type value that contains "RESERVATION" gets the extra
        // and SINGLE_TOP. SINGLE_TOP lets a MainActivity already on top receive the intent instead
        // of a new instance.
        if (messageType.contains("RESERVATION")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reservationId", entityId)
        }

        // FLAG_ONE_SHOT lets this PendingIntent fire once; the notification's id as the request
        // code keeps each notification's own extras, and FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(this, notificationID, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // On API 26+ the channel's settings decide the sound, so setSound only takes effect on
        // older versions.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // setAutoCancel removes the notification when the user taps it.
        val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(io.selrivan.mirsalonovandroidpartner.R.drawable.ic_notification)
                .setContentTitle(notificationTitle)
                .setLargeIcon(BitmapFactory.decodeResource(resources, io.selrivan.mirsalonovandroidpartner.R.mipmap.ic_launcher))
                .setContentText(notificationBody)
                .setColor(ContextCompat.getColor(applicationContext, R.color.chetwode_blue))
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pendingIntent)

        // The nullable cast means that if the service is missing, nothing is posted instead of
        // crashing.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (notificationManager != null) {
            createNotificationChannel(notificationManager)
            // The payload id is reused as the notification id, so a message carrying an id that is
            // already shown replaces that notification.
            notificationManager.notify(notificationID, notificationBuilder.build())
        }
    }

    /**
     * Below API 26 there are no channels, so this does nothing there.
     */
    private fun createNotificationChannel(notificationManager: NotificationManager?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "partnerAlerts"
            val description = "Notifications about booking.example bookings"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
            channel.description = description
            channel.enableLights(true)
            channel.lightColor = Color.RED
            // The pattern is a 0 ms delay, 1000 ms vibrate, 500 ms pause, then 1000 ms vibrate.
            channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            channel.enableVibration(true)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * Builder and channel share this id, so changing it makes a new channel and leaves the old
         * one with its user settings.
         */
        private const val NOTIFICATION_CHANNEL_ID = "zapis_kz_partner_notifications_01"
    }
}
