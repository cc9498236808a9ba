/*
 * Runs the repositories against the test server with no UI. Login stores the user and the server
 * only on success, and otherwise passes on the server's message. A sync fills the channel,
 * category, movie, series and program tables and reports success, partial success or failure.
 * Reports and chat messages are posted, then read back from the server.
 */
package app.repository

import chat.ChatViewModel
import com.welbera.dataprovider.models.Report
import kotlinx.coroutines.CoroutineExceptionHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.UserRepository
import testing.TestApp
import testing.await
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun loginStoresUserAndServerOrGivesTheServersError() {
        val users = UserRepository(app.api, app.settings)
        val wrong = await { users.login("demo", "wrong") }
        assertEquals(Resource.ERROR, wrong.status)
        assertEquals("Invalid username or password", wrong.message)
        assertEquals("Account expired", await { users.login("expired", "old") }.message)
        // Neither failed login stores a user.
        assertNull(app.settings.getUser())

        assertEquals(Resource.SUCCESS, await { users.login("demo", "demo123") }.status)
        assertEquals("demo", app.settings.getUser()?.username)
        // A successful login also stores the test server's url as the server.
        assertEquals(app.server.url, app.settings.getServer()?.url)
    }

    @Test
    fun syncFillsTheDatabaseAndTellsHowMuchLoaded() {
        app.login()
        val db = app.database
        val sync = SyncRepository(app.api, db)
        assertEquals(SyncRepository.Result.SUCCESS, await { sync.syncPlaylist() })
        // The channel, movie and series ids come from the test server's playlist; movies and
        // series are compared as sets, so their order is not checked.
        assertEquals(listOf(101, 102, 103, 104), await { db.channelDao().getIds() })
        assertEquals(listOf(1, 2), await { db.categoryDao().getCategoryIdsByType("movie") })
        assertEquals(setOf(201, 202, 203), await { db.movieDao().getIds() }!!.toSet())
        assertEquals(setOf(301, 302), await { db.seriesDao().getIds() }!!.toSet())
        // The current program can be found by the channel's guide id string through
        // ProgramRepository, or by channel id through the channel DAO.
        assertEquals("News at the Hour", await { ProgramRepository(db.programDao()).getCurrentProgram("news.one") }?.title)
        assertEquals("Cup Final", await { db.channelDao().getCurrentProgram(103) }?.title)

        // Failing only /api/series gives PARTIAL_SUCCESS, and stopping the server gives FAILED.
        app.server.failures["/api/series"] = -1
        assertEquals(SyncRepository.Result.PARTIAL_SUCCESS, await { sync.syncPlaylist() })
        app.server.stop()
        assertEquals(SyncRepository.Result.FAILED, await { sync.syncPlaylist() })
    }

    @Test
    fun reportsAndChatMessagesReachTheServer() {
        app.login()
        val remote = app.remote()
        await { remote.sendReport(Report(id = 101, type = "live", msg = "No picture")) }
        // The server records each report body, and single requires that exactly one arrived.
        assertEquals("No picture", app.server.reports.single()["msg"].asString)

        assertTrue(await { remote.sendMessage("Hello there") })
        // The handler rethrows, so an error while loading messages fails the test rather than
        // leaving messages unset.
        val chat = ChatViewModel(remote, CoroutineExceptionHandler { _, e -> throw e })
        chat.loadMessages()
        waitFor { chat.messages.value != null }
        // The sent message comes before the stored welcome message in the loaded list.
        assertEquals(listOf("Hello there", "Welcome to the service."), chat.messages.value!!.map { it.body })
    }
}
