/*
 * Loads the home screen layout and feeds each section's content to the UI as paging data.
 * loadSections fetches the section list off the main thread and publishes one HomeRow per type-1
 * section through sections. It then walks the same list again, choosing a content source from each
 * section's predefined kind, and emits the section id with a PagingData flow on sectionChannel.
 * Observers of sections and collectors of sectionChannel must already be attached when
 * loadSections runs. LoadAppInfoAction writes into appItems and appItemsBySectionId.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.welbera.dataprovider.models.AppItem
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.Section
import com.welbera.dataprovider.models.SeriesResult
import app.details.BaseAppViewModel
import app.model.HomeRow
import app.repository.ChannelRepository
import app.repository.HistoryRepository
import app.repository.MovieRepository
import app.repository.SeriesRepository
import app.repository.WatchStatusRepository
import app.repository.AppRepository
import app.repository.FavoriteRepository
import app.repository.RemoteRepository
import utils.coroutines.SingleLiveEvent
import utils.coroutines.AppSettings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.util.HashMap

class HomeViewModel(
    val repository: AppRepository,
    remoteRepository: RemoteRepository,
    @JvmField val movieRepository: MovieRepository,
    favoriteRepository: FavoriteRepository,
    @JvmField val seriesRepository: SeriesRepository,
    @JvmField val channelRepository: ChannelRepository,
    @JvmField val historyRepository: HistoryRepository,
    watchStatusRepository: WatchStatusRepository,
    exceptionHandler: CoroutineExceptionHandler,
    appSettings: AppSettings
) : BaseAppViewModel(appSettings, favoriteRepository, historyRepository, remoteRepository, watchStatusRepository, exceptionHandler) {

    val movieResults = SingleLiveEvent<MovieResult>()
    val channelResults = SingleLiveEvent<com.welbera.dataprovider.models.ChannelResult>()
    val seriesResults = SingleLiveEvent<SeriesResult>()

    val appItems = SingleLiveEvent<AppItem>()

    val sections = MutableLiveData<List<HomeRow>>()
    /**
     * Carries (section id, content flow) pairs, and the star projection lets one stream hold
     * movies, series, channels, history entries and app items. A MutableSharedFlow created with no
     * replay and no buffer makes emit wait for the current collectors, and it drops the value if
     * none are subscribed.
     */
    val sectionChannel = MutableSharedFlow<Pair<Int, Flow<PagingData<*>>>>()
    /**
     * Filled by LoadAppInfoAction and keyed by the SectionItem's categoryId.
     */
    val appItemsBySectionId = HashMap<Int, AppItem?>()
    val appThemesBySectionId = HashMap<Int, com.welbera.dataprovider.models.AppTheme?>()

    var currentChannel: com.welbera.dataprovider.models.Channel? = null

    companion object {
        /** [loadSections] called from Java with the caller's continuation (LoadSectionsContinuation). */
        @JvmStatic
        fun loadSections(viewModel: HomeViewModel, continuation: kotlin.coroutines.Continuation<Unit>): Any? =
            suspend { viewModel.loadSections() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun loadSections() {
        // Runs the request on the IO dispatcher and then resumes on the caller's context. The
        // setValue on sections below requires that context to be the main thread.
        val sectionsResponse = withContext(Dispatchers.IO) {
            repository.loadSections()
        }

        // Status 2 is the one that carries the loaded data
        when (sectionsResponse.status) {
            2 -> {
                val sections = arrayListOf<HomeRow>()
                sectionsResponse.data?.forEach { section ->
                    val focusable = section.predefined !in listOf(
                        Section.Predefined.RECENT_MOVIES,
                        Section.Predefined.SERIES_CATEGORY,
                        Section.Predefined.MOVIE_CATEGORY,
                        Section.Predefined.RECENTLY_WATCHED,
                        Section.Predefined.RECENT_SHOWS
                    )
                    // Only sections of type 1 get a row
                    if (section.type == 1)
                        sections += HomeRow(section.id, section.title, if (focusable) 0 else -1)
                }
                // Rows are published before any content is emitted, so the UI can build them
                // first, and a null section list publishes an empty list.
                this.sections.value = sections

                // This second pass does not check type, so sections that got no row still get an
                // emission under their id.
                sectionsResponse.data?.forEach { section ->
                    when (section.predefined) {
                        Section.Predefined.RECENT_MOVIES -> {
                            // Loaded once and wrapped as a single static PagingData, so this row
                            // neither pages nor refreshes by itself.
                            val data = movieRepository.recentMovies.load()
                            sectionChannel.emit(section.id to flowOf(PagingData.from(data)))
                        }

                        Section.Predefined.SERIES_CATEGORY -> {
                            val categoryId = section.categoryId
                            // The lambda is a PagingSource factory that is called again whenever
                            // the source is invalidated, and no page of 20 is loaded until the
                            // flow is collected.
                            val data = Pager(PagingConfig(pageSize = 20)) {
                                seriesRepository.loadSeries(categoryId)
                            }.flow
                            sectionChannel.emit(section.id to data)
                        }

                        Section.Predefined.MOVIE_CATEGORY -> {
                            val categoryId = section.categoryId
                            val data = Pager(PagingConfig(pageSize = 20)) {
                                movieRepository.loadMovies(categoryId)
                            }.flow
                            sectionChannel.emit(section.id to data)
                        }

                        Section.Predefined.RECENTLY_WATCHED -> {
                            val data = Pager(PagingConfig(pageSize = 20)) {
                                historyRepository.loadRecentlyWatched()
                            }.flow
                            sectionChannel.emit(section.id to data)
                        }

                        Section.Predefined.RECENT_SHOWS -> {
                            val data = seriesRepository.recentSeries.load()
                            sectionChannel.emit(section.id to flowOf(PagingData.from(data)))
                        }

                        Section.Predefined.LIVE_CATEGORY -> {
                            val categoryId = section.categoryId
                            val data = Pager(PagingConfig(pageSize = 20)) {
                                channelRepository.loadChannels(categoryId)
                            }.flow
                            sectionChannel.emit(section.id to data)
                        }

                        else -> {
                            // Any other predefined kind is loaded as a generic app section by its
                            // id.
                            val data = withContext(ioContext) {
                                repository.loadAppSection(section.id)
                            }
                            // On any other status nothing is emitted and the row stays empty,
                            // while a null list becomes an empty PagingData.
                            if (data.status == 2)
                                sectionChannel.emit(section.id to flowOf(PagingData.from(data.data ?: emptyList())))
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
