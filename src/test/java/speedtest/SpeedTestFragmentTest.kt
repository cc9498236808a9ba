package speedtest

import app.binding.SpeedtestDialogBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApp
import testing.factoryOf
import testing.showInActivity
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SpeedTestFragmentTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun pingThenDownloadThenUploadAgainstTheServer() {
        val remote = app.remote()
        val fragment = SpeedTestFragment(factoryOf(SpeedTestViewModel::class.java to { SpeedTestViewModel(app.context, remote) }))
        val binding = SpeedtestDialogBinding.bind(fragment.showInActivity().requireView())
        waitFor { binding.uploadSpeedText.text.endsWith(" Mb/s") }

        assertTrue(binding.pingText.text.matches(Regex("Ping Time\n[0-9.]+ ms")))
        assertTrue(binding.downloadSpeedText.text.matches(Regex("Download Speed\n[0-9.]+ Mb/s")))
        assertTrue(binding.uploadSpeedText.text.matches(Regex("Upload Speed\n[0-9.]+ Mb/s")))
        assertTrue(binding.speedometer.speed > 0)
        assertEquals(1, app.server.requests["/speedtest/download"])
        assertEquals(1, app.server.requests["/speedtest/upload"])
    }
}
