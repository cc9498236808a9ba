package speedtest

import app.binding.SpeedtestDialogBinding
import app.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.click
import testing.idle
import testing.last
import testing.openScreen
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SpeedTestFragmentTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun settingsRowRunsPingThenDownloadThenUploadAgainstTheConfiguredServer() {
        app.login()
        val settings = openScreen<SettingsFragment>()
        settings.recyclerView.click(10)   // "Speed test"
        val binding = SpeedtestDialogBinding.bind(settings.childFragmentManager.last<SpeedTestFragment>().requireView())
        // The upload text is the last to change; waitFor gives up after 20 s without failing,
        // which leaves the assertions below to fail.
        waitFor { binding.uploadSpeedText.text.endsWith(" Mb/s") }

        assertTrue(binding.pingText.text.matches(Regex("Ping Time\n[0-9.]+ ms")))
        assertTrue(binding.downloadSpeedText.text.matches(Regex("Download Speed\n[0-9.]+ Mb/s")))
        assertTrue(binding.uploadSpeedText.text.matches(Regex("Upload Speed\n[0-9.]+ Mb/s")))
        assertTrue(binding.speedometer.speed > 0)
        // Each transfer endpoint was hit exactly once by the first run.
        assertEquals(1, app.server.requests["/speedtest/download"])
        assertEquals(1, app.server.requests["/speedtest/upload"])

        // a view recreated over the same view model (as after a rotation) shows the results and runs no stage again
        val dialog = settings.childFragmentManager.last<SpeedTestFragment>()
        val server = dialog.getViewModel().serverInfo.value
        // Detaching and then attaching destroys and recreates the fragment's view, while the
        // fragment and its view model stay.
        settings.childFragmentManager.beginTransaction().detach(dialog).commitNow()
        settings.childFragmentManager.beginTransaction().attach(dialog).commitNow()
        // Half a second of real time lets any restarted stage reach the server before the request
        // counts are read again.
        Thread.sleep(500)
        idle()
        assertSame(server, dialog.getViewModel().serverInfo.value)
        assertEquals(binding.uploadSpeedText.text, SpeedtestDialogBinding.bind(dialog.requireView()).uploadSpeedText.text)
        assertEquals(1, app.server.requests["/speedtest/download"])
        assertEquals(1, app.server.requests["/speedtest/upload"])
    }
}
