/*
 * Robolectric tests that show each dialog in a host activity through showInActivity, then read its
 * views by binding or view id. The context menu test opens an entry with child items as a second
 * ContextMenuDialog. It checks that leaf choices from both levels reach the outer dialog's
 * onMenuSelected in click order, and that an entry's own onClick also runs. The simpler dialogs
 * are checked by the text they display. The app info test first seeds the shadow
 * StorageStatsManager, so the dialog's size fields have known values when it is shown.
 */
package app.dialogs

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Process
import android.os.storage.StorageManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppInfoDialogBinding
import app.binding.LoaderBinding
import app.binding.MessageBinding
import app.binding.MessageTitleBinding
import app.menu.ContextMenuEntry
import app.notifications.ChannelUpdate
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Menu
import com.welbera.dataprovider.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.click
import testing.last
import testing.row
import testing.showInActivity

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * list() looks the RecyclerView up in the dialog's view, so it only works after the dialog has
     * been shown.
     */
    private fun ContextMenuDialog.list() = requireView().findViewById<RecyclerView>(R.id.rv_items)

    @Test
    fun aContextMenuEntryWithChildrenOpensThemAsASubmenu() {
        val chosen = mutableListOf<Menu>()
        var played = false
        val menu = ContextMenuDialog().apply {
            title = "Episode 1"
            submitItems(arrayListOf(
                ContextMenuEntry(id = 1, title = "Open with", items = listOf(ContextMenuEntry(2, "VLC"), ContextMenuEntry(3, "MX Player"))),
                ContextMenuEntry(4, "Play", onClick = { played = true })))
            onMenuSelected = { chosen += it }
        }.showInActivity()
        assertEquals("Episode 1", menu.requireView().findViewById<TextView>(R.id.txt_title).text)
        // Row 0 shows the arrow because its entry has child items; "Play" has none.
        assertTrue(menu.list().row(0).findViewById<android.view.View>(R.id.img_arrow).isShown)

        menu.list().click(0)
        // Clicking an entry with children adds a new ContextMenuDialog to the outer dialog's child
        // fragment manager, and last picks the newest one of that type.
        val submenu = menu.childFragmentManager.last<ContextMenuDialog>()
        assertEquals("Open with", submenu.requireView().findViewById<TextView>(R.id.txt_title).text)
        assertEquals("MX Player", submenu.list().row(1).findViewById<TextView>(R.id.txt_title).text)
        // Row 1 of the submenu is "MX Player" (id 3), and row 1 of the outer menu is "Play" (id
        // 4). Clicking them in that order gives the two pairs asserted below, so chosen collects
        // leaf selections from both levels.
        submenu.list().click(1)
        menu.list().click(1)
        assertEquals(listOf(3 to "MX Player", 4 to "Play"), chosen.map { it.id to it.title })
        assertTrue(played)
    }

    @Test
    fun progressCompleteMessageAndChannelUpdateDialogsShowTheirText() {
        val progress = ProgressDialog().apply { message = "Loading channels" }.showInActivity()
        assertEquals("Loading channels", LoaderBinding.bind(progress.requireView()).messageText.text.toString())

        // Forty repeats give a long body, and the assertion compares it whole, so the view must
        // hold the complete text.
        val body = "Line one of a long message.\n".repeat(40)
        val complete = CompleteMessageDialog().apply { message = Message(1, body) }.showInActivity()
        assertEquals(body, MessageBinding.bind(complete.requireView()).messageText.text.toString())

        val notification = NotificationDialog().apply { this.notification = ChannelUpdate("Channels updated", "Two new channels") }.showInActivity()
        val shown = MessageTitleBinding.bind(notification.requireView())
        assertEquals("Channels updated", shown.titleText.text.toString())
        assertEquals("Two new channels", shown.messageText.text.toString())
    }

    @Test
    fun appInfoShowsThePackageVersionsSizesAndUpdateWithItsTwoButtons() {
        val context = RuntimeEnvironment.getApplication()
        // StorageStats reads the three longs back as code, data and cache bytes, as the assertions
        // bear out: 1536 bytes shows as 1.5 KB, and 3 * 1024 * 1024 shows as 3.0 MB, one decimal
        // at a 1024 step per unit.
        val stats = Parcel.obtain().run {
            writeLong(4096); writeLong(3 * 1024 * 1024); writeLong(1536)
            setDataPosition(0)
            StorageStats.CREATOR.createFromParcel(this)
        }
        // The stats are registered for the default volume, this package and this user before the
        // dialog is shown, so the dialog finds them when it queries.
        shadowOf(context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager)
            .addStorageStats(StorageManager.UUID_DEFAULT, context.packageName, Process.myUserHandle(), stats)
        val actions = mutableListOf<String>()
        val info = AppInfoDialog().apply {
            onCloseAction = { actions += "clear data" }
            onDismissAction = { actions += "clear cache" }
        }.showInActivity()
        val binding = AppInfoDialogBinding.bind(info.requireView())
        assertEquals(context.packageName, binding.txtAppId.text)
        // The version text joins the release and the SDK level with no space before the
        // parenthesis.
        assertEquals("Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})", binding.txtAndroidVersion.text)
        assertEquals("1.5 KB", binding.txtCache.text)
        assertEquals("3.0 MB", binding.txtData.text)
        // Only the shape of the update time is checked: two digits, two digits and four digits
        // joined by dashes, then hours and minutes. The test does not fix the value itself.
        assertTrue(binding.txtUpdate.text.matches(Regex("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d")))
        // The clear data button fires onCloseAction and the clear cache button fires
        // onDismissAction, as the recorded order shows.
        binding.btnClearData.performClick()
        binding.btnClearCache.performClick()
        assertEquals(listOf("clear data", "clear cache"), actions)
    }
}
