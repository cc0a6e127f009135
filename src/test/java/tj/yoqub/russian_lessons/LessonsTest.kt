/*
 * Follows a lesson from the main list into WebViewLessonActivity under Robolectric and checks its
 * title, loaded page, web client and how the back button handles the interstitial. The last test
 * builds LessonWebViewClient by hand on a bare Activity to check which URLs it lets load, which it
 * takes as a score and which it passes to the system. LessonList.lessons is shared between tests,
 * so the score test restores the percent it sets.
 */
package tj.yoqub.russian_lessons

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import adapters.LessonsAdapter
import app.lessons.LessonList
import app.ui.LessonFragment
import app.ui.LessonWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tj.yoqub.LessonType
import tj.yoqub.WebViewLessonActivity

@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    /**
     * Lesson numbers start at 1 and rows at 0, so openLesson(3) clicks row 2 and expects
     * chosenCatIndex 2. It then builds the lesson activity from the very intent the click started,
     * so that intent's extras reach the lesson.
     */
    private fun openLesson(number: Int): WebViewLessonActivity {
        val main = AppHost.launch()
        val list = main.findViewById<RecyclerView>(R.id.rvCatsRu)
        AppHost.row(list, number - 1).findViewById<android.view.View>(R.id.cardView).performClick()
        assertEquals(number - 1, (list.adapter as LessonsAdapter).chosenCatIndex)
        val intent = AppHost.startedIntent(main)!!
        assertEquals(WebViewLessonActivity::class.java.name, intent.component!!.className)
        return AppHost.idle(Robolectric.buildActivity(WebViewLessonActivity::class.java, intent).setup().get())
    }

    @Test
    fun rowClickOpensTheLessonPageAndBackLeavesAfterTheAd() {
        val lesson = openLesson(3)
        assertEquals(2, lesson.intent.getIntExtra("position", -1))
        assertEquals("Ona tili", AppHost.text(lesson.binding.root, R.id.tvTitle))
        assertEquals("Родной язык", AppHost.text(lesson.binding.root, R.id.tvSubtitle))
        val fragment = lesson.supportFragmentManager.fragments.single() as LessonFragment
        val webView = fragment.binding!!.webView
        assertEquals("file:///android_asset/course/lesson_3/rus/index.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).webViewClient is LessonWebViewClient)
        assertTrue(lesson.assets.open("course/lesson_3/rus/index.html").reader().readText().contains("Родной язык"))

        // The interstitial loaded with the page is shown on the first click; the next one leaves.
        val holder = lesson.interstitialManager!!.admobAd!!
        assertNotNull(holder.ad)
        lesson.binding.imgBack.performClick()
        // Showing the ad consumes it, so holder.ad becomes null and the activity stays open. Only
        // a click that finds no ad finishes the activity.
        assertNull(holder.ad)
        assertFalse(lesson.isFinishing)
        lesson.binding.imgBack.performClick()
        assertTrue(lesson.isFinishing)
    }

    @Test
    fun withoutAnAdBackLeavesAtOnce() {
        // A current timestamp under mezh1 in theme_prefs_key keeps the lesson from holding an ad,
        // so one click leaves. It must be written before openLesson.
        RuntimeEnvironment.getApplication().getSharedPreferences("theme_prefs_key", 0).edit()
            .putLong("mezh1", System.currentTimeMillis()).commit()
        val lesson = openLesson(1)
        assertNull(lesson.interstitialManager!!.admobAd!!.ad)
        lesson.binding.imgBack.performClick()
        assertTrue(lesson.isFinishing)
    }

    @Test
    fun clientKeepsOwnLinksTakesTheScoreAndOpensOthers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var sent: List<Int>? = null
        val client = LessonWebViewClient(activity, 3, LessonType.Russian, "tests") { c, r, i -> sent = listOf(c, r, i) }
        val webView = android.webkit.WebView(activity)

        // This URL is under the client's own folder and lesson number (tests, lesson 3). The
        // method returns false, which lets the WebView load the page, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/tests/lesson_3/rus/page2.html"))
        assertNull(AppHost.startedIntent(activity))

        // Index 2 is lesson 3, the client's number. 3 correct out of 4 gives 75 percent, and the
        // finally block puts 0 back so other tests see the list unchanged.
        val lesson = LessonList.lessons[2]
        try {
            assertTrue(client.shouldOverrideUrlLoading(webView, "result://score?count=4&correct=3&incorrect=1"))
            assertEquals(75f, lesson.percent)
            assertEquals(listOf(4, 3, 1), sent)
        } finally {
            lesson.percent = 0f
        }

        // Lesson 4 is not this client's page. It goes out as an ACTION_VIEW intent with the same
        // URL, and the method returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/tests/lesson_4/rus/index.html"))
        val other = AppHost.startedIntent(activity)!!
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals("file:///android_asset/tests/lesson_4/rus/index.html", other.dataString)
    }
}
