/*
 * Sets up app-wide services once when the process starts. It activates analytics with activity
 * tracking and gives WebView a data directory per process on API 28 and up. It also picks the
 * banner ad provider by country, starts that provider's ad SDK and applies the saved night mode.
 */
package tj.yoqub

import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebView
import app.ads.AdInitListener
import app.ads.AdProvider
import app.ads.BannerAds
import androidx.appcompat.app.AppCompatDelegate
import com.yandex.mobile.ads.common.MobileAds
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.Locale
import tj.yoqub.russian_lessons.R

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Yandex AppMetrica Initialization
        AppMetrica.activate(applicationContext, AppMetricaConfig.newConfigBuilder(resources.getString(R.string.yandex_app_metrica)).build())
        AppMetrica.enableActivityAutoTracking(this)

        // Separate WebView data directory per process
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, processes can't share one WebView data directory, so a suffix made from
            // the process name keeps each one separate.
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }

        // Pick the ad SDK by the SIM or network country

        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Empty ISO codes become null, so the network country is tried next. Locale.ROOT keeps the
        // uppercasing the same on every device. For example, SIM "" and network "ru" give "RU",
        // which selects Yandex; if both are empty, the code is null and AdMob is used.
        val simCountry = telephonyManager.simCountryIso?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT)
        val networkCountry = telephonyManager.networkCountryIso?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT)

        val detectedCountryCode = simCountry ?: networkCountry

        // The provider is set here, before any activity loads banners.
        BannerAds.provider =
            if (detectedCountryCode == "RU") {
                AdProvider.Yandex
            } else {
                AdProvider.Admob
            }

        // Called once the ad SDK has finished initializing
        val onInitialized: () -> Unit = {}

        if (BannerAds.provider == AdProvider.Yandex) {
            MobileAds.initialize(this@MyApp) { onInitialized() }
        } else {
            com.google.android.gms.ads.MobileAds.initialize(this@MyApp, AdInitListener(onInitialized))
        }

        //ui mode changer
        val sharedPreferences = getSharedPreferences("theme_prefs_key", MODE_PRIVATE)
        // The default "" matches no branch, so the delegate keeps its default night mode until a
        // choice is saved.
        val uiMode = sharedPreferences.getString("ui_mode", "")
        when (uiMode) {
            "System" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "Auto-battery" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
        }
    }
}
