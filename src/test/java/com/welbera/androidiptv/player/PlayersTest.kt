package com.welbera.androidiptv.player

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import com.welbera.androidiptv.multiscreen.MultiscreenFragment
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.dataprovider.models.Catchup
import com.welbera.dataprovider.models.MovieStatus
import movieplayer.MoviePlayerTimerTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.TestApp
import testing.await
import testing.firstPage
import testing.waitFor

/** The players, each opened as its navigation opens it: its destination with the arguments its directions pass. */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    private val app = TestApp()
    private val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
    private var activity: ActivityController<MainActivity>? = null

    init {
        // Every stream the players are given can be played: 105 minutes long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(6_300_000, 0) }
        app.login()
    }

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        app.close()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> open(destination: Int, args: Bundle?): F {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { activity = it }.get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        host.childFragmentManager.primaryNavigationFragment!!.findNavController().navigate(destination, args)
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as F
    }

    private fun url(path: String) = DataSource.toDataSource(app.server.url + path)

    private val MediaPlayer.source get() = shadowOf(this).dataSource

    /** The stream plays on from [ms] (the shadow's clock has moved on a little since). */
    private fun MediaPlayer.assertAt(ms: Int) = assertTrue("at $currentPosition", currentPosition - ms in 0..1000)

    @Test
    fun moviePlayerResumesTheMovieFromItsSavedPositionSavesHistoryShowsItsTitleAndKeepsItsWatchStatus() {
        await { component.syncRepository.get().syncPlaylist() }
        await { component.database.get().movieStatusDao().insert(MovieStatus(201, 600_000, "watching", 1)) }
        val player = open<MoviePlayerFragment>(R.id.moviePlayerFragment, bundleOf("movieId" to 201, "resume" to true))
        waitFor { player.toolbar.title == "The Long Road" }
        val media = player.player.mediaPlayer
        assertEquals(url("movie/demo/demo123/201.mp4"), media.source)
        assertEquals("IPTV", player.player.item?.title)
        media.assertAt(600_000)
        assertEquals(listOf(201 to "movie"), component.historyRepository.get().loadRecentlyWatched().firstPage().map { it.id to it.type })

        shadowOf(media).setCurrentPosition(6_200_000)
        MoviePlayerTimerTask(player).run()
        waitFor { await { component.movieRepository.get().dao.getById(201) }?.status == "watched" }
        assertTrue(await { component.movieRepository.get().dao.getById(201) }!!.position!! - 6_200_000 in 0..1000)
    }

    @Test
    fun moviePlayerNotAskedToResumeStartsAtTheBeginning() {
        await { component.syncRepository.get().syncPlaylist() }
        await { component.database.get().movieStatusDao().insert(MovieStatus(202, 600_000, "watching", 1)) }
        val player = open<MoviePlayerFragment>(R.id.moviePlayerFragment, bundleOf("movieId" to 202, "resume" to false))
        waitFor { player.player.isPlaying }
        assertEquals(url("movie/demo/demo123/202.mp4"), player.player.mediaPlayer.source)
        player.player.mediaPlayer.assertAt(0)
    }

    @Test
    fun seriesPlayerResumesTheChosenEpisodeSavesHistoryAndGoesOnToTheNextWhenOneEnds() {
        val episodes = await { app.remote().fetchEpisodes(301, 1) }.onEach { it.position = 120_000 }
        val player = open<SeriesPlayerFragment>(R.id.seriesPlayerFragment, bundleOf("episodes" to ArrayList(episodes), "position" to 0, "isResume" to true))
        waitFor { player.player.isPlaying }
        val media = player.player.mediaPlayer
        assertEquals(url("series/demo/demo123/3011.mp4"), media.source)
        media.assertAt(120_000)
        assertEquals("Pilot", player.toolbar.title)
        waitFor { component.historyRepository.get().loadRecentlyWatched().firstPage().isNotEmpty() }
        assertEquals(3011 to "series", component.historyRepository.get().loadRecentlyWatched().firstPage().map { it.id to it.type }.single())

        shadowOf(media).invokeCompletionListener()
        waitFor { player.player.isPlaying }
        assertEquals(url("series/demo/demo123/3012.mp4"), media.source)
        media.assertAt(0)
        assertEquals("The Witness", player.toolbar.title)
        shadowOf(media).invokeCompletionListener()
        assertEquals(1, player.playerViewModel.position)
    }

    private val news = Catchup("News at the Hour", start = 1_700_000_000, end = 1_700_003_600)

    @Test
    fun catchupPlayerPlaysTheProgrammesCatchupUrlWithItsTitle() {
        val player = open<CatchupPlayerFragment>(R.id.catchupPlayerFragment, bundleOf("catchup" to news, "channel" to 101))
        waitFor { player.player.isPlaying }
        assertEquals(url("timeshift/demo/demo123/60/2023-11-14:22-13/101.ts"), player.player.mediaPlayer.source)
        assertEquals("IPTV", player.player.item?.title)
        assertEquals("News at the Hour", player.toolbar.title)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.GONE, player.toolbar.visibility)
    }

    @Test
    fun catchupPlayerPlaysNothingWithoutAServerOrForAProgrammeOfNoLength() {
        app.settings.setServer(null)
        val noServer = open<CatchupPlayerFragment>(R.id.catchupPlayerFragment, bundleOf("catchup" to news, "channel" to 101))
        assertNull(noServer.player.item)
        activity?.destroy()

        app.login()
        val empty = open<CatchupPlayerFragment>(R.id.catchupPlayerFragment, bundleOf("catchup" to news.copy(end = news.start), "channel" to 101))
        assertNull(empty.player.item?.url)
        assertNull(empty.player.mediaPlayer.source)
    }

    @Test
    fun multiscreenPlaysTwoChannelsAndTheSelectedScreenHasTheSound() {
        await { component.syncRepository.get().syncPlaylist() }
        val screen = open<MultiscreenFragment>(R.id.action_mainFragmentMobile_to_multiscreenFragment, null)
        waitFor { screen.players.all { it.isPlaying } }
        assertEquals(listOf(url("live/demo/demo123/101.ts"), url("live/demo/demo123/102.ts")), screen.players.map { it.mediaPlayer.source })
        fun volumes() = screen.players.map { shadowOf(it.mediaPlayer).leftVolume }
        assertEquals(listOf(0f, 0f), volumes())
        screen.selectScreen(1)
        assertEquals(listOf(1f, 0f), volumes())
        assertFalse(screen.binding.videoView1.hasFocus() && screen.binding.videoView2.hasFocus())
    }
}
