package com.welbera.androidiptv.multiscreen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.VideoPlayerBinding
import app.dialogs.DialogClickListener
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Channel
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import playback.PlaybackItem
import playback.PlayerController
import utils.Injection
import utils.coroutines.viewBinding

/**
 * Two live channels at once (opened from the navigation panel): the first two channels of the list play
 * in videoView1 and videoView2; the selected screen has the sound, and none is selected at first. The
 * select key (DialogClickListener's multiscreen case) moves the focus to the first screen, or selects it
 * when it has the focus.
 */
class MultiscreenFragment : Fragment(R.layout.video_player) {
    val binding by viewBinding(VideoPlayerBinding::bind)
    lateinit var players: List<PlayerController>
    var selectedScreen = 0
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = Injection.getComponent(this)
        // One player per video view, in view order: index 0 is screen 1, index 1 is screen 2.
        players = listOf(binding.videoView1, binding.videoView2).map { PlayerController(it, component.playerDependency.get()) }
        binding.videoView1.setOnClickListener(DialogClickListener(13, binding, this))
        // Runs on the view's lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first emission of the channel list; later changes are not followed.
            @Suppress("UNCHECKED_CAST")
            val channels = (component.channelRepository.get().dao.observeAll() as Flow<List<Channel>>).first()
            val settings = component.appSettings.get()
            // Without a stored user or server nothing plays, and no screen gets its volume set.
            val user = settings.getUser() ?: return@launch
            val server = settings.getServer() ?: return@launch
            // zip stops at the shorter list: with one channel only screen 1 plays, and channels
            // after the second are ignored.
            players.zip(channels) { player, channel ->
                player.play(PlaybackItem().apply { url = channel.getStreamUrl(user, server); title = channel.name })
            }
            // With selectedScreen 0 no index equals -1, so both players start muted.
            selectScreen(selectedScreen)
        }
    }

    /** Screen 1 or 2 gets the sound, the other is muted. */
    fun selectScreen(screen: Int) {
        // Screens are numbered from 1: screen 2 unmutes index 1 and mutes index 0; 0 or any other
        // number mutes both.
        selectedScreen = screen
        players.forEachIndexed { index, player ->
            val volume = if (index == screen - 1) 1f else 0f
            player.mediaPlayer.setVolume(volume, volume)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        players.forEach { it.release() }
    }

    companion object {
        @JvmField
        val bindingProperties: Array<KProperty<Any?>> = arrayOf(MultiscreenFragment::binding)
    }
}
