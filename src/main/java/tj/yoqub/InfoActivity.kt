/*
 * Shows the app info screen with a rate button and a toolbar whose up arrow closes the screen. The
 * rate button opens the store page for this app's own package.
 */
package tj.yoqub

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import tj.yoqub.russian_lessons.databinding.ActivityInfoBinding
import util.RootView

class InfoActivity : AppCompatActivity() {

    lateinit var binding: ActivityInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RootView.setUp(this, binding.root)

        binding.cvRateApp.setOnClickListener {
            // startActivity throws ActivityNotFoundException when no installed app handles market
            // links, and the catch then opens the store's web page in a browser.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow just finishes this activity instead of navigating to a declared parent.
        binding.toolBar.setNavigationOnClickListener { this@InfoActivity.finish() }
    }
}
