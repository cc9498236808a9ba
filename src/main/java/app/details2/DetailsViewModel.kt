/*
 * Base view model for a details screen that turns info requests into values on infoData and runs
 * favorite, report, history and watch-status work in viewModelScope with the shared exception
 * handler. Requests sent to infoActor pass through a conflated channel and a 500 ms debounce.
 * Movie and series IDs are fetched on IO, while episode, item and theme objects are published as
 * they arrive. The actor runs until onCleared closes it.
 */
package app.details2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.details2.InfoType.TYPE_EPISODE
import app.details2.InfoType.TYPE_ITEM
import app.details2.InfoType.TYPE_MOVIE
import app.details2.InfoType.TYPE_SERIES
import app.details2.InfoType.TYPE_THEME
import app.repository.FavoriteRepository
import app.repository.MainRepository
import app.repository.Session
import app.repository.WatchStatusRepository
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.Episode
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.PlayerItem
import com.welbera.dataprovider.models.Report
import com.welbera.dataprovider.models.SortOrder2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import utils.coroutines.AppSettings
import utils.coroutines.SingleLiveEvent

/**
 * Subclasses may override selection and onReset; everything else is shared.
 */
abstract class DetailsViewModel(
    val playlist: AppSettings?,
    val favoriteRepository: FavoriteRepository,
    var session: Session?,
    private val repository: MainRepository,
    val dataSource: WatchStatusRepository?,
    private val handler: CoroutineExceptionHandler
) : ViewModel() {

    val titleData = SingleLiveEvent<String>()
    /**
     * Holds the last resolved info: the fetched result for a movie or series, or the passed object
     * itself for other types, so observers must check its runtime type.
     */
    val infoData = SingleLiveEvent<Any>()
    val statusData = SingleLiveEvent<Boolean?>()
    val watchedData = SingleLiveEvent<String?>()

    @JvmField
    var lastQuery: String? = null
    @JvmField
    var busy = false
    open val selection: Int = -1
    val sortOrder = SingleLiveEvent<SortOrder2?>()
    val infoActor: SendChannel<InfoData>

    init {
        // Only the latest request within 500 ms is loaded
        infoActor = viewModelScope.actor(Dispatchers.Main + handler, Channel.CONFLATED) {
            // collectLatest cancels a running branch when a newer request passes the debounce, so
            // a slow fetch for an earlier ID cannot post over a newer one.
            receiveAsFlow().debounce(500).collectLatest { data ->
                when (data.type) {
                    // For movie and series requests, data must be an Int ID, or the cast throws.
                    TYPE_MOVIE -> withContext(handler) {
                        val movieInfo =
                            withContext(Dispatchers.IO) { repository.fetchMovieInfo(data.data as Int) }
                        infoData.postValue(movieInfo)
                    }
                    TYPE_SERIES -> withContext(handler) {
                        val seriesInfo =
                            withContext(Dispatchers.IO) { repository.fetchSeriesInfo(data.data as Int) }
                        infoData.postValue(seriesInfo)
                    }
                    TYPE_EPISODE -> {
                        // These branches need no fetch and set the value directly, which is
                        // allowed because the actor runs on the Main dispatcher; a type matching
                        // no branch is ignored, since the when has no else.
                        infoData.value = data.data as Episode
                    }
                    TYPE_ITEM -> {
                        infoData.value = data.data as AppItem
                    }
                    TYPE_THEME -> {
                        infoData.value = data.data as AppTheme
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Closing the channel ends the flow the actor collects.
        infoActor.close()
    }

    /**
     * Loads the full movie info only to read its trailer; it returns null when the fetch yields
     * null or the info has no trailer.
     */
    suspend fun getMovieTrailer(id: Int): String? = withContext(handler) {
        withContext(Dispatchers.IO) { repository.fetchMovieInfo(id) }?.trailer
    }

    fun addFavorite(id: Int, type: String) {
        viewModelScope.launch(Dispatchers.Main + handler) {
            // The repository takes type before id, the reverse of this method's parameters.
            withContext(Dispatchers.IO) { favoriteRepository.insertFavorite(type, id) }
        }
    }

    fun removeFavorite(id: Int, type: String) {
        viewModelScope.launch(Dispatchers.Main + handler) {
            withContext(Dispatchers.IO) { favoriteRepository.deleteFavorite(type, id) }
        }
    }


    fun report(id: Int, type: String, message: String) {
        // No dispatcher is given, so sendReport is called on viewModelScope's default Main
        // dispatcher.
        viewModelScope.launch(handler) {
            repository.sendReport(Report(id = id, type = type, msg = message))
        }
    }

    open fun onReset() {}

    /** Saves a played item to the history (the recently watched row), when there is a session. */
    fun saveHistory(history: History) {
        viewModelScope.launch(Dispatchers.Main + handler) { SaveHistoryJob(this@DetailsViewModel, history).run() }
    }

    /** Stores how far the movie [streamId] was watched: "watching" past two minutes, else "watched". */
    fun updateMovieStatus(durationMillis: Long, streamId: Int) {
        viewModelScope.launch(Dispatchers.Main + handler) { UpdateMovieStatusJob(durationMillis, this@DetailsViewModel, streamId).run() }
    }

    /** The same for an episode of a series. */
    fun updateSeriesStatus(durationMillis: Long, seriesId: Int, episodeId: Int) {
        viewModelScope.launch(Dispatchers.Main + handler) {
            UpdateSeriesStatusJob(durationMillis, this@DetailsViewModel, seriesId, episodeId).run()
        }
    }

    fun getPlayerItems(): List<PlayerItem> {
        // The selected flag is set in place on each item. For example, with a current playlist id
        // of 3 and items 1 and 3, only item 3 is selected. A null playlist gives an empty list.
        return playlist?.items()?.map {
            it.apply { selected = playlist.currentPlaylist().id == it.id }
        } ?: emptyList()
    }

    /**
     * type is one of the InfoType constants, and data is either an Int ID or a model object,
     * depending on type.
     */
    data class InfoData(val type: Int, val data: Any)
}
