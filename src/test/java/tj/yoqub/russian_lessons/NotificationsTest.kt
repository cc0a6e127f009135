/*
 * Exercises FCMService and the notification-permission flow under Robolectric. receive passes a
 * data-only RemoteMessage to a freshly created service and returns the notification posted under
 * id 0, or null if nothing was posted. tapTarget reads the intent behind that notification's
 * content PendingIntent. The permission tests seed a refusal count and time in theme_prefs_key,
 * then launch MainActivity with notifications disabled and check whether the system prompt or the
 * settings dialog appears. NotificationPermissionCallback is tested on its own.
 */
package tj.yoqub.russian_lessons

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.ads.NotificationPermissionCallback
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tj.swallow.components.FCMService

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val prompts get() = app.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    private val permission = "android.permission.POST_NOTIFICATIONS"

    /**
     * Every payload field is set. The empty image leads to no large icon, and appUrl defaults to
     * x.y, which the saved-payload test reads back.
     */
    private fun receive(type: String, appUrl: String = "x.y"): Notification? {
        val data = mapOf("type" to type, "title" to "Salom", "message" to "Yangi dars", "app_url" to appUrl, "image" to "", "bottom_title" to "b")
        Robolectric.buildService(FCMService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("to").setData(data).build())
        // Several messages in one test are each read back from id 0, so each new post replaces the
        // one before.
        return shadowOf(manager).getNotification(0)
    }

    private fun tapTarget(notification: Notification) = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun messagesPostTheirNotificationWithTheirTapTarget() {
        val store = ComponentName("com.android.vending", "Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW)
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        val market = receive("package", "com.example.app")!!
        assertEquals("Salom", market.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Yangi dars", market.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Yangi dars", market.extras.getString(Notification.EXTRA_BIG_TEXT))
        assertEquals("news_channel", market.channelId)
        assertEquals("Новости", manager.getNotificationChannel("news_channel").name)
        assertNull(market.getLargeIcon())
        assertEquals("market://details?id=com.example.app", tapTarget(market).dataString)

        val url = tapTarget(receive("url", "https://example.com/page")!!)
        assertEquals(Intent.ACTION_VIEW, url.action)
        assertEquals("https://example.com/page", url.dataString)

        // A news message opens MainActivity and ignores app_url.
        assertEquals(MainActivity::class.java.name, tapTarget(receive("news")!!).component!!.className)
    }

    @Test
    fun payloadIsSavedAndAnEmptyTypeClearsTheTitle() {
        // All six payload fields are stored as strings in the app preferences. A later message
        // with an empty type stores an empty title instead of Salom.
        receive("url")
        val saved = app.getSharedPreferences("app", Context.MODE_PRIVATE)
        assertEquals(listOf("url", "Salom", "Yangi dars", "x.y", "", "b"),
            listOf("type", "title", "message", "app_url", "image", "bottom_title").map { saved.getString(it, null) })
        receive("")
        assertEquals("", saved.getString("title", null))
    }

    @Test
    fun nothingIsPostedWhileNotificationsAreOff() {
        // With notifications disabled, nothing is posted under id 0.
        shadowOf(manager).setNotificationsEnabled(false)
        assertNull(receive("url"))
    }

    private fun launchWithNotificationsOff(): MainActivity {
        shadowOf(manager).setNotificationsEnabled(false)
        return AppHost.launch() as MainActivity
    }

    /**
     * Records count refusals, the last one hoursAgo hours before now, in the keys the launch
     * reads.
     */
    private fun refused(count: Int, hoursAgo: Long) = prompts.edit().putInt("notify_not_allowed_count", count)
        .putLong("notify_not_allowed_time", System.currentTimeMillis() - hoursAgo * 3600_000L).commit()

    @Test
    fun systemPromptAsksUnlessRefusedWithin48Hours() {
        // With no refusal on record, launching requests POST_NOTIFICATIONS. One refusal 47 hours
        // ago suppresses the request, and one 49 hours ago allows it again. With notifications
        // enabled, nothing is requested.
        assertEquals(permission, shadowOf(launchWithNotificationsOff()).lastRequestedPermission.requestedPermissions.single())
        refused(1, 47)
        assertNull(shadowOf(launchWithNotificationsOff()).lastRequestedPermission)
        refused(1, 49)
        assertEquals(permission, shadowOf(launchWithNotificationsOff()).lastRequestedPermission.requestedPermissions.single())
        shadowOf(manager).setNotificationsEnabled(true)
        assertNull(shadowOf(AppHost.launch()).lastRequestedPermission)
    }

    @Test
    fun afterARefusalWithRationaleTheDialogOpensTheSettings() {
        // Rationale is on for both launches, so the count decides the outcome. A count of 0 shows
        // no dialog. A count of 2 shows the dialog instead of the system prompt.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        refused(0, 49)
        launchWithNotificationsOff()
        assertNull(ShadowDialog.getLatestDialog())

        refused(2, 49)
        val main = launchWithNotificationsOff()
        assertNull(shadowOf(main).lastRequestedPermission)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Отмена", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        val settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Настройки", settings.text)
        // Clicking Настройки opens the application details settings page for this package.
        AppHost.idle(settings.performClick())
        val opened = AppHost.startedIntent(main)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:tj.yoqub.russian_lessons", opened.dataString)
    }

    @Test
    fun answersAreRecorded() {
        // Each false answer adds one to the count and restamps the time. A true answer removes
        // both keys.
        val callback = NotificationPermissionCallback(prompts)
        callback.onActivityResult(false)
        callback.onActivityResult(false)
        assertEquals(2, prompts.getInt("notify_not_allowed_count", 0))
        assertTrue(System.currentTimeMillis() - prompts.getLong("notify_not_allowed_time", 0) < 60_000)
        callback.onActivityResult(true)
        assertFalse(prompts.contains("notify_not_allowed_count") || prompts.contains("notify_not_allowed_time"))

        val flags = app.getSharedPreferences("enuz_phrasebook", Context.MODE_PRIVATE)
        // On a separate preferences file, a failed subscription task leaves fcm_subscribed false,
        // and a successful one sets it to true.
        NotificationPermissionCallback(flags).onComplete(Tasks.forException<Void>(Exception("offline")))
        assertFalse(flags.getBoolean("fcm_subscribed", false))
        NotificationPermissionCallback(flags).onComplete(Tasks.forResult<Void>(null))
        assertTrue(flags.getBoolean("fcm_subscribed", false))
    }
}
