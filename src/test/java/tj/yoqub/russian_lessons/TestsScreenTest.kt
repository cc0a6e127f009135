/*
 * Checks that TestsActivity opens a TestWebViewActivity for a clicked row and, when a score comes
 * back, refreshes only that row. openTests attaches an adapter observer that records the start
 * position of every changed range into changed. clickRow returns the intent started for result, so
 * the test can build the quiz activity from it and hand its result back. resetScores zeroes every
 * percent after each test, since LessonList.lessons is shared.
 */
package tj.yoqub.russian_lessons

import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.lessons.LessonList
import app.ui.LessonWebViewClient
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestsScreenTest {
    private val changed = mutableListOf<Int>()

    private fun openTests(): TestsActivity {
        val tests = AppHost.idle(Robolectric.buildActivity(TestsActivity::class.java).setup().get())
        tests.adapterHolder!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart
            }
        })
        return tests
    }

    private fun clickRow(tests: TestsActivity, number: Int): Intent {
        val row = AppHost.row(tests.binding.rvCatsRu, number - 1)
        assertEquals("Тест $number", AppHost.text(row, R.id.tvTitle))
        row.findViewById<android.view.View>(R.id.cardView).performClick()
        return shadowOf(tests).nextStartedActivityForResult.intent
    }

    @After
    fun resetScores() = LessonList.lessons.forEach { it.percent = 0f }

    @Test
    fun finishedTestReturnsItsScoreToItsRow() {
        val tests = openTests()
        val intent = clickRow(tests, 5)
        val test = AppHost.idle(Robolectric.buildActivity(TestWebViewActivity::class.java, intent).setup().get())
        assertEquals("Тест 5", test.supportActionBar!!.title)
        assertEquals("Где вы живете?", test.binding.toolbar.subtitle)
        val web = shadowOf(test.binding.webView)
        assertEquals("file:///android_asset/tests/lesson_5/rus/index.html", web.lastLoadedUrl)
        assertTrue(test.assets.open("tests/lesson_5/rus/index.html").reader().readText().contains("quiz.js"))

        (web.webViewClient as LessonWebViewClient)
            .shouldOverrideUrlLoading(test.binding.webView, "result://score?count=4&correct=3&incorrect=1")
        // After the score URL, clicking the toolbar's single ImageButton finishes with RESULT_OK.
        // The extras are count 4, correct 3, incorrect 1 and position 4, which is the row index of
        // test 5.
        val toolbar = test.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(test.isFinishing)
        val result = shadowOf(test)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val data = result.resultIntent
        assertEquals(listOf(4, 3, 1, 4), listOf("count", "correct_answer", "incorrect_answers", "position").map { data.getIntExtra(it, -1) })

        // Handing the result back notifies a change at position 4 only, and that row's circle
        // shows 75, from 3 correct out of 4.
        shadowOf(tests).receiveResult(intent, result.resultCode, data)
        assertEquals(listOf(4), changed)
        val circle = AppHost.row(tests.binding.rvCatsRu, 4).findViewById<CircularProgressBar>(R.id.progressBar)
        assertEquals(75f, circle.progress)
    }

    @Test
    fun cancelledTestRefreshesNothing() {
        val tests = openTests()
        val intent = clickRow(tests, 2)
        // A cancelled result with no data produces no change notification.
        shadowOf(tests).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertEquals(emptyList<Int>(), changed)
    }
}
