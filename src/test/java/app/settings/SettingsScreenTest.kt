package app.settings

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ContextMenuDialog
import app.dialogs.InstallDialog
import app.menu.MenuAdapter
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.PlayerItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestApp
import testing.click
import testing.idle
import testing.install
import testing.last
import testing.openScreen

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    private fun SettingsFragment.rows() = (recyclerView.adapter as MenuAdapter).currentList.map { it.title }

    /** Opens the row's choices and picks one, as a user does. */
    private fun SettingsFragment.choose(row: Int, choice: Int) {
        recyclerView.click(row)
        childFragmentManager.last<ContextMenuDialog>().requireView().findViewById<RecyclerView>(R.id.rv_items).click(choice)
    }


    @Test
    fun choicesAreStoredAndShownAndAPlayerNotInstalledOffersItsInstall() {
        app.login()
        val settings = openScreen<SettingsFragment>()
        assertEquals(listOf("Time format: 24 hours", "Guide text size: Medium", "Decoder: Hardware", "Live player: Default player",
            "Movie player: Default player", "Series player: Default player", "Catch-up player: Default player",
            "Recording player: Default player", "Set PIN", "App info"), settings.rows())

        settings.choose(0, 0)
        settings.choose(1, 2)
        settings.choose(2, 1)
        app.install("org.videolan.vlc")
        settings.choose(4, 1)
        settings.choose(7, 1)
        assertEquals(listOf("Time format: 12 hours", "Guide text size: Large", "Decoder: Software", "Live player: Default player",
            "Movie player: VLC", "Series player: Default player", "Catch-up player: Default player", "Recording player: VLC"),
            settings.rows().take(8))
        val preferences = app.settings.preferences
        assertEquals(TimeFormat.HOURS_12, preferences["time_format"].getValue(TimeFormat::class))
        assertEquals(TextSize.LARGE, preferences["guide_text_size"].getValue(TextSize::class))
        assertEquals(Decoder.SOFTWARE, preferences["default_decoder"].getValue(Decoder::class))
        assertEquals("org.videolan.vlc", preferences["movie_player"].getValue(PlayerItem::class)?.packageName)

        settings.choose(3, 2)
        val install = settings.childFragmentManager.last<InstallDialog>()
        assertEquals("Install MX Player", install.title)
        assertEquals("MX Player not installed on your device. \nDo you want to install MX Player?", install.message)
        val dialog = install.dialog as AlertDialog
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad",
            shadowOf(settings.requireActivity()).nextStartedActivity.dataString)
        assertEquals(null, preferences["live_player"].getValue(PlayerItem::class))
        assertEquals("Live player: Default player", settings.rows()[3])
    }
}
