/*
 * Supplies the movie player's view model, building a new one from the injected factories and
 * providers on each request.
 */
package provider

import androidx.lifecycle.ViewModel
import app.repository.HistoryRepository
import app.repository.RemoteRepository
import di.ProviderFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import movieplayer.MoviePlayerViewModel
import repository.RepositoryFactory
import source.SourceFactory
import utils.coroutines.AppSettings

/** Builds the movie player's view model (kind 1) from its repositories, the settings and the exception handler. */
class IndexedProvider(
    private val movies: RepositoryFactory,
    private val settings: Provider<AppSettings>,
    private val remote: Provider<RemoteRepository>,
    private val watchStatus: SourceFactory,
    private val history: ProviderFactory,
    private val handler: Provider<CoroutineExceptionHandler>,
    private val id: Int
) : Provider<ViewModel> {
    /**
     * ProviderFactory.get returns Object, so its result is cast here; kinds other than 10 build a
     * HistoryRepository.
     */
    override fun get(): ViewModel = MoviePlayerViewModel(
        movies.get(), settings.get(), remote.get(), watchStatus.get(), history.get() as HistoryRepository, handler.get()
    )
}
