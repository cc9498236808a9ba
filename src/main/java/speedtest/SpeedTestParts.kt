package speedtest

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.SpeedtestDialogBinding
import di.ViewModelFactory
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sa.ServerInfo
import speedtest.SpeedTestViewModel.TestResult
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlin.coroutines.Continuation

// The small parts SpeedTestFragment builds: the binder, the view-model owner and factory, and the three test stages,
// which it launches in the view model's scope (their second argument is the launch's own slot, unused).

object ViewBindingFactory : (View) -> SpeedtestDialogBinding {
    override fun invoke(view: View) = SpeedtestDialogBinding.bind(view)
}

class ViewModelFactoryProvider(private val factory: ViewModelFactory) : () -> ViewModelProvider.Factory {
    override fun invoke() = factory
}

class FragmentOwnerProvider(private val fragment: SpeedTestFragment) : () -> Fragment {
    override fun invoke() = fragment
}

/**
 * Only logs the server; it changes nothing.
 */
object ServerInfoObserver : (ServerInfo) -> Unit {
    override fun invoke(server: ServerInfo) {
        Log.i("SpeedTest", "Testing against ${server.host}:${server.port}")
    }
}

/** The server, then the ping: the milliseconds a connection to it takes to open. */
class StartTestTask(private val viewModel: SpeedTestViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A view recreated over the view model (after a rotation) shows the test it already runs.
        if (viewModel.serverInfo.value != null) return
        val url = URL(viewModel.remoteRepository.serverUrl)
        // Example: an https URL without a port gives -1 here, so 443 is used; http gives 80.
        val server = ServerInfo(url.host, if (url.port == -1) url.defaultPort else url.port)
        // Set before the ping, so a view recreated meanwhile returns early above instead of
        // testing again.
        viewModel.serverInfo.value = server
        // A failed connection, or one not open within five seconds, leaves pingResult unset.
        runCatching {
            withContext(Dispatchers.IO) {
                // Only the connect is timed. Nanoseconds divided by 1e6 give milliseconds with a
                // fraction: 1,500,000 ns is 1.5.
                val start = System.nanoTime()
                Socket().use { it.connect(InetSocketAddress(server.host, server.port), 5000) }
                (System.nanoTime() - start) / 1e6
            }
        }.onSuccess { viewModel.pingResult.value = it }
    }
}

/**
 * Downloads TEST_SIZE bytes from the server's speedtest/download. The server URL ends in a slash,
 * so the path is appended without one.
 */
class DownloadTestTask(private val viewModel: SpeedTestViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.measure(viewModel.downloadResult) { startDownload(it + "speedtest/download?size=$TEST_SIZE") }
}

/**
 * Uploads TEST_SIZE bytes to the server's speedtest/upload.
 */
class UploadTestTask(private val viewModel: SpeedTestViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.measure(viewModel.uploadResult) { startUpload(it + "speedtest/upload", TEST_SIZE) }
}

/** Bytes each way. */
private const val TEST_SIZE = 2_000_000

/**
 * Runs one jspeedtest transfer against the app's server; its reports reach [result] on the main thread, in order, up
 * to the completion. The library's reading thread ends an upload once the server has answered: it stops the writing
 * thread, which can still report its last progress and, interrupted while it waited for its last write, a
 * socket-timeout error, before or after the completion the reading thread reports. So only the completion ends a stage.
 */
private fun SpeedTestViewModel.measure(result: MutableLiveData<TestResult>, start: SpeedTestSocket.(String) -> Unit) {
    // Each stage runs once: the observers of a recreated view get the last results again, and launch their stages again.
    if (result.value != null) return
    // Set at once, before any report arrives, so a second launch returns early.
    result.value = TestResult(0f, TestStopConsumer.START)
    val main = Handler(Looper.getMainLooper())
    // Read and written only on the main thread, inside the posted blocks.
    var finished = false
    fun post(report: SpeedTestReport?, status: Int) {
        main.post {
            // Once completed, late progress and timeout errors from the writing thread are
            // dropped. An error carries no report and shows a rate of 0.
            if (!finished) result.value = TestResult(report?.transferRateBit?.toFloat() ?: 0f, status)
            // An error before the completion is shown but does not end the stage.
            finished = finished || status == TestStopConsumer.COMPLETED
        }
    }
    val socket = SpeedTestSocket()
    socket.addSpeedTestListener(object : ISpeedTestListener {
        override fun onProgress(percent: Float, report: SpeedTestReport) = post(report, TestStopConsumer.IN_PROGRESS)
        override fun onCompletion(report: SpeedTestReport) = post(report, TestStopConsumer.COMPLETED)
        override fun onError(error: SpeedTestError, message: String) = post(null, TestStopConsumer.ERROR)
    })
    // Runs the stage's transfer on this socket; the stage's block appends its path to the server
    // URL.
    socket.start(remoteRepository.serverUrl)
}
