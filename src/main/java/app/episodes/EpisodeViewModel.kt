/*
 * Loads the episodes of one series season and keeps their watch progress current. Requests pass
 * through a conflated, debounced actor that fetches with collectLatest, publishes to episodes and
 * toggles the inherited loading flag. reload resends currentEpisode, so currentEpisode must be set
 * first.
 */
package app.episodes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.details.BaseAppViewModel
import app.repository.FavoriteRepository
import app.repository.HistoryRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import com.welbera.dataprovider.models.Episode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import utils.coroutines.AppSettings

class EpisodeViewModel(
    settings: AppSettings,
    favoriteRepository: FavoriteRepository,
    historyRepository: HistoryRepository,
    private val remoteRepository: RemoteRepository,
    watchStatusRepository: WatchStatusRepository,
    handler: CoroutineExceptionHandler
) : BaseAppViewModel(
    settings,
    favoriteRepository,
    historyRepository,
    remoteRepository,
    watchStatusRepository,
    handler
) {

    var currentEpisode: EpisodeRequest? = null

    /**
     * Only the newest request is kept. With the 500 ms debounce, requests sent at 0 ms and 300 ms
     * lead to one fetch, for the second, at about 800 ms; collectLatest cancels a running fetch
     * when a newer request passes.
     */
    private val actor = viewModelScope.actor<EpisodeRequest>(
        context = Dispatchers.Main + handler,
        capacity = Channel.CONFLATED
    ) {
        consumeAsFlow()
            .debounce(500L)
            .onEach {
                loading.postValue(true)
            }
            .collectLatest { e ->
                episodes.postValue(remoteRepository.fetchEpisodes(e.seriesId, e.season))
                loading.postValue(false)
            }
    }

    suspend fun updateTimestamps() {
        // Updates the episodes in place, then reassigns the list so observers fire; setting value
        // must happen on the main thread.
        episodes.value = episodes.value?.onEach { episode ->
            watchStatusRepository?.getStatus(episode.id)?.also {
                episode.position = it.position
                episode.duration = it.duration
                episode.status = it.status
            }
        }
    }

    /**
     * Returns -1 until a request has been set.
     */
    override fun getItemId() = currentEpisode?.seriesId ?: -1

    override fun reload() {
        currentEpisode?.let { actor.trySend(it) }
    }

    val episodes = MutableLiveData<List<Episode>>()
}

data class EpisodeRequest(
    val seriesId: Int,
    val season: Int
)
