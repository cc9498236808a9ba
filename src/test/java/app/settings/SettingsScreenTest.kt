/*
 * Drives the settings screen under Robolectric the way a user would: each test logs the test app
 * in, opens SettingsFragment, clicks rows, picks entries in the ContextMenuDialog a row opens or
 * types into the PIN dialogs. It then checks both the row titles read from the MenuAdapter and the
 * values the app's settings hold. After any change, titles are read through the waiting rows(from,
 * expected) overload. Row positions shift once a PIN exists, because "Set PIN" becomes two rows.
 */
package app.settings

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import app.binding.ChangePasswordBinding
import app.binding.ConfirmPasswordBinding
import app.binding.PasswordDialogBinding
import app.changepin.ChangePasswordDialog
import app.dialog.RemovePinDialog
import app.dialogs.ContextMenuDialog
import app.ui.pin.PinDialogFragment
import org.robolectric.shadows.ShadowToast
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
import testing.waitFor
import utils.coroutines.Paths

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    /** The last rows: the speed test and the picker's folder, the storage root while none is stored. */
    private val tools = listOf("Speed test", "Folder: ${Paths.ROOT}")

    /**
     * Reads the titles once, without waiting; the cast assumes the list's adapter is a
     * MenuAdapter.
     */
    private fun SettingsFragment.rows() = (recyclerView.adapter as MenuAdapter).currentList.map { it.title }

    /** The rows from [from] on, once the list (diffed off the main thread) shows [expected]. */
    private fun SettingsFragment.rows(from: Int, expected: List<String>): List<String?> {
        waitFor { rows().drop(from) == expected }
        return rows().drop(from)
    }

    /** Opens the row's choices and picks one, as a user does. */
    private fun SettingsFragment.choose(row: Int, choice: Int) {
        // The click opens the row's ContextMenuDialog, and choice is a position in that dialog's
        // rv_items list, so choose(1, 2) takes the third entry of the guide text size row.
        recyclerView.click(row)
        childFragmentManager.last<ContextMenuDialog>().requireView().findViewById<RecyclerView>(R.id.rv_items).click(choice)
    }


    /** Types the texts into the fields, presses the button and returns the toast it showed, if any. */
    private fun enter(button: android.view.View, vararg fields: Pair<EditText, String>): String? {
        // Cleared first so that a toast left by an earlier call is not returned; when no new toast
        // appears the result is null.
        ShadowToast.reset()
        // Fields not passed keep the text an earlier call gave them, which the PIN tests rely on
        // when they change only one field.
        fields.forEach { (field, text) -> field.setText(text) }
        button.performClick()
        idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun choicesAreStoredAndShownAndAPlayerNotInstalledOffersItsInstall() {
        app.login()
        val settings = openScreen<SettingsFragment>()
        // The defaults with no PIN are ten rows and then the two tool rows; the indexes used below
        // are 0 time format, 1 text size, 2 decoder, 3 live, 4 movie and 7 recording player.
        assertEquals(listOf("Time format: 24 hours", "Guide text size: Medium", "Decoder: Hardware", "Live player: Default player",
            "Movie player: Default player", "Series player: Default player", "Catch-up player: Default player",
            "Recording player: Default player", "Set PIN", "App info") + tools, settings.rows())

        // Row 0 takes entry 0 (12 hours), row 1 takes entry 2 (Large) and row 2 takes entry 1
        // (Software).
        settings.choose(0, 0)
        settings.choose(1, 2)
        settings.choose(2, 1)
        // The package is installed before the movie and recording rows pick entry 1, so those
        // picks are stored; the live row below picks a player whose package is not installed.
        app.install("org.videolan.vlc")
        settings.choose(4, 1)
        settings.choose(7, 1)
        val chosen = listOf("Time format: 12 hours", "Guide text size: Large", "Decoder: Software", "Live player: Default player",
            "Movie player: VLC", "Series player: Default player", "Catch-up player: Default player", "Recording player: VLC",
            "Set PIN", "App info") + tools
        assertEquals(chosen, settings.rows(0, chosen))
        // Each choice is checked under its preference key as well as on screen; a player is stored
        // as a PlayerItem and compared by package name.
        val preferences = app.settings.preferences
        assertEquals(TimeFormat.HOURS_12, preferences["time_format"].getValue(TimeFormat::class))
        assertEquals(TextSize.LARGE, preferences["guide_text_size"].getValue(TextSize::class))
        assertEquals(Decoder.SOFTWARE, preferences["default_decoder"].getValue(Decoder::class))
        assertEquals("org.videolan.vlc", preferences["movie_player"].getValue(PlayerItem::class)?.packageName)

        // Entry 2 of the live row names a player that was never installed, so an InstallDialog
        // opens instead of a value being stored.
        settings.choose(3, 2)
        val install = settings.childFragmentManager.last<InstallDialog>()
        assertEquals("Install MX Player", install.title)
        assertEquals("MX Player not installed on your device. \nDo you want to install MX Player?", install.message)
        val dialog = install.dialog as AlertDialog
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // The positive button starts an activity whose data is the store page for that package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad",
            shadowOf(settings.requireActivity()).nextStartedActivity.dataString)
        assertEquals(null, preferences["live_player"].getValue(PlayerItem::class))
        assertEquals("Live player: Default player", settings.rows()[3])
    }

    @Test
    fun aPinIsSetChangedAndRemovedFromTheSettingsScreen() {
        app.login()
        val settings = openScreen<SettingsFragment>()
        // Row 8 reads "Set PIN" while no PIN is stored.
        settings.recyclerView.click(8)
        val set = ConfirmPasswordBinding.bind(settings.childFragmentManager.last<PinDialogFragment>().requireView())
        enter(set.btnSave, set.passwordInput to "1234", set.confirmInput to "1234")
        assertEquals("1234", app.settings.pin)
        val pinRows = listOf("Change PIN", "Remove PIN", "App info") + tools
        // With a PIN, row 8 becomes "Change PIN" and row 9 becomes "Remove PIN", so the tool rows
        // move down by one.
        assertEquals(pinRows, settings.rows(8, pinRows))

        settings.recyclerView.click(8)
        val change = ChangePasswordBinding.bind(settings.childFragmentManager.last<ChangePasswordDialog>().requireView())
        // The old PIN matches the stored one and both new fields agree, so the change is saved and
        // a toast confirms it.
        assertEquals("PIN updated", enter(change.btnSave, change.oldPasswordInput to "1234", change.newPasswordInput to "5678",
            change.confirmPasswordInput to "5678"))
        assertEquals("5678", app.settings.pin)

        settings.recyclerView.click(9)
        val remove = PasswordDialogBinding.bind(settings.childFragmentManager.last<RemovePinDialog>().requireView())
        enter(remove.btnSubmit, remove.passwordInput to "5678")
        // A removed PIN reads back as an empty string, not null.
        assertEquals("", app.settings.pin)
        assertEquals(listOf("Set PIN", "App info") + tools, settings.rows(8, listOf("Set PIN", "App info") + tools))
        assertEquals(emptyList<Any>(), settings.childFragmentManager.fragments.filter { it.isAdded })
    }

    @Test
    fun pinDialogsRefuseBlankMismatchedAndWrongPins() {
        app.login()
        val settings = openScreen<SettingsFragment>()
        settings.recyclerView.click(8)
        val setDialog = settings.childFragmentManager.last<PinDialogFragment>()
        val set = ConfirmPasswordBinding.bind(setDialog.requireView())
        // A single space is refused like an empty PIN, with the error set on the first field.
        enter(set.btnSave, set.passwordInput to " ", set.confirmInput to " ")
        assertEquals("Please enter PIN", set.passwordInput.error)
        enter(set.btnSave, set.passwordInput to "1234", set.confirmInput to "")
        assertEquals("Please confirm PIN", set.confirmInput.error)
        // The password field still holds "1234" from the previous call; a mismatch is shown as a
        // toast instead of a field error.
        assertEquals("PIN doesn't match", enter(set.btnSave, set.confirmInput to "4321"))
        assertEquals("", app.settings.pin)
        set.btnClose.performClick()
        idle()
        assertEquals(false, setDialog.isAdded)

        // The PIN is set directly, so refreshSettings is needed for the rows to change, and the
        // test waits for them before clicking row 8.
        app.settings.pin = "1234"
        settings.refreshSettings()
        settings.rows(8, listOf("Change PIN", "Remove PIN", "App info") + tools)
        settings.recyclerView.click(8)
        val change = ChangePasswordBinding.bind(settings.childFragmentManager.last<ChangePasswordDialog>().requireView())
        // Each call from here on leaves exactly one problem in the fields and carries the rest
        // over from the call before: an empty old PIN, a blank new PIN, an empty confirmation, a
        // wrong old PIN, and then a mismatch.
        enter(change.btnSave, change.oldPasswordInput to "", change.newPasswordInput to "5678", change.confirmPasswordInput to "5678")
        assertEquals("Please enter old PIN", change.oldPasswordInput.error)
        enter(change.btnSave, change.oldPasswordInput to "1234", change.newPasswordInput to " ")
        assertEquals("Please enter new PIN", change.newPasswordInput.error)
        enter(change.btnSave, change.newPasswordInput to "5678", change.confirmPasswordInput to "")
        assertEquals("Please confirm new PIN", change.confirmPasswordInput.error)
        assertEquals("Invalid Old PIN", enter(change.btnSave, change.oldPasswordInput to "0000", change.confirmPasswordInput to "5678"))
        assertEquals("PIN doesn't match", enter(change.btnSave, change.oldPasswordInput to "1234", change.confirmPasswordInput to "8765"))
        assertEquals("1234", app.settings.pin)

        settings.recyclerView.click(9)
        val removeDialog = settings.childFragmentManager.last<RemovePinDialog>()
        val remove = PasswordDialogBinding.bind(removeDialog.requireView())
        // A wrong PIN clears the field, sets an error on it and leaves the dialog open, with the
        // stored PIN kept.
        enter(remove.btnSubmit, remove.passwordInput to "0000")
        assertEquals("", remove.passwordInput.text.toString())
        assertEquals("Please enter valid PIN", remove.passwordInput.error)
        assertEquals("1234", app.settings.pin)
        assertEquals(true, removeDialog.isAdded)
    }
}
