package tj.yoqub.russian_lessons

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import app.ads.AdProvider
import app.ads.BannerAds
import app.ads.InterstitialAdManager
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun forgetNativeAds() {
        BannerAds.yandexNativeAd = null
        BannerAds.admobNativeAd = null
    }

    @Test
    fun bannerGoesIntoItsContainerOnceLoaded() {
        for ((provider, type) in listOf(AdProvider.Yandex to BannerAdView::class.java, AdProvider.Admob to AdView::class.java)) {
            BannerAds.provider = provider
            val container = FrameLayout(activity)
            BannerAds.loadBanner(activity, "admob", "yandex", container)
            assertEquals(0, container.childCount)
            AppHost.idle(Unit)
            assertTrue(type.isInstance(container.getChildAt(0)))
        }
    }

    private fun loadedAd(manager: InterstitialAdManager): Any? =
        if (BannerAds.provider == AdProvider.Yandex) manager.yandexAd!!.ad
        else manager.admobAd!!.ad

    @Test
    fun interstitialLoadsOnlyAfterItsIntervalAndShowsOnce() {
        val prefs = activity.getSharedPreferences("theme_prefs_key", 0)
        for (provider in AdProvider.values()) {
            BannerAds.provider = provider
            var loads = 0
            var notReady = 0
            val idle = InterstitialAdManager(activity)
            idle.show { notReady++ }
            assertEquals(0, notReady)

            prefs.edit().putLong("ad", System.currentTimeMillis() - 30_000).commit()
            val early = InterstitialAdManager(activity)
            AppHost.idle(early.load("admob", "yandex", "ad", 60_000) { loads++ })
            assertEquals(0, loads)
            early.show { notReady++ }
            assertEquals(1, notReady)

            prefs.edit().putLong("ad", System.currentTimeMillis() - 61_000).commit()
            val due = InterstitialAdManager(activity)
            AppHost.idle(due.load("admob", "yandex", "ad", 60_000) { loads++ })
            assertEquals(1, loads)
            assertTrue(System.currentTimeMillis() - prefs.getLong("ad", 0) < 10_000)
            assertNotNull(loadedAd(due))
            due.show { notReady++ }
            assertEquals(1, notReady)
            assertNull(loadedAd(due))
            due.show { notReady++ }
            assertEquals(2, notReady)
        }
    }

    private fun backWithNativeAd(provider: AdProvider): Pair<MainActivity, Dialog> {
        BannerAds.provider = provider
        val main = AppHost.launch() as MainActivity
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(main.isFinishing)
        return main to dialog
    }

    private fun Dialog.ad(): View = findViewById<CardView>(R.id.cardAd).getChildAt(0)

    @Test
    fun exitDialogShowsTheYandexAd() {
        val (main, dialog) = backWithNativeAd(AdProvider.Yandex)
        assertSame(dialog.ad(), BannerAds.yandexNativeAd.boundView)
        assertTrue(dialog.ad() is NativeAdView)
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun exitDialogShowsTheAdmobAdAndExits() {
        val (main, dialog) = backWithNativeAd(AdProvider.Admob)
        val ad = dialog.ad() as com.google.android.gms.ads.nativead.NativeAdView
        assertSame(BannerAds.admobNativeAd, ad.nativeAd)
        assertEquals(listOf(View.INVISIBLE, View.GONE, View.GONE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE),
            listOf(ad.bodyView, ad.priceView, ad.storeView, ad.starRatingView, ad.advertiserView, ad.iconView).map { it.visibility })
        dialog.findViewById<View>(R.id.tvExit).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun withoutANativeAdBackLeavesAtOnce() {
        val main = AppHost.launch() as MainActivity
        BannerAds.admobNativeAd = null
        main.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(main.isFinishing)
    }
}
