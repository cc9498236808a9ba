package series

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import app.repository.HistoryRepository
import app.repository.WatchStatusRepository
import base.BasePlayerViewModel
import com.welbera.androidiptv.player.series.SeriesPlayerFragment
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.SeriesStatus
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import utils.coroutines.AppSettings

/** The series player's arguments: the episodes ("episodes", a list), the one to play ("position") and whether to resume it ("isResume"). */
class SeriesPlayerFragmentArgs(val episodes: List<Episode>, val position: Int, val isResume: Boolean) : NavArgs {
    companion object {
        /**
         * A missing position or isResume reads as 0 or false. A missing episodes list fails the
         * cast.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle) =
            SeriesPlayerFragmentArgs(bundle.getSerializable("episodes") as List<Episode>, bundle.getInt("position"), bundle.getBoolean("isResume"))
    }
}

/** The series player's episodes, the one that plays ([episode]) and where it starts. */
class SeriesPlayerViewModel(
    settings: AppSettings,
    val historyRepository: HistoryRepository,
    val watchStatusRepository: WatchStatusRepository
) : BasePlayerViewModel(settings) {
    var episodes: List<Episode> = emptyList()
    var position = 0
    var resumePosition = 0L
    /**
     * Null when position is outside the list, as with an empty one.
     */
    val episode: Episode? get() = episodes.getOrNull(position)

    fun saveHistory(history: History) = viewModelScope.launch { historyRepository.insertHistory(history) }

    /** More than two minutes left is stored as "watching", less as "watched" (the episode's series is not known here). */
    fun saveStatus(episode: Episode, position: Long, duration: Long) = viewModelScope.launch {
        // Example: a 45-minute episode stopped at 40 leaves 5 minutes, so it is "watching";
        // stopped at 44 it is "watched". Exactly two minutes left counts as watched.
        val status = if (duration - position > TimeUnit.MINUTES.toMillis(2)) "watching" else "watched"
        watchStatusRepository.seriesStatusDao.insert(
            SeriesStatus(episodeId = episode.id, position = position, duration = duration, status = status, updatedAt = System.currentTimeMillis())
        )
    }
}

/** Run every five seconds on the timer's thread: keeps the watch status of the episode that plays. */
class RefreshTask(private val fragment: SeriesPlayerFragment) : TimerTask() {
    override fun run() {
        // Posted to the view's thread, where the player is read. Nothing is saved while the
        // fragment has no view.
        fragment.view?.post {
            val episode = fragment.playerViewModel.episode
            // Only while playing, so a pause or a stream not yet prepared keeps the last stored
            // status.
            if (episode != null && fragment.player.isPlaying) fragment.playerViewModel.saveStatus(episode, fragment.player.currentPosition, fragment.player.duration)
        }
    }
}

/** When an episode has played to its end the next one of the list plays from its start. */
class PlayerCallback(private val fragment: SeriesPlayerFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.playerViewModel
        // After the last episode nothing more plays.
        if (viewModel.position < viewModel.episodes.size - 1) {
            viewModel.position++
            viewModel.resumePosition = 0
            SeriesPlayerFragment.playEpisode(fragment)
        }
    }
}
