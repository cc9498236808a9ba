package app.dao

import com.welbera.dataprovider.models.MovieStatus
import com.welbera.dataprovider.models.SeriesStatus

/** Watch status of movies (WatchStatusRepository's first DAO). */
abstract class MovieStatusDao : BaseDao<MovieStatus>()

/** Watch status of series episodes (WatchStatusRepository's second DAO). */
abstract class SeriesStatusDao : BaseDao<SeriesStatus>() {
    /**
     * null when no status is stored for the episode.
     */
    abstract suspend fun getStatus(episodeId: Int): SeriesStatus?
}
