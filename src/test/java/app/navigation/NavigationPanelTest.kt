package app.navigation

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.ChatBinding
import app.binding.MessageBinding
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
import org.junit.Assert.assertTrue
import org.junit.Test
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    private val app = TestApp().apply { login() }
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val main by lazy { (activity.screen() as MainFragment).also { idle() } }

    @After
    fun tearDown() = app.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun action(name: String) = main.binding.actions.children.first { (it as Button).text == name }.performClick()

    @Test
    fun thePanelListsTheLiveCategoriesAndTheChosenOneIsShared() {
        await { component.syncRepository.get().syncPlaylist() }
        val list = main.childFragmentManager.findFragmentById(R.id.nav_panel)!!.requireView().findViewById<RecyclerView>(R.id.rv_menu)
        waitFor { main.viewModel.categoryId.value == 1 }
        assertEquals(listOf("News", "Sports", "Late"), list.children.map { (it as TextView).text.toString() }.toList())
        list.getChildAt(1).performClick()
        assertEquals(2, main.viewModel.categoryId.value)
    }

    @Test
    fun updateSyncsThePlaylistWithItsThreeOutcomesAndForcesTheGuideThroughWorkManager() {
        fun update(): String {
            action("update")
            assertEquals("Update Started", ShadowToast.getTextOfLatestToast())
            waitFor { ShadowToast.getTextOfLatestToast() != "Update Started" }
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Data updated successfully", update())
        assertTrue(ShadowToast.showedToast("Loading Data, Please wait.."))
        assertTrue(app.settings.sharedPreferences.getLong("last_sync", 0) > 0)
        val work = WorkManager.getInstance(app.context).getWorkInfosForUniqueWork("forceguide")
        waitFor { work.get().single().state == WorkInfo.State.SUCCEEDED }
        assertEquals(2, app.server.requests["/api/programs"])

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
        binding.messageInput.setText("   ")
        binding.btnSend.performClick()
        assertEquals("Message can't be empty", ShadowToast.getTextOfLatestToast())
        binding.messageInput.setText("Hello there")
        binding.btnSend.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Message Sent Successfully" }
        assertEquals("", binding.messageInput.text.toString())
        component.notificationService.get().onMessage(PushMessage("demo"))
        waitFor { adapter.itemCount == 2 }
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
        assertTrue(main is MainFragmentTV)
        action("multiscreen")
        idle()
        assertEquals(R.id.multiscreenFragment, activity.screen().findNavController().currentDestination?.id)
        assertTrue(activity.screen() is MultiscreenFragment)
    }

    @Test
    fun fullscreenHidesThePanelAndTheListsUntilBack() {
        action("fullscreen")
        assertFalse(main.binding.channelsList.isShown)
        assertFalse(main.binding.actions.isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.binding.channelsList.isShown)
    }
}
