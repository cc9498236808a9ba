package movieplayer

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import app.repository.HistoryRepository
import app.repository.MovieRepository
import app.repository.RemoteRepository
import app.repository.WatchStatusRepository
import base.BasePlayerViewModel
import com.welbera.androidiptv.player.movies.MoviePlayerFragment
import com.welbera.dataprovider.models.MovieInfo
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.MovieStatus
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import utils.coroutines.AppSettings

/** The movie player's arguments: the movie ("movieId") and whether to go on from its saved position ("resume"). */
class MoviePlayerFragmentArgs(@JvmField val movieId: Int, @JvmField val resume: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MoviePlayerFragmentArgs(bundle.getInt("movieId"), bundle.getBoolean("resume"))
    }
}

/**
 * The movie player's movie (with its saved position), its details for the title, where playback starts,
 * and the repositories it saves history and watch status in. Ready once the user and the server are known.
 */
class MoviePlayerViewModel(
    val movieRepository: MovieRepository,
    settings: AppSettings,
    val remoteRepository: RemoteRepository,
    val watchStatusRepository: WatchStatusRepository,
    val historyRepository: HistoryRepository,
    @JvmField val exceptionHandler: CoroutineExceptionHandler
) : BasePlayerViewModel(settings) {
    @JvmField
    val movie = MutableLiveData<MovieResult>()

    @JvmField
    val ready = MutableLiveData(user != null && server != null)

    @JvmField
    val movieInfo = MutableLiveData<MovieInfo>()

    @JvmField
    var startPosition = 0L

    /** More than two minutes left is stored as "watching", less as "watched". */
    fun updateStatus(movieId: Int, position: Long, duration: Long) = viewModelScope.launch(exceptionHandler) {
        // Exactly two minutes left counts as watched. With a 100-minute movie, 97 minutes in is
        // "watching" and 98.5 minutes in is "watched".
        val status = if (duration - position > TimeUnit.MINUTES.toMillis(2)) "watching" else "watched"
        // The time saved is the current wall-clock time in milliseconds.
        watchStatusRepository.movieStatusDao.insert(MovieStatus(movieId, position, status, System.currentTimeMillis()))
    }
}

/** Loads the movie with its watch status from the database. */
class LoadMovieCoroutine(private val viewModel: MoviePlayerViewModel, private val movieId: Int, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown ID posts nothing, so observers keep the previous movie.
        viewModel.movieRepository.dao.getById(movieId)?.let { viewModel.movie.postValue(it) }
    }
}

/** Loads the movie's details (its name is the player's title) from the server. */
class LoadMovieInfoCoroutine(private val viewModel: MoviePlayerViewModel, private val streamId: Int, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null answer leaves the details unchanged.
        viewModel.remoteRepository.fetchMovieInfo(streamId)?.let { viewModel.movieInfo.postValue(it) }
    }
}

/** Run every five seconds on the timer's thread: keeps the watch status of the movie that plays. */
class MoviePlayerTimerTask(private val fragment: MoviePlayerFragment) : TimerTask() {
    override fun run() {
        // Posting moves the player and LiveData reads onto the view's thread; with no view, the
        // tick does nothing.
        fragment.view?.post {
            val viewModel = fragment.playbackViewModel
            val movie = viewModel.movie.value
            // Only while playing, so a paused movie's status is not saved again every tick.
            if (movie != null && fragment.player.isPlaying) viewModel.updateStatus(movie.streamId, fragment.player.currentPosition, fragment.player.duration)
        }
    }
}
