package app.details

import androidx.lifecycle.MutableLiveData
import app.details2.DetailsViewModel
import app.navigation.NavigationEvent
import app.repository.FavoriteRepository
import app.repository.HistoryRepository
import app.repository.MainRepository
import app.repository.WatchStatusRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import utils.coroutines.AppSettings
import utils.coroutines.SingleLiveEvent

/**
 * Supertype of the content screens' view models. History and watch status are optional; Java callers
 * without them use the four-argument constructor. The settings screen's view model reaches the server through its
 * ContentRepository.
 */
open class BaseAppViewModel @JvmOverloads constructor(
    settings: AppSettings?,
    favoriteRepository: FavoriteRepository,
    historyRepository: HistoryRepository? = null,
    remoteRepository: MainRepository,
    @JvmField val watchStatusRepository: WatchStatusRepository? = null,
    @JvmField val handler: CoroutineExceptionHandler
) : DetailsViewModel(settings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, handler) {
    /** True while the screen's content loads. */
    @JvmField
    val loading = MutableLiveData<Boolean>()

    /** A screen this view model asks the main screen to open (BaseDetailsFragment.onBaseNavigationEvent). */
    val navigationEvent = SingleLiveEvent<NavigationEvent>()

    /**
     * Blocking work runs on the IO dispatcher. An exception a coroutine leaves uncaught goes to
     * handler.
     */
    @JvmField
    val ioContext: CoroutineContext = Dispatchers.IO + handler

    /**
     * Work that touches the views runs on the main thread, with the same handler for uncaught
     * exceptions.
     */
    @JvmField
    val launchContext: CoroutineContext = Dispatchers.Main + handler

    /** The id of what the screen shows (a series, a category ...); -1 when nothing. */
    open fun getItemId(): Int = -1

    /** Loads the screen's content again. */
    open fun reload() {}
}
