/*
 * Starts MainActivity with a logged-in user and tests the main screen's navigation panel. The
 * panel lists the live categories followed by eight fixed entries, each entry opens its screen in
 * the content container, and the action buttons cover update, message, exit, multiscreen and
 * fullscreen. The tests share the TestApp server and settings with the application's component,
 * and call its sync repository, notification service and database directly. Most tests sync the
 * playlist before touching the screen so the panel has categories. waitFor, await, expect and idle
 * let coroutine and main-thread work finish before each check.
 */
package app.navigation

import android.view.View
import android.widget.Button
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.ChatBinding
import app.binding.MessageBinding
import app.channels.ChannelsFragment
import app.feature.apps.AppListFragment
import app.home.HomeFragment
import app.menu.MenuAdapter
import app.movies.MoviesFragment
import app.parental.ParentalFragment
import app.series.SeriesFragment
import app.settings.SettingsFragment
import search.SearchViewModel
import testing.click
import testing.content
import testing.expect
import testing.idle
import app.dialogs.CompleteMessageDialog
import chat.ChatAdapter
import chat.ChatFragment
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.main.MainFragmentTV
import home.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.TestApp
import testing.await
import testing.screen
import testing.waitFor
import utils.coroutines.PushMessage

/** The main screen's navigation panel, as the app starts it with a user logged in: its categories and action icons. */
@RunWith(RobolectricTestRunner::class)
class NavigationPanelTest {
    /**
     * login runs while the test instance is built, before any activity exists, so the app starts
     * with a stored user.
     */
    private val app = TestApp().apply { login() }
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
    /**
     * The activity is lazy, so it is only built at first use, after any sync a test runs first.
     * setup() brings it to the resumed state.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * main is the activity's current screen cast to MainFragment; idle lets its start-up work
     * finish before it is used.
     */
    private val main by lazy { (activity.screen() as MainFragment).also { idle() } }

    @After
    fun tearDown() = app.close()

    /**
     * The fixed entries follow the live categories in the panel, in this order.
     */
    private val entries = listOf("Home", "Live TV", "Movies", "Series", "Search", "Apps", "Parental control", "Settings")

    /**
     * action finds the action button by its text and clicks it; first throws if no button has that
     * text.
     */
    private fun action(name: String) = main.binding.actions.children.first { (it as Button).text == name }.performClick()

    @Test
    fun thePanelListsTheLiveCategoriesAndTheChosenOneIsShared() {
        await { component.syncRepository.get().syncPlaylist() }
        val list = main.childFragmentManager.findFragmentById(R.id.nav_panel)!!.requireView().findViewById<RecyclerView>(R.id.rv_menu)
        // Category 1 is chosen before any click, and clicking row 1 (Sports) changes it to 2.
        waitFor { main.viewModel.categoryId.value == 1 }
        assertEquals(listOf("News", "Sports", "Late") + entries, (list.adapter as MenuAdapter).currentList.map { it.title })
        list.getChildAt(1).performClick()
        assertEquals(2, main.viewModel.categoryId.value)
    }

    @Test
    fun eachEntryOpensItsScreenWithItsCategoriesAndBackReturns() {
        await { component.syncRepository.get().syncPlaylist() }
        waitFor { main.viewModel.categoryId.value == 1 }
        fun panel() = main.childFragmentManager.findFragmentById(R.id.nav_panel)!!
        fun titles() = (panel().requireView().findViewById<RecyclerView>(R.id.rv_menu).adapter as MenuAdapter).currentList.map { it.title }
        val live = listOf("News", "Sports", "Late") + entries
        (panel() as CategoryNavigationFragment).onItemSelected(3)   // the grid's (D-pad) selection of an entry opens nothing
        assertNull(main.childFragmentManager.findFragmentById(R.id.content))
        // Each entry's screen class is paired with the categories its panel should list, or with
        // null when the panel stays the same fragment.
        val screens = listOf(HomeFragment::class.java to null, ChannelsFragment::class.java to listOf("News", "Sports", "Late"), MoviesFragment::class.java to listOf("Drama", "Comedy"),
            SeriesFragment::class.java to listOf("Crime"), SearchViewModel::class.java to null, AppListFragment::class.java to null,
            ParentalFragment::class.java to null, SettingsFragment::class.java to null)
        screens.forEachIndexed { index, (screen, categories) ->
            val start = panel()
            expect(live) { titles() }
            // Entries come after the three live categories, so entry i is row 3 + i.
            start.requireView().findViewById<RecyclerView>(R.id.rv_menu).click(3 + index)
            assertEquals(screen, main.content().javaClass)
            assertTrue(main.content().requireView().isShown)
            // With categories, the panel is replaced by one listing that screen's categories
            // followed by the same entries; with null, the very same panel fragment is still
            // there.
            if (categories == null) assertSame(start, panel()) else expect(categories + entries) { titles() }
            // A back press removes the content screen and hides its container, and the next turn
            // expects the live list again.
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertNull(main.childFragmentManager.findFragmentById(R.id.content))
            assertFalse(main.requireView().findViewById<View>(R.id.content).isShown)
        }
        expect(live) { titles() }
    }

