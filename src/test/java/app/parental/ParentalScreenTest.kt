/*
 * Opens the parental control screen after login and a playlist sync. It checks each live
 * category's lock icon against what the repositories return as unlocked categories and channels.
 * On phones a click toggles a category's lock. Under the television qualifier a click leaves the
 * locks as they were, and a long press locks the category.
 */
package app.parental

import androidx.recyclerview.widget.RecyclerView
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.IPTVApplication
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.TestApp
import testing.await
import testing.click
import testing.openScreen
import testing.row
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ParentalScreenTest {
    private val app = TestApp()
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component

    @After
    fun tearDown() = app.close()

    /**
     * open waits until all three categories are bound, since the list fills after the screen
     * opens.
     */
    private fun open(): RecyclerView {
        app.login()
        await { component.syncRepository.get().syncPlaylist() }
        val list = openScreen<ParentalFragment>().requireView().findViewById<RecyclerView>(R.id.rv_categories)
        waitFor { list.adapter!!.itemCount == 3 }
        return list
    }

    /** Each row's title and whether it shows the lock. */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map {
        // row(it) runs before the lookup so that findViewHolderForAdapterPosition has a holder for
        // that position.
        row(it)
        val row = (findViewHolderForAdapterPosition(it) as ParentalCategoryAdapter.CategoryViewHolder).binding
        // A row counts as locked when its icon has a drawable.
        row.txtTitle.text.toString() to (row.imgIcon.drawable != null)
    }

    /**
     * getCategories(false) gives the unlocked categories, and first() takes the flow's first
     * emitted list.
     */
    private fun unlocked() = await { component.categoryRepository.get().getCategories(false).first().map { it.categoryName } }

    @Test
    fun liveCategoriesShowTheirLocksAndAClickLocksOrUnlocksOne() {
        val list = open()
        assertEquals(listOf("News" to false, "Sports" to false, "Late" to true), list.rows())
        assertEquals(listOf("News", "Sports"), unlocked())

        list.click(0)
        list.click(2)
        // Locking News and unlocking Late both land before the rows redraw, so the test waits for
        // the final state.
        waitFor { list.rows() == listOf("News" to true, "Sports" to false, "Late" to false) }
        assertEquals(listOf("News" to true, "Sports" to false, "Late" to false), list.rows())
        assertEquals(listOf("Sports", "Late"), unlocked())
        val channels = await { component.database.get().channelDao().getUnlockedIds() }
        // After News is locked and Late unlocked, the unlocked channel ids are 103 and 104, so the
        // channel locks follow their categories.
        assertEquals(listOf(103, 104), channels)
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvAClickLeavesTheCategoryAndALongPressLocksIt() {
        val list = open()
        list.click(1)
        assertEquals(listOf("News", "Sports"), unlocked())
        list.row(1).performLongClick()
        waitFor { list.rows()[1] == ("Sports" to true) }
        assertEquals(listOf("News"), unlocked())
    }
}
