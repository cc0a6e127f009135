/*
 * Tests ProverbsActivity in two modes: the full list, and the favourites list it starts for a
 * result from the favs menu item. Starring a row toggles that proverb's index in the
 * fav_proverbs_ids string set of the proverbs preferences. Changes made on the favourites screen
 * come back through the activity result, and the full list's adapter and the stored set catch up
 * from it.
 */
package tj.yoqub.russian_lessons

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.yoqub.ProverbsActivity

@RunWith(RobolectricTestRunner::class)
class ProverbsTest {
    private fun open(intent: Intent? = null) =
        AppHost.idle(Robolectric.buildActivity(ProverbsActivity::class.java, intent).setup().get())

    private fun ProverbsActivity.star(position: Int) =
        AppHost.row(binding.rv, position).findViewById<View>(R.id.imgStar).performClick()

    private fun ProverbsActivity.shown() = (0 until adapter.itemCount).map { AppHost.text(AppHost.row(binding.rv, it), R.id.tvProverb) }

    /**
     * Returns the intent the list started, so the favourites screen is built with exactly the
     * extras that select its mode.
     */
    private fun openFavourites(list: ProverbsActivity): Intent {
        list.binding.toolbar.menu.performIdentifierAction(R.id.favs, 0)
        return shadowOf(list).nextStartedActivityForResult.intent
    }

    @Test
    fun favouritesAreKeptAndFollowedBack() {
        val list = open()
        assertEquals(100, list.adapter.itemCount)
        list.star(0)
        list.star(2)
        val prefs = list.getSharedPreferences("proverbs", Context.MODE_PRIVATE)
        assertEquals(setOf("0", "2"), prefs.getStringSet("fav_proverbs_ids", null))

        val intent = openFavourites(list)
        assertEquals(listOf(list.proverbs[0], list.proverbs[2]), open(intent).shown())
        val favs = open(intent)
        assertEquals(listOf(list.proverbs[0], list.proverbs[2]), favs.shown())
        assertEquals("Избранные", favs.binding.toolbar.title)
        assertFalse(favs.binding.toolbar.menu.findItem(R.id.favs).isVisible)
        // The favourites screen holds no interstitial and leaves the frameLayout container empty.
        assertNull(favs.interstitialAd)
        assertEquals(0, favs.findViewById<android.view.ViewGroup>(R.id.frameLayout).childCount)

        // Unstarring in favourites drops the row at once. After the result is passed back, the
        // list has favIds [2] and the stored set is {"2"}.
        favs.star(0)
        assertEquals(listOf(list.proverbs[2]), favs.shown())
        favs.onBackPressed()
        val result = shadowOf(favs)
        shadowOf(list).receiveResult(intent, result.resultCode, result.resultIntent)
        assertEquals(listOf(2), list.adapter.favIds)
        assertEquals(setOf("2"), prefs.getStringSet("fav_proverbs_ids", null))
    }

    @Test
    fun emptyFavouritesShowTheEmptyText() {
        val list = open()
        val none = open(openFavourites(list))
        assertEquals(View.VISIBLE, none.binding.tvEmpty.visibility)
        assertEquals(View.GONE, none.binding.rv.visibility)

        // Starring row 7 gives one favourite. Unstarring it in favourites empties the list, so the
        // empty text takes the RecyclerView's place again.
        list.star(7)
        val favs = open(openFavourites(list))
        assertEquals(View.GONE, favs.binding.tvEmpty.visibility)
        favs.star(0)
        assertEquals(View.VISIBLE, favs.binding.tvEmpty.visibility)
        assertEquals(View.GONE, favs.binding.rv.visibility)
    }

    @Test
    fun clickOnAProverbCopiesIt() {
        val list = open()
        // Tapping the proverb text puts that proverb on the clipboard as the first clip item.
        AppHost.row(list.binding.rv, 4).findViewById<View>(R.id.tvProverb).performClick()
        val clipboard = list.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(list.proverbs[4], clipboard.primaryClip!!.getItemAt(0).text)
    }
}
