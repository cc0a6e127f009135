package tj.yoqub.russian_lessons

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.ads.AdProvider
import app.ads.BannerAds
import dialogs.ThemeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tj.yoqub.InfoActivity
import tj.yoqub.MyApp
import tj.yoqub.ProverbsActivity

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private fun pick(main: MainActivity, item: Int) = main.binding.navView.menu.performIdentifierAction(item, 0)

    @Test
    fun drawerItemsOpenTheirScreensAndTheThemeDialog() {
        val main = AppHost.launch() as MainActivity
        for ((item, screen) in listOf(R.id.nav_tests to TestsActivity::class, R.id.nav_proverbs to ProverbsActivity::class, R.id.nav_info to InfoActivity::class)) {
            pick(main, item)
            assertEquals(screen.java.name, AppHost.startedIntent(main)!!.component!!.className)
        }
        pick(main, R.id.nav_theme)
        assertTrue(ShadowDialog.getLatestDialog() is ThemeDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun themeChoiceIsSavedAndAppliedAtTheNextStart() {
        val main = AppHost.launch() as MainActivity
        pick(main, R.id.nav_theme)
        val dialog = ShadowDialog.getLatestDialog()
        try {
            dialog.findViewById<View>(R.id.llDarkMode).performClick()
            assertFalse(dialog.isShowing)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals("Dark", main.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).getString("ui_mode", null))

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            (RuntimeEnvironment.getApplication() as MyApp).onCreate()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        }
    }

    private fun canView(url: String) {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.View" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), info)
    }

    private fun rate(): String {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        info.binding.cvRateApp.performClick()
        return AppHost.startedIntent(info)!!.dataString!!
    }

    @Test
    fun ratingOpensTheStoreApp() {
        canView("market://details?id=tj.yoqub.russian_lessons")
        assertEquals("market://details?id=tj.yoqub.russian_lessons", rate())
    }

    @Test
    fun ratingWithoutAStoreAppOpensThePlayPage() {
        canView("https://play.google.com/store/apps/details?id=tj.yoqub.russian_lessons")
        assertEquals("https://play.google.com/store/apps/details?id=tj.yoqub.russian_lessons", rate())
    }

    @Test
    fun adProviderFollowsTheSimThenTheNetworkCountry() {
        val app = RuntimeEnvironment.getApplication() as MyApp
        val phone = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        for ((sim, network, provider) in listOf(
            Triple("ru", "uz", AdProvider.Yandex), Triple("", "ru", AdProvider.Yandex),
            Triple("uz", "ru", AdProvider.Admob), Triple("", "", AdProvider.Admob))) {
            phone.setSimCountryIso(sim)
            phone.setNetworkCountryIso(network)
            app.onCreate()
            assertEquals("$sim/$network", provider, BannerAds.provider)
        }
    }
}
