/*
 * Plays one series episode chosen through navigation arguments. Once the view exists, the
 * arguments' episode list and position go into the view model, and a timer runs RefreshTask at
 * once and then every 5000 ms. After the fragment is started, playEpisode records a history entry,
 * builds the stream URL from the user and server, and hands it to the player. A resume request
 * seeds the seek position from the episode's stored position, and the timer lives from
 * onViewCreated to onDestroyView.
 */
package com.welbera.androidiptv.player.series

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.History
import utils.Injection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playback.PlaybackItem
import base.BasePlayerFragment
import series.PlayerCallback
import series.RefreshTask
import series.SeriesPlayerFragmentArgs
import series.SeriesPlayerViewModel
import streaming.buildStreamUrl
import java.util.Timer

class SeriesPlayerFragment : BasePlayerFragment() {

    /**
     * Created lazily through viewModelFactory on first read; that first read comes in
     * onViewCreated, after onAttach has run the injection.
     */
    val playerViewModel: SeriesPlayerViewModel by viewModels<SeriesPlayerViewModel> { viewModelFactory }
    override val playbackViewModel get() = playerViewModel
    private val navArgs by navArgs<SeriesPlayerFragmentArgs>()
    private var refreshTimer: Timer? = null

    override fun onDestroyView() {
        super.onDestroyView()
        refreshTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        playerViewModel.episodes = navArgs.episodes
        playerViewModel.position = navArgs.position
        // A cancelled java.util.Timer cannot be scheduled again, so any earlier timer is cancelled
        // and a fresh one made, leaving one refresh timer per fragment.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        refreshTimer?.scheduleAtFixedRate(RefreshTask(this), 0, 5000)

        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.Main) {
                if (navArgs.isResume) {
                    // Without a stored position the episode starts from 0, and without isResume
                    // the existing resumePosition is kept.
                    playerViewModel.resumePosition = playerViewModel.episode?.position ?: 0
                }
                playEpisode(this@SeriesPlayerFragment)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Injection.getComponent(this).playerComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {
        fun playEpisode(fragment: SeriesPlayerFragment) = with(fragment) {
            val episode = playerViewModel.episode
            // If the episode, user or server is missing, nothing happens: no title, no history
            // entry and no playback.
            if (episode != null && playerViewModel.user != null && playerViewModel.server != null) {
                toolbar.setTitle(playerViewModel.episode?.title)
                playerViewModel.saveHistory(
                    History(
                        id = episode.id,
                        title = episode.title,
                        thumb = episode.info?.image.orEmpty(),
                        createdAt = System.currentTimeMillis(),
                        type = "series"
                    )
                )
                val user = playerViewModel.user!!
                val server = playerViewModel.server!!
                val playbackRequest = PlaybackItem().apply {
                    url = episode.buildStreamUrl(user, server)
                    title = getString(R.string.app_name)
                }
                player.play(playbackRequest)
                player.setCallback(PlayerCallback(this))
                // Seeking comes after play so that the resume offset applies to the newly loaded
                // stream.
                player.seekTo(playerViewModel.resumePosition)
            }
        }
    }
}
