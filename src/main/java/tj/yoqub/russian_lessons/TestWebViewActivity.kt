/*
 * Shows one Russian test lesson, which is a bundled HTML page, in a WebView with an interstitial
 * ad and a banner ad. onCreate builds the binding by hand from the inflated layout and reads the
 * category titles and the zero-based position from the intent. It then loads lesson_(position+1)
 * with a LessonWebViewClient that is given a TestResultSender. Closing does not happen at once:
 * the overridden finish passes a TestWebViewAction to the interstitial manager, and the real close
 * is reached only through superFinish, which other code calls via callSuperFinish.
 */
package tj.yoqub.russian_lessons

import a3.TestWebViewBinding
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.appbar.AppBarLayout
import app.ads.BannerAds
import app.ads.InterstitialAdManager
import app.ui.LessonWebViewClient
import app.lessons.TestResultSender
import app.lessons.TestWebViewAction
import util.RootView
import tj.yoqub.LessonType

class TestWebViewActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TestWebViewBinding
    /**
     * Zero-based index from the "position" extra, 0 when absent. Both the web client and the asset
     * path get position + 1.
     */
    @JvmField
    var position: Int = 0
    /**
     * Created at the end of onCreate. The load callback reads this field at call time, not a
     * local, so it sees the assigned manager.
     */
    var adHandler: InterstitialAdManager? = null

    /**
     * Replaces the normal close. Every finish call, including the toolbar's Up button, passes
     * through the interstitial manager with a TestWebViewAction.
     */
    override fun finish() {
        adHandler?.show(TestWebViewAction(this, 0))
    }

    /**
     * Reaches AppCompatActivity's own finish, skipping the override above.
     */
    private fun superFinish() = super.finish()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_test_web_view, null, false)

        // Fails the same way a generated view binding does when a child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adFrame) ?: missingView(R.id.adFrame)
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missingView(R.id.appbar)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView) ?: missingView(R.id.webView)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = TestWebViewBinding().apply {
            this.root = root
            this.adFrame = adFrame
            this.appbar = appbar
            this.toolbar = toolbar
            this.webView = webView
        }
        setContentView(root)
        RootView.setUp(this, binding.root)

        // Missing extras become empty strings, so the title and subtitle show blank instead of
        // null.
        val catUz = intent.getStringExtra("cat_uz").orEmpty()
        val catRu = intent.getStringExtra("cat_ru").orEmpty()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = catUz
        binding.toolbar.subtitle = catRu
        // Calls the overridden finish, so leaving by the Up arrow also goes through the ad path.
        binding.toolbar.setNavigationOnClickListener { finish() }

        position = intent.getIntExtra("position", 0)

        val settings = binding.webView.settings
        binding.webView.isScrollContainer = true
        binding.webView.isScrollbarFadingEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = true
        binding.webView.isVerticalScrollBarEnabled = true
        settings.javaScriptEnabled = true

        binding.webView.webViewClient = LessonWebViewClient(
            activity = this,
            position = position + 1,
            lessonType = LessonType.Russian,
            lessonFile = "tests",
            sendResult = TestResultSender(this),
        )

        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            // Masking keeps only the night bits of uiMode, which leaves YES, NO or UNDEFINED.
            val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // For example, a dark system theme gives UI_MODE_NIGHT_YES, which maps to
            // FORCE_DARK_ON. Every other value maps to FORCE_DARK_OFF.
            val forceDarkStrategy = when (nightMode) {
                Configuration.UI_MODE_NIGHT_YES -> WebSettings.FORCE_DARK_ON
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> WebSettings.FORCE_DARK_OFF
                else -> WebSettings.FORCE_DARK_OFF
            }
            // On API 33 and above, forceDarkStrategy is not used. Algorithmic darkening is only
            // allowed, and WebView applies it when the app theme is dark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    val webSettings = binding.webView.settings
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, true)
                }
            } else {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    val webSettings = binding.webView.settings
                    // From API 29 the framework setter is called directly. Older versions go
                    // through WebSettingsCompat.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) webSettings.setForceDark(forceDarkStrategy)
                    else WebSettingsCompat.setForceDark(webSettings, forceDarkStrategy)
                }
            }
        }

        // For example, position 2 loads tests/lesson_3/rus/index.html from the app assets.
        val url = "file:///android_asset/tests/lesson_${position + 1}/rus/index.html"
        binding.webView.loadUrl(url)

        // The load arguments are an AdMob id, a Yandex id, the "mezh2" key, a value of 300,000
        // milliseconds, and a callback that shows the ad with no follow-up action.
        adHandler = InterstitialAdManager(this).also {
            it.load(
                resources.getString(R.string.admob_mezh2_id),
                resources.getString(R.string.yandex_mezh2_id),
                "mezh2",
                5 * 60 * 1000L,
                { adHandler?.show(null) },
            )
        }

        // The banner is placed into adFrame using the main banner ids for both networks.
        BannerAds.loadBanner(
            this,
            resources.getString(R.string.admob_ban_main_id),
            resources.getString(R.string.yandex_ban_main_id),
            binding.adFrame,
        )
    }

    companion object {
        /**
         * A static entry point that lets code outside the class close the activity without
         * triggering the overridden finish.
         */
        @JvmStatic
        fun callSuperFinish(activity: TestWebViewActivity) = activity.superFinish()
    }

}
