/*
 * Checks that the test runtime runs MyApp and that the main screen's RecyclerView shows one row
 * for each of the 30 entries in LessonList.lessons.
 */
package tj.yoqub.russian_lessons

import androidx.recyclerview.widget.RecyclerView
import app.lessons.LessonList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tj.yoqub.MyApp

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun mainScreenListsTheLessons() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        val activity = AppHost.launch()
        assertTrue(activity is MainActivity)
        val list = activity.findViewById<RecyclerView>(R.id.rvCatsRu)
        assertEquals(30, LessonList.lessons.size)
        assertEquals(LessonList.lessons.size, list.adapter!!.itemCount)
        // Row 0 shows the number 1, because displayed numbers start at 1 while positions start at
        // 0.
        val first = AppHost.row(list, 0)
        assertEquals("1", AppHost.text(first, R.id.tvNumber))
        assertEquals("Dars. Salom!", AppHost.text(first, R.id.tvTitle))
        assertEquals("Здравствуйте!", AppHost.text(first, R.id.tvSubtitle))
    }
}