    @Test
    fun updateSyncsThePlaylistWithItsThreeOutcomesAndForcesTheGuideThroughWorkManager() {
        // update clicks the button, expects the start toast at once, then waits for the following
        // toast, which names the outcome.
        fun update(): String {
            action("update")
            assertEquals("Update Started", ShadowToast.getTextOfLatestToast())
            waitFor { ShadowToast.getTextOfLatestToast() != "Update Started" }
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Data updated successfully", update())
        assertTrue(ShadowToast.showedToast("Loading Data, Please wait.."))
        // A successful sync stores a positive time under last_sync.
        assertTrue(app.settings.sharedPreferences.getLong("last_sync", 0) > 0)
        // The guide refresh runs as unique work named forceguide. The test waits for that work to
        // succeed before counting the /api/programs requests.
        val work = WorkManager.getInstance(app.context).getWorkInfosForUniqueWork("forceguide")
        waitFor { work.get().single().state == WorkInfo.State.SUCCEEDED }
        assertEquals(2, app.server.requests["/api/programs"])

        // Failing only /api/series gives the partial message; stopping the server gives the error
        // message.
        app.server.failures["/api/series"] = -1
        assertEquals("Some of the data couldn't be updated", update())
        app.server.stop()
        assertEquals("There was an error updating playlist", update())
    }

    @Test
    fun messagesOpensTheChatThatSendsAndReloadsOnAPushToTheUsersTopic() {
        action("message")
        idle()
        val chat = main.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        val binding = ChatBinding.bind(chat.requireView())
        val adapter = binding.itemList.adapter as ChatAdapter
        waitFor { adapter.itemCount == 1 }   // "Welcome to the service." from stubs/iptv-data.json
        // A blank message is refused with a toast.
        binding.messageInput.setText("   ")
        binding.btnSend.performClick()
        assertEquals("Message can't be empty", ShadowToast.getTextOfLatestToast())
        binding.messageInput.setText("Hello there")
        // While /api/messages fails, sending shows an error and keeps the typed text. After the
        // failures are cleared, the same text sends and the input is emptied.
        app.server.failures["/api/messages"] = -1
        binding.btnSend.performClick()
        expect("Message couldn't be sent") { ShadowToast.getTextOfLatestToast() }
        assertEquals("Hello there", binding.messageInput.text.toString())
        app.server.failures.clear()
        binding.btnSend.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Message Sent Successfully" }
        assertEquals("", binding.messageInput.text.toString())
        // A push on the user's topic, demo, makes the chat reload and show the sent message as a
        // second row.
        component.notificationService.get().onMessage(PushMessage("demo"))
        waitFor { adapter.itemCount == 2 }
        // Row 1 holds the welcome message after the reload, and clicking it opens the full text in
        // a CompleteMessageDialog.
        binding.itemList.getChildAt(1).performClick()
        idle()
        val dialog = chat.childFragmentManager.fragments.single() as CompleteMessageDialog
        assertEquals("Welcome to the service.", MessageBinding.bind(dialog.requireView()).messageText.text.toString())
    }

    @Test
    fun exitLeavesTheApp() {
        action("exit")
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "television")
    fun multiscreenOpensItsScreen() {
        // The television qualifier makes the main screen a MainFragmentTV, which offers the
        // multiscreen action.
        assertTrue(main is MainFragmentTV)
        action("multiscreen")
        idle()
        // Multiscreen is a destination of the activity's nav controller, so activity.screen()
        // itself becomes MultiscreenFragment.
        assertEquals(R.id.multiscreenFragment, activity.screen().findNavController().currentDestination?.id)
        assertTrue(activity.screen() is MultiscreenFragment)
    }

    @Test
    fun fullscreenHidesThePanelAndTheListsUntilBack() {
        action("fullscreen")
        // Fullscreen hides the channel list and the action bar, and one back press shows the list
        // again.
        assertFalse(main.binding.channelsList.isShown)
        assertFalse(main.binding.actions.isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.binding.channelsList.isShown)
    }
}
