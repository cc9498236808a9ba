/*
 * Drives the app list screen against the test server with only one of its two apps installed. The
 * first item is focused and published to the shared view model, and moving focus updates both the
 * details and the shared item. Clicking the installed app starts its package. Clicking the other
 * app opens an InstallDialog, and its negative button closes the dialog without starting anything.
 */
package app.feature.apps

import androidx.appcompat.app.AlertDialog
import app.dialogs.InstallDialog
import com.welbera.dataprovider.models.AppItem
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
import testing.row
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class AppsScreenTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theServersAppsShowTheFocusedOneAndAClickLaunchesItOrOffersItsInstall() {
        app.login()
        // Only com.example.radio is installed, so row 1 (Radio) launches and row 0 (Weather) asks
        // to be installed.
        app.install("com.example.radio")
        val apps = openScreen<AppListFragment>()
        val list = apps.recyclerView
        waitFor { apps.adapter.itemCount == 2 }
        assertEquals(listOf("Weather", "Radio"), apps.adapter.currentList.map { it.name })
        val details = apps.getAppViewModel().infoData
        waitFor { details.value != null }
        assertEquals("Weather", (details.value as AppItem).name)
        // Before any focus change, Weather is the first item, so its id, 401, is the shared
        // current item.
        assertEquals(401, apps.sharedViewModel.currentItem.value?.id)

        list.row(1).requestFocus()
        waitFor { (details.value as AppItem).name == "Radio" }
        assertEquals(402, apps.sharedViewModel.currentItem.value?.id)

        list.click(1)
        assertEquals("com.example.radio", shadowOf(apps.requireActivity()).nextStartedActivity.`package`)

        list.click(0)
        val install = apps.childFragmentManager.last<InstallDialog>()
        assertEquals("Install Weather", install.title)
        val dialog = install.dialog as AlertDialog
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // idle runs the queued main-thread work so the dismissal has finished before isAdded is
        // read.
        idle()
        assertEquals(false, install.isAdded)
        assertEquals(null, shadowOf(apps.requireActivity()).nextStartedActivity)
    }
}
