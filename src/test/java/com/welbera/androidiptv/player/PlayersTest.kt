/*
 * Plays media through the app's own screens against the test server. Each test checks the URL each
 * MediaPlayer was given (read back from its Robolectric shadow), the toolbar title, the position
 * playback starts from, and what lands in history and status storage. The activity controller is
 * built per test but only set up when main is first read, so a test can sync or write the database
 * before the screen exists. tearDown runs the activity to destroyed before closing the app. Timer
 * tasks are run once by hand to make their saves happen.
 */
package com.welbera.androidiptv.player

import android.media.MediaPlayer
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.catchup.CatchupFragment
import app.episodes.EpisodesFragment
import app.movies.MoviesFragment
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.MovieStatus
import home.MainFragment
import movieplayer.MoviePlayerTimerTask
import series.RefreshTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.util.DataSource
import testing.TestApp
import testing.await
import testing.choose
import testing.content
import testing.firstPage
import testing.holder
import testing.idle
import testing.menu
import testing.open
import testing.screen
import testing.waitFor

/**
 * The players, each reached as the app reaches it: the movie player from the movie menu, the series player from the
 * episode menu, the catch-up player by a click in the catch-up list; the multiscreen from the navigation panel.
 */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    /**
     * Logged in during construction, so every test starts logged in.
     */
    private val app = TestApp().apply { login() }
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
    private val activity = Robolectric.buildActivity(MainActivity::class.java)
    /**
     * The first read calls setup(), and later reads return the same MainFragment.
     */
    private val main by lazy { activity.setup().get().screen() as MainFragment }

    @After
    fun tearDown() {
        activity.pause().stop().destroy()
        app.close()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> player() = activity.get().screen() as F

    /**
     * Wrapped as Robolectric's DataSource so that it compares equal to the source the shadow
     * recorded.
     */
    private fun url(path: String) = DataSource.toDataSource(app.server.url + path)

    private val MediaPlayer.source get() = shadowOf(this).dataSource

    /** The stream plays on from [ms] (the shadow's clock has moved on a little since). */
    private fun MediaPlayer.assertAt(ms: Int) = assertTrue("at $currentPosition", currentPosition - ms in 0..1000)

    /** Chooses [entry] in the menu of the movie [position] of the Drama category (The Long Road, Quiet Harbour). */
    private fun playMovie(position: Int, entry: String): MoviePlayerFragment {
        await { component.syncRepository.get().syncPlaylist() }
        // Saves a position of 600,000 with status "watching" for movie 201 + position, so position
        // 1 writes the row for 202.
        await { component.database.get().movieStatusDao().insert(MovieStatus(201 + position, 600_000, "watching", 1)) }
        // Waits for category 1 before opening the movie list.
        waitFor { main.viewModel.categoryId.value == 1 }
        val movies = main.open(MoviesFragment::class.java) as MoviesFragment
        movies.recyclerView.holder(position).itemView.performClick()
        movies.menu().choose(entry)
        return player()
    }

    @Test
    fun moviePlayerResumesTheMovieFromItsSavedPositionSavesHistoryShowsItsTitleAndKeepsItsWatchStatus() {
        val player = playMovie(0, "Continue Watching")
        waitFor { player.toolbar.title == "The Long Road" }
        val media = player.player.mediaPlayer
        assertEquals(url("movie/demo/demo123/201.mp4"), media.source)
        assertEquals("IPTV", player.player.item?.title)
        media.assertAt(600_000)
        // Starting playback records one history entry of type "movie".
        assertEquals(listOf(201 to "movie"), component.historyRepository.get().loadRecentlyWatched().firstPage().map { it.id to it.type })

        // Moving the shadow's position and running the timer task once stores the position and
        // marks the movie "watched"; the stored position may be up to a second past 6,200,000.
        shadowOf(media).setCurrentPosition(6_200_000)
        MoviePlayerTimerTask(player).run()
        waitFor { await { component.movieRepository.get().dao.getById(201) }?.status == "watched" }
        assertTrue(await { component.movieRepository.get().dao.getById(201) }!!.position!! - 6_200_000 in 0..1000)
    }

    @Test
    fun moviePlayerNotAskedToResumeStartsAtTheBeginning() {
        // Movie 202 also has a saved position, yet "Start Over" plays it from 0.
        val player = playMovie(1, "Start Over")
        waitFor { player.player.isPlaying }
        assertEquals(url("movie/demo/demo123/202.mp4"), player.player.mediaPlayer.source)
        player.player.mediaPlayer.assertAt(0)
    }

    @Test
    fun seriesPlayerPlaysTheChosenEpisodeSavesHistoryAndItsStatusResumesWhenAskedAndGoesOnToTheNext() {
        fun choose(entry: String): SeriesPlayerFragment {
            val episodes = main.content() as EpisodesFragment
            // Episodes open their menu on a long click, unlike movies.
            episodes.recyclerView.holder(0).itemView.performLongClick()
            episodes.menu().choose(entry)
            return player<SeriesPlayerFragment>().also { waitFor { it.player.isPlaying } }
        }
        // Series 301, season 1, whose episodes play as 3011 and 3012.
        main.open(EpisodesFragment::class.java, bundleOf("series" to 301, "season" to 1))
        var player = choose("Play")
        assertEquals(url("series/demo/demo123/3011.mp4"), player.player.mediaPlayer.source)
        assertEquals("Pilot", player.toolbar.title)
        waitFor { component.historyRepository.get().loadRecentlyWatched().firstPage().isNotEmpty() }
        assertEquals(3011 to "series", component.historyRepository.get().loadRecentlyWatched().firstPage().map { it.id to it.type }.single())
        // Saving the position through RefreshTask writes a status row for episode 3011, which the
        // second choice resumes from.
        shadowOf(player.player.mediaPlayer).setCurrentPosition(120_000)
        RefreshTask(player).run()
        waitFor { await { component.database.get().seriesStatusDao().getStatus(3011) } != null }

        activity.get().onBackPressedDispatcher.onBackPressed()
        player = choose("Continue Watching")
        val media = player.player.mediaPlayer
        assertEquals(url("series/demo/demo123/3011.mp4"), media.source)
        media.assertAt(120_000)
        // Completion moves on to the next episode from 0, with its own title.
        shadowOf(media).invokeCompletionListener()
        waitFor { player.player.isPlaying }
        assertEquals(url("series/demo/demo123/3012.mp4"), media.source)
        media.assertAt(0)
        assertEquals("The Witness", player.toolbar.title)
        // When the second episode ends too, the view model stays at position 1.
        shadowOf(media).invokeCompletionListener()
        assertEquals(1, player.playerViewModel.position)
    }

    /**
     * End minus start is 3,600; the no-length case below sets end equal to start.
     */
    private val news = Catchup("News at the Hour", start = 1_700_000_000, end = 1_700_003_600)

    /** Clicks [programme] in the catch-up list of channel 101. */
    private fun playCatchup(programme: Catchup): CatchupPlayerFragment {
        // Set before the catch-up list opens, so this programme becomes its row 0.
        main.viewModel.updates.value = listOf(programme)
        val catchup = main.open(CatchupFragment::class.java, bundleOf("channel" to 101)) as CatchupFragment
        catchup.recyclerView.holder(0).itemView.performClick()
        idle()
        return player()
    }

    @Test
    fun catchupPlayerPlaysTheProgrammesCatchupUrlWithItsTitle() {
        val player = playCatchup(news)
        waitFor { player.player.isPlaying }
        assertEquals(url("timeshift/demo/demo123/60/2023-11-14:22-13/101.ts"), player.player.mediaPlayer.source)
        assertEquals("IPTV", player.player.item?.title)
        assertEquals("News at the Hour", player.toolbar.title)
        // After three seconds of looper time, the toolbar hides.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.GONE, player.toolbar.visibility)
    }

    @Test
    fun catchupPlayerPlaysNothingWithoutAServerOrForAProgrammeOfNoLength() {
        // With no server, the player gets no item at all.
        app.settings.setServer(null)
        assertNull(playCatchup(news).player.item)
        activity.get().onBackPressedDispatcher.onBackPressed()

        // Logged in again, so only the zero-length programme differs: there is no item URL and the
        // MediaPlayer gets no source.
        app.login()
        val empty = playCatchup(news.copy(end = news.start))
        assertNull(empty.player.item?.url)
        assertNull(empty.player.mediaPlayer.source)
    }

    @Test
    fun multiscreenPlaysTwoChannelsAndTheSelectKeyFocusesTheFirstScreenThenGivesItTheSound() {
        await { component.syncRepository.get().syncPlaylist() }
        // The multiscreen action is found by its button text; any non-Button child checked before
        // it would fail the cast.
        main.binding.actions.children.first { (it as Button).text == "multiscreen" }.performClick()
        idle()
        val screen = player<MultiscreenFragment>()
        waitFor { screen.players.all { it.isPlaying } }
        assertEquals(listOf(url("live/demo/demo123/101.ts"), url("live/demo/demo123/102.ts")), screen.players.map { it.mediaPlayer.source })
        fun volumes() = screen.players.map { shadowOf(it.mediaPlayer).leftVolume }
        // Both screens start muted.
        assertEquals(listOf(0f, 0f), volumes())
        val first = screen.binding.videoView1
        screen.binding.videoView2.requestFocus()
        // A click on the first screen focuses it but does not give it sound.
        first.performClick()
        assertTrue(first.hasFocus())
        assertEquals(listOf(0f, 0f), volumes())
        // A full select press, down then up, on the focused first screen raises its left volume to
        // 1 and leaves the second screen at 0.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) first.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(listOf(1f, 0f), volumes())
    }
}
