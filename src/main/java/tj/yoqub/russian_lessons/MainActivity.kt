/*
 * Runs the home screen: a navigation drawer, a list of categories loaded in a coroutine, a banner
 * ad, a topic subscription guarded by a prefs flag, and a notification permission prompt. onCreate
 * also preloads one native ad into the shared BannerAds object, choosing the SDK by
 * BannerAds.provider. onBackPressed later reads that same field. When back is pressed with an ad
 * stored, the ad is bound into a dialog that offers exit or cancel. With no ad stored, or if
 * Yandex binding fails, the default back handling runs at once, so the preload must finish before
 * back is pressed for the dialog to appear.
 */
package tj.yoqub.russian_lessons

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdProvider
import app.ads.BannerAds
import app.ads.NotificationPermissionCallback
import app.ads.TestActionHandler
import app.lessons.loadCategories
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import dialogs.ThemeDialog
import kotlinx.coroutines.launch
import nativeads.YandexAdLoadListener
import tj.yoqub.InfoActivity
import tj.yoqub.ProverbsActivity
import tj.yoqub.russian_lessons.databinding.ActivityMainBinding
import util.RootView

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any view access; reading it earlier throws.
     */
    lateinit var binding: ActivityMainBinding

    override fun onBackPressed() {
        // Wraps the default back handling so it can run later from the dialog's exit click instead
        // of at once; every branch without a dialog calls it directly.
        val exitApp: () -> Unit = { super.onBackPressed() }

        // Uses the same provider check as the preload in onCreate, so the ad field read here is
        // the one that branch fills. While the field is null, for example when back is pressed
        // before loading completes, the app exits without a dialog.
        if (BannerAds.provider == AdProvider.Yandex) {
            val nativeAd = BannerAds.yandexNativeAd

            if (nativeAd != null) {
                // Inflated with no parent because it is attached later to the dialog's cardAd
                // container.
                val adView = layoutInflater.inflate(R.layout.yandex_native_adview_main, null)

                // Maps each asset view in the layout to the role the Yandex SDK fills;
                // bindNativeAd below uses this mapping.
                val binder = NativeAdViewBinder.Builder(adView as NativeAdView)
                    .setAgeView(adView.findViewById(R.id.age))
                    .setBodyView(adView.findViewById(R.id.body))
                    .setCallToActionView(adView.findViewById(R.id.call_to_action))
                    .setDomainView(adView.findViewById(R.id.domain))
                    .setFaviconView(adView.findViewById(R.id.favicon))
                    .setFeedbackView(adView.findViewById(R.id.feedback))
                    .setIconView(adView.findViewById<ImageView>(R.id.icon))
                    .setMediaView(adView.findViewById<MediaView>(R.id.media))
                    .setPriceView(adView.findViewById(R.id.price))
                    .setRatingView(adView.findViewById(R.id.rating))
                    .setReviewCountView(adView.findViewById(R.id.review_count))
                    .setSponsoredView(adView.findViewById(R.id.sponsored))
                    .setTitleView(adView.findViewById(R.id.title))
                    .setWarningView(adView.findViewById(R.id.warning))
                    .build()

                // If binding throws NativeAdException, the error is logged and the app exits as
                // it does with no ad.
                try {
                    nativeAd.bindNativeAd(binder)
                    adView.setVisibility(View.VISIBLE)

                    // The dialog is built only after binding succeeded, so a failed bind never
                    // leaves a half-filled dialog on screen.
                    val dialog = Dialog(this)
                    // Must be requested before setContentView, which follows.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    if (dialog.window != null) {
                        // Only the dialog layout's own background shows.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    dialog.setContentView(R.layout.exit_ad_dialog)
                    // Exit dismisses first and then runs the default back handling; Cancel only
                    // dismisses, and the activity stays.
                    dialog.findViewById<View>(R.id.tvExit).setOnClickListener {
                        dialog.dismiss()
                        exitApp()
                    }
                    dialog.findViewById<View>(R.id.tvCancel).setOnClickListener {
                        dialog.dismiss()
                    }

                    // Each back press inflates a new view and dialog around the same stored ad
                    // object.
                    dialog.findViewById<CardView>(R.id.cardAd).addView(adView)

                    dialog.show()
                } catch (e: NativeAdException) {
                    Log.d("TAGTAG", "exception: ${e.message}")
                    exitApp()
                }
            } else {
                exitApp()
            }
        } else {
            val admobAd = BannerAds.admobNativeAd

            if (admobAd != null) {
                // Inflated with no parent, as in the Yandex branch, because the view is added to
                // cardAd later.
                val adView = layoutInflater.inflate(R.layout.admob_native_adview_main, null)

                (adView as com.google.android.gms.ads.nativead.NativeAdView).apply {
                    // Assigning these properties registers each asset view with the AdMob view, so
                    // the SDK knows which view shows which asset.
                    headlineView = findViewById(R.id.ad_headline)
                    advertiserView = findViewById(R.id.ad_advertiser)
                    bodyView = findViewById(R.id.ad_body)
                    starRatingView = findViewById(R.id.ad_stars)
                    mediaView = findViewById(R.id.ad_media)
                    callToActionView = findViewById(R.id.ad_call_to_action)
                    iconView = findViewById(R.id.ad_icon)
                    storeView = findViewById(R.id.ad_store)
                    priceView = findViewById(R.id.ad_price)
                }

                // Media is set only when the ad carries media content.
                admobAd.mediaContent?.let { adView.mediaView?.mediaContent = it }

                (adView.headlineView as TextView).text = admobAd.headline

                // When an optional asset is missing, body, icon, stars and advertiser become
                // INVISIBLE and keep their layout space.
                if (admobAd.body == null) {
                    adView.bodyView?.visibility = View.INVISIBLE
                } else {
                    (adView.bodyView as TextView).text = admobAd.body
                }

                (adView.callToActionView as Button).text = admobAd.callToAction

                if (admobAd.icon == null) {
                    adView.iconView?.visibility = View.INVISIBLE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(admobAd.icon!!.drawable)
                    adView.iconView?.visibility = View.VISIBLE
                }

                // Price and store use GONE instead, so their rows collapse when the ad has no
                // value for them.
                if (admobAd.price == null) {
                    adView.priceView?.visibility = View.GONE
                } else {
                    adView.priceView?.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = admobAd.price
                }

                if (admobAd.store == null) {
                    adView.storeView?.visibility = View.GONE
                } else {
                    adView.storeView?.visibility = View.VISIBLE
                    (adView.storeView as TextView).text = admobAd.store
                }

                // starRating is a Double and is converted to Float for the RatingBar only when
                // present.
                if (admobAd.starRating == null) {
                    adView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = admobAd.starRating!!.toFloat()
                    adView.starRatingView?.visibility = View.VISIBLE
                }

                if (admobAd.advertiser == null) {
                    adView.advertiserView?.visibility = View.INVISIBLE
                } else {
                    (adView.advertiserView as TextView).text = admobAd.advertiser
                    adView.advertiserView?.visibility = View.VISIBLE
                }

                // Called after every asset view is registered and filled, so the ad is attached to
                // the finished view.
                adView.setNativeAd(admobAd)

                // This is the same exit dialog as the Yandex branch: Exit dismisses and runs the
                // default back handling, and Cancel only dismisses.
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.setContentView(R.layout.exit_ad_dialog)
                dialog.findViewById<View>(R.id.tvExit).setOnClickListener {
                    dialog.dismiss()
                    exitApp()
                }
                dialog.findViewById<View>(R.id.tvCancel).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<CardView>(R.id.cardAd).addView(adView)

                dialog.show()
            } else {
                exitApp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before the window and views are
        // created.
        setTheme(R.style.Theme_EnUzPhraseBook_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        RootView.setUp(this, binding.homeMain)

        setSupportActionBar(binding.mainToolbar)

        binding.apply {
            // The toggle links the toolbar's navigation button to drawerLayout; the two strings
            // describe the open and closed states for accessibility.
            val toggle = ActionBarDrawerToggle(
                this@MainActivity,
                drawerLayout,
                mainToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )

            drawerLayout.addDrawerListener(toggle)

            // Matches the toggle indicator to the drawer's current open or closed state.
            toggle.syncState()

            // Each item opens its screen or dialog, then closes the drawer. Returning true marks
            // the item as selected.
            navView.setNavigationItemSelectedListener {
                // Item ids not listed here do nothing, but the drawer still closes.
                when (it.itemId) {
                    R.id.nav_tests -> startActivity(Intent(this@MainActivity, TestsActivity::class.java))
                    R.id.nav_proverbs -> startActivity(Intent(this@MainActivity, ProverbsActivity::class.java))
                    R.id.nav_theme -> ThemeDialog(this@MainActivity).show()
                    R.id.nav_info -> startActivity(Intent(this@MainActivity, InfoActivity::class.java))
                }
                drawerLayout.closeDrawer(GravityCompat.START)
                true
            }
        }

        val rvCatsRu = findViewById<RecyclerView>(R.id.rvCatsRu)
        rvCatsRu.setHasFixedSize(true)
        rvCatsRu.layoutManager = LinearLayoutManager(this)

        // loadCategories runs inside lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            rvCatsRu.loadCategories(this@MainActivity)
        }

        val appPrefs = getSharedPreferences("enuz_phrasebook", Context.MODE_PRIVATE)
        val fcmSubscribedKey = "fcm_subscribed"
        // The subscription is attempted on every launch while fcm_subscribed reads false; this
        // class only reads the flag and passes appPrefs to the completion callback.
        if (!appPrefs.getBoolean(fcmSubscribedKey, false)) {
            val topicName = resources.getString(R.string.fcm_topic_name)
            FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                .addOnCompleteListener(NotificationPermissionCallback(appPrefs))
        }

        // Both provider ids are passed together with the container that holds the banner.
        BannerAds.loadBanner(
            this,
            resources.getString(R.string.admob_ban_main_id),
            resources.getString(R.string.yandex_ban_main_id),
            findViewById<ViewGroup>(R.id.frameLayout)
        )

        val admobNativeAdId = resources.getString(R.string.admob_native_id)
        val yandexNativeAdId = resources.getString(R.string.yandex_native_id)

        // Preload the native ad shown in the exit dialog
        if (BannerAds.provider == AdProvider.Yandex) {
            // The listener stores the ad in BannerAds, where onBackPressed looks for it; loading
            // is asynchronous, so the field stays unset until the SDK reports success.
            val onNativeAdLoaded: (NativeAd) -> Unit = { BannerAds.yandexNativeAd = it }

            val loader = NativeAdLoader(this)
            val builder = NativeAdRequestConfiguration.Builder(yandexNativeAdId)
            loader.setNativeAdLoadListener(YandexAdLoadListener(onNativeAdLoaded))
            loader.loadAd(builder.build())
        } else {
            val onNativeAdLoaded: (com.google.android.gms.ads.nativead.NativeAd) -> Unit =
                { BannerAds.admobNativeAd = it }

            // forNativeAd stores the loaded ad in the same way; the field is written only on
            // success.
            val loader = AdLoader.Builder(this, admobNativeAdId)
                .forNativeAd { onNativeAdLoaded(it) }
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            loader.loadAd(AdRequest.Builder().build())
        }

        // message starts blank, so it always ends up holding the fixed text assigned below; it is
        // used only as text for the rationale dialog.
        var message = ""
        if (message.isBlank()) {
            message = "\u0412\u0430\u043c \u043d\u0443\u0436\u043d\u043e \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u0432\u0440\u0443\u0447\u043d\u0443\u044e. \u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f\u043c \u0447\u0442\u043e\u0431\u044b \u0431\u044b\u0442\u044c \u0432 \u043a\u0443\u0440\u0441\u0435 \u0441\u043e\u0431\u044b\u0442\u0438\u0439. \u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043a\u043d\u043e\u043f\u043a\u0443 \"\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438\" \u0438 \u0434\u0430\u0439\u0442\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f"
        }

        // This prefs file is separate from appPrefs; it supplies the refusal time and count read
        // below and is passed to the permission result callback.
        val sharePrefs = getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
        // Registered during onCreate, since registerForActivityResult must be called before the
        // activity is started.
        val requestNotificationLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            NotificationPermissionCallback(sharePrefs)
        )

        // The runtime notification permission exists only from API 33, so older devices skip the
        // whole prompt, and so do devices whose notifications are already enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // With no stored time, the default 172810000 is used; currentTimeMillis is then far
            // above 172810000 plus 172800000, so the check below passes on a first run.
            val notAllowedTime = sharePrefs.getLong("notify_not_allowed_time", 172810000L)
            // Ask again only after two days have passed since the last refusal
            if (System.currentTimeMillis() - notAllowedTime >= 172800000L &&
                ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // True after an earlier refusal; the custom dialog then shows only if
                // notify_not_allowed_count is above 0, otherwise nothing happens on this launch.
                // When false, the system request is launched directly.
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    if (sharePrefs.getInt("notify_not_allowed_count", 0) > 0) {
                        // The handler is invoked on the builder to configure it with message
                        // before the dialog is created.
                        val configureDialog = TestActionHandler(0, message, this)
                        val builder = AlertDialog.Builder(this)
                        configureDialog(builder)
                        // Skips showing while the activity is finishing, when the dialog would
                        // have no live window to attach to.
                        if (!isFinishing) {
                            builder.create().show()
                        }
                        builder.create()
                    }
                } else {
                    requestNotificationLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }
}
