/*
 * Shows the lessons of one category in a horizontal pager that can't be swiped. It puts an
 * interstitial ad on the way out and a banner at the bottom. The "position" extra goes to
 * LessonPagerAdapter, and the cat_uz and cat_ru extras become the title and subtitle.
 */
package tj.yoqub

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.ads.BannerAds
import app.ads.InterstitialAdManager
import tj.yoqub.russian_lessons.R
import tj.yoqub.russian_lessons.databinding.ActivityWebViewLessonBinding
import ui.LessonPagerAdapter
import util.RootView

class WebViewLessonActivity : AppCompatActivity() {

    var interstitialManager: InterstitialAdManager? = null
    var position = 0
    lateinit var binding: ActivityWebViewLessonBinding

    /**
     * Leaving goes through the interstitial, and super.finish runs only from the show callback.
     * The back arrow uses this path too.
     */
    override fun finish() {
        interstitialManager?.show { super.finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RootView.setUp(this, binding.root)

        position = intent.getIntExtra("position", 0)

        binding.imgBack.setOnClickListener { finish() }

        val categoryUz = intent.getStringExtra("cat_uz")
        val categoryRu = intent.getStringExtra("cat_ru")

        // Missing extras show as empty text instead of null.
        binding.tvTitle.setText(categoryUz ?: "")
        binding.tvSubtitle.setText(categoryRu ?: "")

        binding.viewPager.apply {
            // With user input off, swipes don't change the page.
            isUserInputEnabled = false
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = LessonPagerAdapter(this@WebViewLessonActivity, this@WebViewLessonActivity.position)
            // Keeps up to two pages on each side of the current one built off screen.
            offscreenPageLimit = 2
        }

        interstitialManager = InterstitialAdManager(this)
        interstitialManager?.load(
            resources.getString(R.string.admob_mezh_id),
            resources.getString(R.string.yandex_mezh_id),
            "mezh1",
            300_000L
        ) { }

        BannerAds.loadBanner(
            this,
            resources.getString(R.string.admob_ban_main_id),
            resources.getString(R.string.yandex_ban_main_id),
            binding.adFrame
        )
    }
}
