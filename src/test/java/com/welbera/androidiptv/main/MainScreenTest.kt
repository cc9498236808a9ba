/*
 * Launches MainActivity under Robolectric and checks the main screen in three cases. The first is
 * login errors and success in the television configuration. The second is the phone layout's
 * channel list, guide, swipes, channel stepping and clock after a playlist sync. The third is a
 * navigation event that fills the content pane until back is pressed. Tests reach the current
 * fragment through screen() and wait on view state, since lists and texts fill in after the action
 * that causes them.
 */
package com.welbera.androidiptv.main

import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import app.navigation.CategoryNavigationFragment
import app.navigation.NavigationEvent
import android.view.MotionEvent
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.login.LoginFragment
import home.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.TestApp
import testing.await
import testing.idle
import testing.screen
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = TestApp()
    /**
     * Taken from the running application, so the tests use the same repositories the screens do.
     */
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component

    @After
    fun tearDown() = app.close()

    /**
     * setup() moves the activity through create, start and resume until it is visible.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * A missing adapter gives no rows; each row is its item's toString().
     */
    private fun ListView.rows() = (0 until (adapter?.count ?: 0)).map { adapter.getItem(it).toString() }

    /**
     * Sends down, move and up events 10 ms apart at a fixed y of 100, with the move halfway
     * between; swipe(300f, 50f) moves through 175 and goes right to left.
     */
    private fun MainFragment.swipe(fromX: Float, toX: Float) {
        val downTime = SystemClock.uptimeMillis()
        for ((elapsed, action, x) in listOf(Triple(0, MotionEvent.ACTION_DOWN, fromX), Triple(10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2), Triple(20, MotionEvent.ACTION_UP, toX)))
            binding.rootView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + elapsed, action, x, 100f, 0))
    }

    @Test
    @Config(qualifiers = "television")
    fun loginShowsTheServersErrorThenOpensTheTvMainScreen() {
        val activity = launch()
        val binding = (activity.screen() as LoginFragment).getBinding()
        binding.etUsername.setText("demo")
        binding.etPassword.setText("wrong")
        binding.btnLogin.performClick()
        // The first login fails, and the server's message appears in txtInformation.
        waitFor { binding.txtInformation.text.isNotEmpty() }
        assertEquals("Invalid username or password", binding.txtInformation.text.toString())

        binding.etPassword.setText("demo123")
        binding.btnLogin.performClick()
        waitFor { activity.screen() is MainFragmentTV }
        assertEquals(R.id.mainFragment, activity.screen().findNavController().currentDestination?.id)
        assertEquals("demo", app.settings.getUser()?.username)
    }

    @Test
    fun phoneMainScreenPlaysTheDatabasesChannelsWithTheirProgrammeSwipesAndClock() {
        app.login()
        await { component.syncRepository.get().syncPlaylist() }
        val main = launch().screen() as MainFragmentMobile
        val channels = main.binding.channelsList as ListView
        val guide = main.binding.epgList as ListView
        waitFor { channels.count == 4 }
        assertEquals(listOf("1  News One", "2  News Two", "3  Sport Live", "4  Late Show"), channels.rows())

        channels.performItemClick(null, 0, 0)
        waitFor { guide.rows().contains("News at the Hour") }
        assertEquals("1  News One", guide.rows()[0])
        // A right-to-left swipe checks the next channel and shows its guide; a left-to-right swipe
        // returns to the first channel.
        main.swipe(300f, 50f)
        waitFor { guide.rows().contains("World Report") }
        assertEquals(1, channels.checkedItemPosition)
        main.swipe(50f, 300f)
        waitFor { guide.rows().contains("News at the Hour") }

        val viewModel = main.viewModel
        // At position 0, prevChannel stays at 0, and at the last of the four ids nextChannel stays
        // at 3; neither wraps round.
        viewModel.prevChannel()
        assertEquals(0, viewModel.channelPosition.value?.position)
        viewModel.play(listOf(101, 102, 103, 104), 3)
        waitFor { guide.rows().contains("No programme information") }
        viewModel.nextChannel()
        assertEquals(3, viewModel.channelPosition.value?.position)

        main.binding.switchView!!.isChecked = false
        assertFalse(guide.isShown)
        waitFor { main.binding.txtClock.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }
    }

    @Test
    fun aNavigationEventOpensItsScreenInTheContentPaneUntilBack() {
        app.login()
        val activity = launch()
        val main = activity.screen() as MainFragment
        // The second pair's bundle ends up as the arguments of the fragment in the content pane.
        main.viewModel.navigationEvents.value = NavigationEvent(Pair(Fragment::class.java, null), Pair(Fragment::class.java, bundleOf("channel" to 101)), true)
        idle()
        assertEquals(101, main.childFragmentManager.findFragmentById(R.id.content)!!.requireArguments().getInt("channel"))
        // Back closes the content pane and leaves the category navigation in the panel.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(main.requireView().findViewById<View>(R.id.content).isShown)
        assertTrue(main.childFragmentManager.findFragmentById(R.id.nav_panel) is CategoryNavigationFragment)
    }
}
