/*
 * Launches MainActivity and prints its title, then one line per lesson row with the number, title
 * and subtitle read from the bound views. It asserts nothing, so it fails only if launching or
 * binding throws.
 */
package tj.yoqub.russian_lessons

import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host, Robolectric, and prints what the main screen shows. Not part of
 * the test run: `mvn test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = AppHost.launch()
        println("== ${activity.title}")
        val list = activity.findViewById<RecyclerView>(R.id.rvCatsRu)
        for (position in 0 until list.adapter!!.itemCount) {
            val row = AppHost.row(list, position)
            println("${AppHost.text(row, R.id.tvNumber)}. ${AppHost.text(row, R.id.tvTitle)} / ${AppHost.text(row, R.id.tvSubtitle)}")
        }
    }
}
