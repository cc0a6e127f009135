/*
 * Receives Firebase data messages, saves their fields in the "app" shared preferences and posts a
 * notification built from them. onMessageReceived reads type, title, message, app_url, image and
 * bottom_title, each defaulting to an empty string, then saves them in one batch. It calls
 * showNotification if notifications are allowed. showNotification picks a tap target from the type
 * and wraps it in a PendingIntent. It then downloads the optional image as the large icon, creates
 * the channel on API 26 and up, and posts under id 0, so each new message replaces the previous
 * notification.
 */
package tj.swallow.components

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import tj.yoqub.russian_lessons.R

open class FCMService : FirebaseMessagingService() {

    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("fcm", "data is not null")
        val data = remoteMessage.data
        val type = data["type"] ?: ""
        val title = data["title"] ?: ""
        val message = data["message"] ?: ""
        val link = data["app_url"] ?: ""
        val image = data["image"] ?: ""
        val bottomTitle = data["bottom_title"] ?: ""

        val editor = getSharedPreferences("app", Context.MODE_PRIVATE).edit()
        editor.putString("type", type)
        editor.putString("title", title)
        editor.putString("message", message)
        editor.putString("app_url", link)
        editor.putString("image", image)
        editor.putString("bottom_title", bottomTitle)
        // Only the saved title is cleared. The later putString overrides the earlier one in the
        // same editor, but the notification still gets the original title. For example, type ""
        // with title "Hi" saves "" yet shows "Hi".
        if (type == "") {
            editor.putString("title", "")
        }
        // apply saves every put in this editor together and writes to disk in the background.
        editor.apply()

        // On API 33 and up, the notification is posted only while notifications are enabled. Below
        // that it is always posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            if (areNotificationsEnabled) {
                showNotification(message, title, link, image, type)
            }
        } else {
            showNotification(message, title, link, image, type)
        }
    }

    fun showNotification(
        message: String,
        title: String,
        link: String,
        image: String,
        type: String
    ) {
        // Apps targeting API 31 and up must give a mutability flag. On API 34 and up, an immutable
        // PendingIntent around an implicit intent also needs FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT,
        // and the "url" and "package" targets are implicit.
        val flags = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The type picks the tap target. "package" opens the store page for the app id in app_url,
        // on the web when no store app is installed. "url" opens app_url itself, and anything else
        // relaunches this app.
        val intent = when (type) {
            "package" -> {
                try {
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$link")).also {
                        // The throw turns "no app can open market links" into the same path as the
                        // exception, so the catch builds the web store link instead.
                        if (it.resolveActivity(packageManager) == null) throw ActivityNotFoundException()
                    }
                } catch (e: ActivityNotFoundException) {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$link")
                    )
                }
            }

            "url" -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(link)
                }
            }

            else -> {
                packageManager.getLaunchIntentForPackage(packageName)?.apply {
                    // If this app's activity is already in the task, CLEAR_TOP removes the
                    // activities above it instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)

        // getIdentifier returns 0 when no drawable named app_icon exists, and takeIf turns that 0
        // into null so the round launcher icon is used.
        val icon = resources.getIdentifier("app_icon", "drawable", applicationContext.packageName)
            .takeIf { it != 0 }
            ?: R.mipmap.ic_launcher_round
        // A string resource named fcm_channel_id must exist, since its id is looked up by name and
        // passed straight to getString.
        val channelId = getString(
            resources.getIdentifier(
                "fcm_channel_id",
                "string",
                applicationContext.packageName
            )
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setChannelId(channelId)
        notificationBuilder.setSmallIcon(icon)
        notificationBuilder.setColorized(true)
        notificationBuilder.setContentIntent(pendingIntent)

        // bmp stays null if the image can't be fetched or decoded. An empty image string makes URL
        // throw MalformedURLException, which is an IOException, so the download is skipped.
        var bmp: Bitmap? = null
        try {
            val url = URL(image)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            // The download blocks this thread, and the finally block disconnects even when
            // decoding throws.
            try {
                bmp = connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Without an image the notification is shown without a large icon
        }

        notificationBuilder.setLargeIcon(bmp)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelNameResId = resources.getIdentifier(
            "fcm_channel_name",
            "string",
            applicationContext.packageName
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the settings the user chose for it.
            // That makes this call on every message harmless.
            val notificationChannel = NotificationChannel(
                channelId, resources.getString(channelNameResId), NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // BigTextStyle lets the full message show when the notification is expanded, not just one
        // line.
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        notificationManager.notify(0, notificationBuilder.build())
    }
}
