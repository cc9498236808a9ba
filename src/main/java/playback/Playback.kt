package playback

import android.media.MediaPlayer
import com.welbera.androidiptv.views.VideoView

/** What a player is asked to play: the stream's address and its title. */
class PlaybackItem {
    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null
}

/**
 * Plays one item at a time on Android's [mediaPlayer], with the picture on [view]. A seek asked for before
 * the stream is prepared is made once it is; the callback runs when an item has played to its end.
 */
class PlayerController(private val view: VideoView, val mediaPlayer: MediaPlayer) {
    /** The kind of stream that plays (for example "catchup"). */
    var stream: Any? = null
    var item: PlaybackItem? = null
        private set
    private var callback: (() -> Unit)? = null
    /**
     * False from each play until the stream is prepared. Until then seeks are held in pendingSeek,
     * and position and duration are read from it.
     */
    private var prepared = false
    private var pendingSeek = 0L

    init {
        view.player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // Only a positive held seek is made, since zero is where the stream starts anyway.
            if (pendingSeek > 0) it.seekTo(pendingSeek.toInt())
            it.start()
        }
        mediaPlayer.setOnCompletionListener { callback?.invoke() }
    }

    /** Stops what plays and starts [item]; an item without an address only stops. */
    fun play(item: PlaybackItem) {
        this.item = item
        // Cleared before the reset so that a seek asked for now is held for this item, not made on
        // the last one.
        prepared = false
        pendingSeek = 0
        mediaPlayer.reset()
        // Without an address the player stays reset and unprepared, so isPlaying is false and
        // duration is 0.
        val url = item.url ?: return
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
    }

    fun seekTo(position: Long) {
        if (prepared) mediaPlayer.seekTo(position.toInt()) else pendingSeek = position
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    val isPlaying: Boolean get() = prepared && mediaPlayer.isPlaying

    /** Milliseconds played and the length of the stream. */
    val currentPosition: Long get() = if (prepared) mediaPlayer.currentPosition.toLong() else pendingSeek
    val duration: Long get() = if (prepared) mediaPlayer.duration.toLong() else 0

    fun release() {
        // The view lets go of the player first, because the player can't be used once released.
        view.player = null
        mediaPlayer.release()
    }
}
