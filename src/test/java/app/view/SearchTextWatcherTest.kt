/*
 * Checks that SearchView passes its whole current text to onTextChanged on each change: setText
 * gives "ab", and then appending "c" gives "abc".
 */
package app.view

import com.welbera.androidiptv.views.SearchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTextWatcherTest {
    @Test
    fun eachTextChangeReachesTheSearchListener() {
        val search = SearchView(RuntimeEnvironment.getApplication())
        val texts = mutableListOf<String>()
        search.onTextChanged = { texts += it }
        search.setText("ab")
        search.append("c")
        assertEquals(listOf("ab", "abc"), texts)
    }
}
